/*
 * Binds Information records to rows of the student_roll_list layout for the roll ListView. getView
 * inflates a row only when no recycled view is passed in. It stores the row's four TextViews in a
 * MyViewHolder kept as the view's tag, so reused rows skip the findViewById lookups. The adapter
 * keeps the caller's list reference, so its count and rows follow that list.
 */
package vss.myandroid.dhruvil.vivacollege;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class StudentRollNoAdapter extends BaseAdapter {
    LayoutInflater layoutInflater;
    ArrayList<Information> arrayList;
    Context context;

    public StudentRollNoAdapter(Context context, ArrayList<Information> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyViewHolder myViewHolder;

        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.student_roll_list, parent, false);
            myViewHolder = new MyViewHolder(convertView);
            convertView.setTag(myViewHolder);
        } else {
            // A recycled row already carries its holder, so only the text is rebound below.
            myViewHolder = (MyViewHolder) convertView.getTag();
        }

        Information information = arrayList.get(position);
        myViewHolder.studid.setText(information.getStud_id());
        myViewHolder.name.setText(information.getName());
        myViewHolder.rollno.setText(information.getRoll_no());
        myViewHolder.caste.setText(information.getGeneral_name());
        return convertView;
    }

    private class MyViewHolder {
        /**
         * text1 to text4 show, in order, the student id, name, roll number and category.
         */
        TextView studid, name, rollno, caste;

        public MyViewHolder(View item) {
            studid = (TextView) item.findViewById(R.id.text1);
            name = (TextView) item.findViewById(R.id.text2);
            rollno = (TextView) item.findViewById(R.id.text3);
            caste = (TextView) item.findViewById(R.id.text4);
        }
    }
}
