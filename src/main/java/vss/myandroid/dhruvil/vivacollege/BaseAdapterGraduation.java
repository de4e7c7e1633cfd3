/*
 * Adapter that shows one course name per row from a list of Instituteclass entries. It inflates
 * custom_row_graduation and reuses recycled rows through a holder kept in the view tag.
 */
package vss.myandroid.dhruvil.vivacollege;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class BaseAdapterGraduation extends BaseAdapter {

    LayoutInflater layoutInflater;
    Context context;

    ArrayList<Instituteclass> postValuesArrayList;

    public BaseAdapterGraduation(Context context, ArrayList<Instituteclass> postValuesArrayList) {
        layoutInflater = LayoutInflater.from(context);

        this.context = context;
        this.postValuesArrayList = postValuesArrayList;


    }

    @Override
    public int getCount() {
        // The count follows the list passed to the constructor, which is held by reference.
        return postValuesArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return postValuesArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row id is 0, so callers must identify entries by position.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        MyViewHolder viewHolder;
        // Only a fresh row needs inflating and a lookup of its text view; a recycled row returns
        // its holder through getTag.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.custom_row_graduation, parent, false);
            viewHolder = new MyViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (MyViewHolder) view.getTag();
        }

        Instituteclass information = postValuesArrayList.get(position);
        // Only the course name is displayed; the other Instituteclass fields are not read here.
        viewHolder.CourseName.setText(information.getCourseName());


        return view;
    }

    private class MyViewHolder {
        TextView CourseName;

        public MyViewHolder(View item) {
            CourseName = (TextView) item.findViewById(R.id.coursename);


        }
    }

}
