/*
 * Adapter that shows attendance log report rows from a list of Information, with one inflated row
 * per entry showing date, branch, time, log type and remark. Recycled rows are reused through a
 * holder kept in the view's tag.
 */
package vss.myandroid.dhruvil.vivacollege;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class AttendanceLogReportAdapter extends BaseAdapter {
    LayoutInflater layoutInflater;
    ArrayList<Information> postValuesArrayList;

    public AttendanceLogReportAdapter(Context context, ArrayList<Information> postValuesArrayList) {
        layoutInflater = LayoutInflater.from(context);
        // The caller's list is held by reference, so changes to it show after
        // notifyDataSetChanged.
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
        // Every row reports id 0, so row ids cannot tell entries apart.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        MyViewHolder viewHolder;
        // A new row is inflated and its holder stored in the tag; a recycled row returns its
        // holder through getTag, which skips the view lookups.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.attendance_log_report_custom_row, parent, false);
            viewHolder = new MyViewHolder(view);
            view.setTag(viewHolder);

        } else
            viewHolder = (MyViewHolder) view.getTag();


        Information information = postValuesArrayList.get(position);

        // The date and branch columns are filled from the name and batch number fields.
        viewHolder.Date.setText(information.getName());
        viewHolder.Branch.setText(information.getBatch_no());
        viewHolder.Time.setText(information.getStrTime());
        viewHolder.log_type.setText(information.getLogType());
        String remark = information.getRemark();
        // The remark must be non-null because equals is called on it; an empty remark is shown as
        // "No Remarks".
        if (remark.equals("")) {
            remark = "No Remarks";
            viewHolder.Remark.setText(remark);

        } else {
            viewHolder.Remark.setText(remark);
        }

        return view;
    }

    private class MyViewHolder {

        TextView Date, Branch, Time, Remark, log_type;


        public MyViewHolder(View view) {
            Date = view.findViewById(R.id.datetext);
            Branch = view.findViewById(R.id.branchtext);
            Time = view.findViewById(R.id.timetext);
            log_type = view.findViewById(R.id.logtext);
            Remark = view.findViewById(R.id.remarktext);


        }
    }
}
