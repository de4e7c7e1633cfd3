package vss.myandroid.dhruvil.vivacollege;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows notices by the current user; download and delete listeners come from the caller and are
 * shared by every row.
 */
public class NoticesPostByMeAdapter extends BaseAdapter {

    LayoutInflater layoutInflater;
    ArrayList<Information> postValuesArrayList;
    View.OnClickListener delete,download;
    String file="";

    public NoticesPostByMeAdapter(Context context, ArrayList<Information> postValuesArrayList,
                                  View.OnClickListener download,View.OnClickListener delete) {

        this.layoutInflater = LayoutInflater.from(context);
        this.postValuesArrayList = postValuesArrayList;
        this.download = download;
        this.delete = delete;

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
    public long getItemId(int position) {
        // Every row reports id 0, so the id passed to item-click callbacks cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyViewHolder viewHolder;

        // Inflates a new row only when none is recycled; recycled rows reuse the holder stored in
        // the tag.
        if (convertView == null) {

            convertView = layoutInflater.inflate(R.layout.noticespostbymesinglerow, parent, false);
            viewHolder = new MyViewHolder(convertView);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (MyViewHolder) convertView.getTag();
        }

        Information information = postValuesArrayList.get(position);
        viewHolder.totext.setText(information.getAuthor_name());
        viewHolder.Datetext.setText(information.getCurr_date());
        viewHolder.topictext.setText(information.getTitle());
        viewHolder.descriptiontext.setText(information.getDescription());

        return convertView;
    }


    private class MyViewHolder {
        TextView totext, Datetext, topictext, descriptiontext;

        TextView downloadimageview,deleteimageview;

        /**
         * Listeners are attached once per inflated row and are not tied to a position, so the
         * shared handlers must work out which row was tapped themselves.
         */
        public MyViewHolder(View item) {

            downloadimageview = (TextView) item.findViewById(R.id.imageview);
            deleteimageview = (TextView) item.findViewById(R.id.imageviewdelete);

            totext = (TextView) item.findViewById(R.id.totext);
            Datetext = (TextView) item.findViewById(R.id.Datetext);
            topictext = (TextView) item.findViewById(R.id.topictext);
            descriptiontext = (TextView) item.findViewById(R.id.descriptiontext);

            downloadimageview.setOnClickListener(download);
            deleteimageview.setOnClickListener(delete);
        }

    }
}
