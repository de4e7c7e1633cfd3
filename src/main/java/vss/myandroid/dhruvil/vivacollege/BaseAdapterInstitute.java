package vss.myandroid.dhruvil.vivacollege;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class BaseAdapterInstitute extends BaseAdapter {

        TextView CollegeName;
        TextView Place;
        TextView location;
        LayoutInflater layoutInflater;
        Context c;
        ArrayList<Instituteclass> postValuesArrayList;

        public BaseAdapterInstitute(Context c, ArrayList<Instituteclass> postValuesArrayList) {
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
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            MyViewHolder mViewHolder;


            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.custom_row_institute
                        , parent, false);
                mViewHolder = new MyViewHolder(convertView);
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (MyViewHolder) convertView.getTag();
            }

            final Instituteclass postValues = postValuesArrayList.get(position);
            mViewHolder.CollegeName.setText(postValues.getCollegeName());
            mViewHolder.Place.setText(postValues.getPlaces());
            mViewHolder.GetLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the institute's location in a maps app
                    Uri gmmIntentUri = Uri.parse("geo:0,0?q="+Uri.encode(postValues.getLatlong()));
                    Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                    c.startActivity(mapIntent);
                }
            });
            Log.d("tag", String.valueOf(postValues));
            return convertView;
        }

        private class MyViewHolder {
            TextView CollegeName, Place, GetLocation;

            public MyViewHolder(View item) {
                CollegeName = (TextView) item.findViewById(R.id.title1);
                Place = (TextView) item.findViewById(R.id.title2);
                GetLocation = (TextView) item.findViewById(R.id.getloc);
            }
        }
    }
