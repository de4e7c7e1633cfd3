/*
 * Binds Information items to attendance rows with a roll number, a name and a check box, and
 * writes each box's state back into the item's Box flag. The item list is kept in a static field,
 * so getdata hands other code the list of the most recently built adapter, with the flags the user
 * has ticked. An adapter must be constructed before getdata is called, which otherwise returns
 * null.
 */
package vss.myandroid.dhruvil.vivacollege;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.ArrayList;

public class InteractiveArrayAdapter2 extends ArrayAdapter<Information> {
    static ArrayList<Information> list;
    Activity context;

    public InteractiveArrayAdapter2(Activity context, ArrayList<Information> list) {
        super(context, R.layout.custom_row_student_attendance, list);
        this.context = context;
        InteractiveArrayAdapter2.list = list;
        for (int i = 0; i < list.size(); i++) {
            // getView passes getBox to setChecked, which takes a primitive, so a null flag would
            // throw on unboxing; each null becomes false here.
            if (list.get(i).getBox() == null) {
                list.get(i).setBox(false);
            }
        }
    }

    public static ArrayList<Information> getdata() {
        return list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            LayoutInflater inflator = context.getLayoutInflater();
            convertView = inflator.inflate(R.layout.custom_row_student_attendance, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.rollno = (TextView) convertView.findViewById(R.id.rollnotext);
            viewHolder.name = (TextView) convertView.findViewById(R.id.nametext);
            viewHolder.checkbox = (CheckBox) convertView.findViewById(R.id.check);
            // Attached once per inflated row; it finds the item through the check box tag, so it
            // always updates the item the row shows now.
            viewHolder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    Information element = (Information) viewHolder.checkbox.getTag();
                    element.setBox(buttonView.isChecked());
                }
            });
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Information information = list.get(position);
        // The tag must be set before setChecked below: setChecked fires the listener, which would
        // otherwise write this row's state into the previously shown item.
        viewHolder.checkbox.setTag(information);
        viewHolder.rollno.setText(information.getRoll_no());
        viewHolder.name.setText(information.getName());
        viewHolder.checkbox.setChecked(information.getBox());
        return convertView;
    }

    static class ViewHolder {
        TextView rollno, name;
        CheckBox checkbox;
    }
}
