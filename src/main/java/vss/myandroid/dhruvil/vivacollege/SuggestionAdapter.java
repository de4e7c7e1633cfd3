package vss.myandroid.dhruvil.vivacollege;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class SuggestionAdapter extends BaseAdapter
{
    LayoutInflater layoutInflater;
    ArrayList<Information> postValueArrayList;
    TextView type,title,status;

    public SuggestionAdapter(Context context, ArrayList<Information> postValueArrayList)
    {
        layoutInflater= LayoutInflater.from(context);
        this.postValueArrayList=postValueArrayList;
    }

    @Override
    public int getCount()
    {
        return postValueArrayList.size();
    }

    @Override
    public Object getItem(int position)
    {
        return postValueArrayList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        MyViewHolder myViewHolder;
        if(convertView==null)
        {
            convertView=layoutInflater.inflate(R.layout.suggestion_row,parent,false);
            myViewHolder=new MyViewHolder(convertView);
            convertView.setTag(myViewHolder);
        }
        else
        {
            myViewHolder=(MyViewHolder) convertView.getTag();
        }
        Information result=postValueArrayList.get(position);
        myViewHolder.typeText.setText(result.getType());
        myViewHolder.titleText.setText(result.getTitle());
        myViewHolder.statusText.setText(result.getStatus());
        return convertView;
    }

    private class MyViewHolder
    {
        TextView typeText, titleText,statusText;

        public MyViewHolder(View item)
        {
            typeText= (TextView) item.findViewById(R.id.typetext);
            titleText= (TextView) item.findViewById(R.id.titletext);
            statusText= (TextView) item.findViewById(R.id.statustext);
        }
    }
}
