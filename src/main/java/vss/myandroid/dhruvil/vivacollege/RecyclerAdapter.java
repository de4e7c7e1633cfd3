/*
 * Feeds a RecyclerView with rows built from a list of Information records, one custom_row_fees
 * layout per entry, and colours each row's table by its cheque status. The adapter keeps the
 * caller's list by reference, so insert and remove change that same list. Each then sends the
 * matching notify call so the view updates just the affected row. If the list is changed elsewhere
 * without a notify, the view falls out of step with it.
 */
package vss.myandroid.dhruvil.vivacollege;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import java.util.List;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.MyHolder> {
    private LayoutInflater inflater;
    List<Information> data;
    Context context;
    /**
     * Set to the entry bound most recently; binding follows scrolling, so it need not be any row
     * the user chose.
     */
    Information pos;
    public RecyclerAdapter(Context context, List<Information> data)
    {
        inflater =LayoutInflater.from(context);
        this.data = data;
        this.context = context;
    }
    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; parent is still
        // passed so the row gets its layout params.
        View view = inflater.inflate(R.layout.custom_row_fees,parent,false);
        MyHolder holder = new MyHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {

        final Information current = data.get(position);
        pos = data.get(position);
        // Exact, case-sensitive match: only "Pending" turns the table red, and any other status,
        // "pending" included, takes the green branch. Both branches set all six texts, so a
        // recycled row never keeps an earlier record's values.
        if (current.chq_status.equals("Pending"))
        {
            TableLayout tl = (TableLayout) holder.itemView.findViewById(R.id.table);
            tl.setBackgroundColor(Color.parseColor("#ff0000"));
            holder.recpt_mode.setText(current.recpt_mode);
            holder.amount.setText(current.amount);
            holder.chq_status.setText(current.chq_status);
            holder.recpt_chq_no.setText(current.recpt_chq_no);
            holder.recpt_bnk_name.setText(current.recpt_bnk_name);
            holder.recpt_bnk_branch.setText(current.recpt_bnk_branch);
        }
        else {
            TableLayout tl = (TableLayout) holder.itemView.findViewById(R.id.table);
            tl.setBackgroundColor(Color.parseColor("#2AA300"));
            holder.recpt_mode.setText(current.recpt_mode);
            holder.amount.setText(current.amount);
            holder.chq_status.setText(current.chq_status);
            holder.recpt_chq_no.setText(current.recpt_chq_no);
            holder.recpt_bnk_name.setText(current.recpt_bnk_name);
            holder.recpt_bnk_branch.setText(current.recpt_bnk_branch);
        }

    }
    public void insert(int position,Information information){
        data.add(position,information);
        notifyItemInserted(position);
    }
    public void remove(Information information){
        try{
            // indexOf compares with equals and gives -1 for a record not in the list; remove(-1)
            // then throws IndexOutOfBoundsException, caught below, so an unknown record leaves
            // list and view unchanged and only passes the message to Message.message.
            int position = data.indexOf(information);
            data.remove(position);
            notifyItemRemoved(position);
        }
        catch (IndexOutOfBoundsException e)
        {
            Message.message(context,"Cannot Be removed");
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
    public class MyHolder extends RecyclerView.ViewHolder
    {
        /**
         * Looked up once per holder in the constructor, so binding reuses these views instead of
         * searching the row each time.
         */
        TextView recpt_mode ,amount,chq_status, recpt_chq_no ,
                recpt_bnk_name ,recpt_bnk_branch;

        public MyHolder(View itemView) {
            super(itemView);
            recpt_mode = (TextView) itemView.findViewById(R.id.recpt_mode);
            amount = (TextView) itemView.findViewById(R.id.amount);
            chq_status = (TextView) itemView.findViewById(R.id.chq_status);
            recpt_chq_no = (TextView) itemView.findViewById(R.id.recpt_chq_no);
            recpt_bnk_name = (TextView) itemView.findViewById(R.id.recpt_bnk_name);
            recpt_bnk_branch = (TextView) itemView.findViewById(R.id.recpt_bnk_branch);

        }

    }
}
