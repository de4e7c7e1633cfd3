/*
 * Turns the notice list into rows of R.layout.postnoticecustomlist that show each notice's date,
 * title and description. Rows are recycled through a view holder stored in each row's tag, so the
 * three text views are looked up once for each inflated row. The adapter keeps the reference to
 * the list it was given, and the row count and row contents follow that list.
 */
package vss.myandroid.dhruvil.vivacollege;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

public class PostNoticeListAdapter extends BaseAdapter {
    LayoutInflater layoutInflater;
    ArrayList<Information> arrayList;
    Context context;
    customButtonListener customListner;

    /**
     * Callback type for a button in a row, reporting the row position and a string value.
     */
    public interface customButtonListener {
        public void onButtonClickListner(int position, String value);
    }

    public void setCustomButtonListner(customButtonListener listener) {
        this.customListner = listener;
    }

    public PostNoticeListAdapter(Context context,ArrayList<Information> arrayList){
        this.context=context;
        this.arrayList=arrayList;
        layoutInflater=LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        // The row count is the size of the list that was handed in, so an empty response gives an
        // empty list view.
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyViewHolder myViewHolder;
        // A row is inflated and gets a holder only when the ListView has no recycled row to offer;
        // otherwise the holder stored in the tag is reused.
        if(convertView==null){
            convertView=layoutInflater.inflate(R.layout.postnoticecustomlist,parent,false);
            myViewHolder=new MyViewHolder(convertView);
            convertView.setTag(myViewHolder);
        }else{
            myViewHolder=(MyViewHolder)convertView.getTag();
        }
        // Each bind overwrites all three texts, so a recycled row keeps nothing from the notice it
        // showed before.
        Information information=arrayList.get(position);
        myViewHolder.curr_dt.setText(information.getCurr_date());
        myViewHolder.topic.setText(information.getTitle());
        myViewHolder.description.setText(information.getDescription());
        return convertView;
    }

    private class MyViewHolder {
        TextView curr_dt, topic, description,FileType,filename;
        Button button;

        public MyViewHolder(View view) {
            this.curr_dt = (TextView) view.findViewById(R.id.curr_dttext);
            this.topic=(TextView)view.findViewById(R.id.topictext);
            this.description=(TextView)view.findViewById(R.id.descriptiontext);
        }
    }
}
