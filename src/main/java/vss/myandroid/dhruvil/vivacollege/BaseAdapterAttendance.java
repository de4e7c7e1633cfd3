/*
 * Adapter that lists Information entries by class, subject and division. It inflates
 * custom_row_attendance for each row and reuses recycled rows through a holder stored in the view
 * tag, and it holds the caller's list by reference, so its rows follow that list's contents.
 */
package vss.myandroid.dhruvil.vivacollege;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class BaseAdapterAttendance extends BaseAdapter {
    LayoutInflater layoutInflater;
    ArrayList<Information> postValuesArrayList;
    TextView classs, subject, division;

    public BaseAdapterAttendance(Context context, ArrayList<Information> postValuesArrayList) {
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
        // Every row gets id 0, so positions, not ids, identify entries.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        MyViewHolder viewHolder;
        // Inflating with attachToRoot false lets the ListView attach the row itself; the holder
        // saved in the tag avoids repeating findViewById when the row is recycled.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.custom_row_attendance, parent, false);
            viewHolder = new MyViewHolder(view);
            view.setTag(viewHolder);

        } else
            viewHolder = (MyViewHolder) view.getTag();

        Information information = postValuesArrayList.get(position);

        viewHolder.classs.setText(information.getClasss());
        viewHolder.subject.setText(information.getSubject());
        // Only these three fields are shown; the other Information fields are ignored here.
        viewHolder.division.setText(information.getDivision());

        return view;
    }

    private class MyViewHolder {

        TextView classs, subject, division;

        public MyViewHolder(View view) {
            classs = (TextView) view.findViewById(R.id.classesText);
            subject = (TextView) view.findViewById(R.id.subjecttext);

            division = (TextView) view.findViewById(R.id.divText);

        }
    }
}
