package vss.myandroid.dhruvil.vivacollege;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class SwitchAccountsAdapter extends BaseAdapter
{
    LayoutInflater layoutInflater;
    ArrayList<Information> postValuesArrayList;
    private byte[] bytes;
    private Bitmap bmp;

    public SwitchAccountsAdapter(Context context, ArrayList<Information> postValuesArrayList)
    {
        layoutInflater= LayoutInflater.from(context);
        this.postValuesArrayList=postValuesArrayList;
    }


    @Override
    public int getCount()
    {
        return postValuesArrayList.size();
    }

    @Override
    public Object getItem(int position)
    {
        return postValuesArrayList.get(position);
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
        if (convertView == null)
        {
            convertView =layoutInflater.inflate(R.layout.switch_accounts_row,parent,false);
            myViewHolder = new MyViewHolder(convertView);
            convertView.setTag(myViewHolder);
        }
        else
        {
            myViewHolder = (MyViewHolder) convertView.getTag();
        }
        final Information result = postValuesArrayList.get(position);
        String book_id=result.getBook_id();
        if(book_id==null)
        {
            book_id="";
        }
        if (book_id.equals(""))
        {
            myViewHolder.imagebutton.setVisibility(View.INVISIBLE);
        }
        else
        {
            myViewHolder.imagebutton.setVisibility(View.VISIBLE);
        }
        myViewHolder.name.setText(result.getName());
        bytes=result.getProfilepic();
        bmp=BitmapFactory.decodeByteArray(bytes,0,bytes.length);
        myViewHolder.imageview.setImageBitmap(bmp);
        return convertView;
    }

    private class MyViewHolder
    {
        TextView name;
        ImageView imageview;
        CardView imagebutton;
        public MyViewHolder(View item)
        {
            name = (TextView) item.findViewById(R.id.name);
            imageview = (ImageView) item.findViewById(R.id.imageview);
            imagebutton = (CardView) item.findViewById(R.id.imagebutton);
        }
    }
}
