/*
 * Binds a list of Information notices to ListView rows, inflating the customstudentsinglenotice
 * layout only when no recycled row exists and caching its four text views in a holder kept as the
 * row's tag. Each row shows a notice's title, date, description and name.
 */
package vss.myandroid.dhruvil.vivacollege.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import vss.myandroid.dhruvil.vivacollege.Information;
import vss.myandroid.dhruvil.vivacollege.R;

public class BaseAdapterStudentSingleNotice extends BaseAdapter {

    LayoutInflater layoutInflater;
    ArrayList<Information> postValuesArrayList;
    Context context;

    /**
     * The caller's list is kept by reference, so entries it adds or removes later appear after the
     * adapter is told the data changed.
     */
    public BaseAdapterStudentSingleNotice(Context context, ArrayList<Information> postValuesArrayList) {
        this.layoutInflater = LayoutInflater.from(context);
        this.context=context;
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
        // A null convertView means no row can be recycled, so a new one is inflated without
        // attaching it to the parent, which the ListView does itself, and its holder is stored as
        // the tag. Otherwise the holder from the tag is reused and only the texts are replaced.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.customstudentsinglenotice, viewGroup, false);
            myViewHolder = new MyViewHolder(convertView);
            convertView.setTag(myViewHolder);
        } else {
            myViewHolder = (MyViewHolder) convertView.getTag();
        }

        Information information = postValuesArrayList.get(i);
        myViewHolder.topic.setText(information.getTitle());
        myViewHolder.date.setText(information.getCurr_date());
        myViewHolder.description.setText(information.getDescription());
        myViewHolder.givenbytext.setText(information.getName());
        return convertView;

    }

    private class MyViewHolder {
       TextView topic,date,description,givenbytext;
        public MyViewHolder(View item) {
            topic = (TextView) item.findViewById(R.id.topictext);
            date = (TextView) item.findViewById(R.id.datetext);
            description = (TextView) item.findViewById(R.id.desctext);
            givenbytext = (TextView) item.findViewById(R.id.givenbytext);
        }
    }
}
