package vss.myandroid.dhruvil.vivacollege;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class BaseAdapterSelffinance extends BaseAdapter {

    LayoutInflater layoutInflater;
    Context c;
    ArrayList<Instituteclass> postValuesArrayList;

    public BaseAdapterSelffinance(Context c, ArrayList<Instituteclass> postValuesArrayList) {
        layoutInflater = LayoutInflater.from(c);
        this.c = c;
        this.postValuesArrayList=postValuesArrayList;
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
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        MyViewHolder mViewHolder;


        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.custom_row_selffinance
                    , parent, false);
            mViewHolder = new MyViewHolder(convertView);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (MyViewHolder) convertView.getTag();
        }

        Instituteclass instituteclass = postValuesArrayList.get(position);
        mViewHolder.CourseName.setText(instituteclass.getCourseName());
        return convertView;
    }

    private class MyViewHolder {
        TextView CourseName;

        public MyViewHolder(View item) {
            CourseName = (TextView) item.findViewById(R.id.coursename);
        }
    }
}
