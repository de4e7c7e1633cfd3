/*
 * Supplies PostValueNews items to a list view, one row each, in list order. Rows come from
 * custom_row_news, with the three text views held in a ViewHolder set as the row's tag, so lookups
 * run only for newly inflated rows.
 */
package vss.myandroid.dhruvil.vivacollege;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/** Newss's list: one row per notice, its date badge, title and description filled by NewsDates. */
public class PostBaseAdapterNews extends BaseAdapter {

    LayoutInflater layoutInflater;
    ArrayList<PostValueNews> postValuesArrayList;

    public PostBaseAdapterNews(Context context, ArrayList<PostValueNews> postValuesArrayList) {
        layoutInflater = LayoutInflater.from(context);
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
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.custom_row_news, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.Date = (TextView) convertView.findViewById(R.id.newsdate);
            viewHolder.Title = (TextView) convertView.findViewById(R.id.newstitle);
            viewHolder.Desc = (TextView) convertView.findViewById(R.id.newsdesc);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row already carries the holder made when it was inflated.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Binding is handed to a new NewsDates on every call with the row, its item and holder,
        // and the view it returns is used as the row.
        return new NewsDates().getDates(convertView, postValuesArrayList.get(position), viewHolder);
    }

    static class ViewHolder {
        TextView Date, Title, Desc;
    }
}
