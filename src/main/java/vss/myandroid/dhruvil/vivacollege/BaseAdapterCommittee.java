/*
 * Feeds a list of CommitteeClass items to a list view, one row each, in list order. getView
 * inflates custom_row_committee only when no recycled row is offered. It keeps the two text views
 * in a holder stored as the row's tag, so findViewById runs once per row view. The list is held by
 * reference, so changes to it show after the owner calls notifyDataSetChanged.
 */
package vss.myandroid.dhruvil.vivacollege;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/** DevelopmentComm's list: each member's name, under the role's heading that its first member carries. */
public class BaseAdapterCommittee extends BaseAdapter {

    LayoutInflater layoutInflater;
    ArrayList<CommitteeClass> postValuesArrayList;

    public BaseAdapterCommittee(Context c, ArrayList<CommitteeClass> postValuesArrayList) {
        layoutInflater = LayoutInflater.from(c);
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
        // Ids are the positions themselves, so they do not follow an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyViewHolder mViewHolder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.custom_row_committee, parent, false);
            mViewHolder = new MyViewHolder(convertView);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (MyViewHolder) convertView.getTag();
        }

        CommitteeClass committeeClass = postValuesArrayList.get(position);
        mViewHolder.Nominee.setText(committeeClass.getNominee());
        // Visibility is set both ways on every bind because a recycled row may come from a heading
        // row. Only rows whose position is the string "0" show the Nominee view, and getPositions
        // must not be null, since equals is called on it.
        mViewHolder.Nominee.setVisibility(committeeClass.getPositions().equals("0") ? View.VISIBLE : View.GONE);
        mViewHolder.CommitteeName.setText(committeeClass.getCommitteeName());
        return convertView;
    }

    private class MyViewHolder {
        TextView Nominee, CommitteeName;

        public MyViewHolder(View item) {
            Nominee = (TextView) item.findViewById(R.id.nominee);
            CommitteeName = (TextView) item.findViewById(R.id.committeename);
        }
    }
}
