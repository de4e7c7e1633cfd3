/*
 * Feeds a list of Information records to a list view, one opac_list_row per record showing title,
 * author, edition and count. On first inflation each row gets a holder of its four TextViews
 * stored in its tag, and recycled rows reuse that holder instead of looking the views up again.
 */
package vss.myandroid.dhruvil.vivacollege;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class OpacBaseAdapter extends BaseAdapter {

    /**
     * The constructor keeps the caller's list itself, so count and rows always reflect its current
     * contents.
     */
    ArrayList<Information> postValuesArrayList;
    LayoutInflater layoutInflater;

    public OpacBaseAdapter(Context context, ArrayList<Information> postValuesArrayList){
        this.layoutInflater = LayoutInflater.from(context);
        this.postValuesArrayList = postValuesArrayList;
    }
    @Override
    public int getCount() {
        return postValuesArrayList.size(); //returns total of items in the list
    }

    @Override
    public Object getItem(int position) {
        return postValuesArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        MyViewHolder myViewHolder;
        // Inflate only when there is no view to recycle; attachToRoot is false because the list
        // view adds the row itself.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.opac_list_row,parent,false);
            myViewHolder = new MyViewHolder(convertView);
            convertView.setTag(myViewHolder);
        } else {
            myViewHolder = (MyViewHolder) convertView.getTag();
        }

        Information information = postValuesArrayList.get(position);
        String bookedition=information.getBook_edition();
        // An edition holding the text "null" is shown as "-" so the row displays a placeholder
        // instead of that word.
        if(bookedition.equals("null")){
            bookedition="-";
        }
        myViewHolder.booktitletext.setText(information.getBook_title());
        myViewHolder.authornametext.setText(information.getAuthor_name());
        myViewHolder.bookeditiontext.setText(bookedition);
        myViewHolder.bookcounttext.setText(information.getBookCount());

        return convertView;
    }

    /**
     * Caches the four findViewById lookups for one row so recycled rows can be refilled directly.
     */
    private class MyViewHolder {
        TextView booktitletext,authornametext,bookeditiontext,bookcounttext;

        public MyViewHolder(View item) {
            booktitletext = (TextView) item.findViewById(R.id.booktitletext);
            authornametext = (TextView) item.findViewById(R.id.authornametext);
            bookeditiontext = (TextView)item.findViewById(R.id.bookeditiontext);
            bookcounttext = (TextView)item.findViewById(R.id.bookcounttext);
        }
    }
}
