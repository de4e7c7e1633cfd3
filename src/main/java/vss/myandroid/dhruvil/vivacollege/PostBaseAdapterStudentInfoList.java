/*
 * Supplies Information items to a list view, one student_info_list_row each, in list order. A
 * MyViewHolder built once per inflated row keeps the four text views, and it is stored as the
 * row's tag so recycled rows skip findViewById. The list is held by reference, so the owner must
 * call notifyDataSetChanged after changing it.
 */
package vss.myandroid.dhruvil.vivacollege;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/** The rows of the student search: a student's name, id, roll number and class. */
public class PostBaseAdapterStudentInfoList extends BaseAdapter {
    LayoutInflater layoutInflater;
    ArrayList<Information> arrayList;
    Context context;

    public PostBaseAdapterStudentInfoList(Context context, ArrayList<Information> arrayList) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyViewHolder myViewHolder;

        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.student_info_list_row, parent, false);
            myViewHolder = new MyViewHolder(convertView);
            convertView.setTag(myViewHolder);
        } else {
            // A recycled row already carries the holder made when it was inflated.
            myViewHolder = (MyViewHolder) convertView.getTag();
        }

        Information information = arrayList.get(position);
        // All four views are set on every bind, so a recycled row never keeps text from the
        // student it showed before.
        myViewHolder.name.setText(information.getName());
        myViewHolder.studid.setText(information.getStud_id());
        myViewHolder.rollno.setText(information.getRoll_no());
        myViewHolder.classs.setText(information.getClasss());
        return convertView;
    }

    private class MyViewHolder {
        TextView name, studid, rollno, classs;

        public MyViewHolder(View item) {
            name = (TextView) item.findViewById(R.id.nametext);
            studid = (TextView) item.findViewById(R.id.stud_idtext);
            rollno = (TextView) item.findViewById(R.id.roll_notext);
            classs = (TextView) item.findViewById(R.id.classtext);
        }
    }
}
