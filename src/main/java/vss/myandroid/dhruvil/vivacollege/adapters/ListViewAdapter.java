/*
 * Fills a ListView with attendance rows built from Informations entries, showing each entry's
 * subject name, start time and a present or absent label over a green or red background. Rows are
 * recycled through a view holder kept in each inflated tp layout's tag, so findViewById runs only
 * when a row is first inflated.
 */
package vss.myandroid.dhruvil.vivacollege.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import vss.myandroid.dhruvil.vivacollege.R;
import vss.myandroid.dhruvil.vivacollege.utils.Informations;

public class ListViewAdapter extends BaseAdapter {

    LayoutInflater layoutInflater;
    ArrayList<Informations> postValuesArrayList;

    public ListViewAdapter(Context context, ArrayList<Informations> postValuesArrayList) {
        this.layoutInflater = LayoutInflater.from(context);
        this.postValuesArrayList = postValuesArrayList;
    }

    @Override
    public int getCount() {
        return postValuesArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return postValuesArrayList.get(position);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        MyViewHolder myViewHolder;
        // Only a newly inflated row gets a holder; a reused row already carries one as its tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.tp, viewGroup, false);
            myViewHolder = new MyViewHolder(convertView);
            convertView.setTag(myViewHolder);
        } else {
            myViewHolder = (MyViewHolder) convertView.getTag();
        }
        Informations information = postValuesArrayList.get(i);

        myViewHolder.subject_name.setText(information.getSubject_name());
        String presentabsent;
        // Only the exact string "true" counts as present; any other value, such as "True" or "1",
        // falls into the absent branch and paints the row red.
        if (information.getIs_present().equals("true")) {
            presentabsent = "present";
            myViewHolder.relativeLayout.setBackgroundColor(Color.parseColor("#008000"));
        } else {
            presentabsent = "absent";
            myViewHolder.relativeLayout.setBackgroundColor(Color.parseColor("#FF0000"));
        }
        // Both the label and the background are set on every call because a recycled row may still
        // show the previous entry's state.
        myViewHolder.present.setText(presentabsent);
        myViewHolder.time.setText(information.getStart_time());
        return convertView;

    }

    private class MyViewHolder {
        CardView cardview;
        TextView subject_name,present,time;
        RelativeLayout relativeLayout;

        public MyViewHolder(View item) {
            subject_name = (TextView) item.findViewById(R.id.subject_name);
            present = (TextView) item.findViewById(R.id.present);
            time=(TextView) item.findViewById(R.id.time);
            cardview=(CardView) item.findViewById(R.id.cardview);
            relativeLayout=(RelativeLayout) item.findViewById(R.id.relative1);
        }
    }
}
