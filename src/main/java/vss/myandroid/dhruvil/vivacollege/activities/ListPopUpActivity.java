/*
 * Shows a list of attendance records for one day in a pop-up screen. It reads the day and weekday
 * labels from the intent extras "day" and "week", which MainActivitys sets. It gets the list from
 * the static MainActivitys.getArrayList() and binds it to the ListView through ListViewAdapter.
 */
package vss.myandroid.dhruvil.vivacollege.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import vss.myandroid.dhruvil.vivacollege.R;
import vss.myandroid.dhruvil.vivacollege.adapters.ListViewAdapter;
import vss.myandroid.dhruvil.vivacollege.utils.Informations;

public class ListPopUpActivity extends AppCompatActivity {
    ListView listView;
    TextView textView, activity_main_text_day_of_month, activity_main_text_day_of_week;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_pop_up);
        Intent intent=getIntent();
        String day=intent.getStringExtra("day");
        String week=intent.getStringExtra("week");
        ArrayList<Informations> arrayList = new ArrayList<>();
        listView = (ListView) findViewById(R.id.listview);
        textView = (TextView) findViewById(R.id.norecords);
        activity_main_text_day_of_month = (TextView) findViewById(R.id.activity_main_text_day_of_month);
        activity_main_text_day_of_week = (TextView) findViewById(R.id.activity_main_text_day_of_week);
        // The returned list is the shared static one. At this point it holds the records parsed by
        // MainActivitys' last fetch, followed by the rows getArrayList appends from the local
        // database.
        arrayList = (ArrayList<Informations>) MainActivitys.getArrayList();
        listView.setVisibility(View.VISIBLE);
        ListViewAdapter adapter = new ListViewAdapter(ListPopUpActivity.this, arrayList);
        listView.setAdapter(adapter);
        // The no-records label is always hidden here. MainActivitys opens this screen only when
        // the reply is not the "No Data Found" text.
        textView.setVisibility(View.GONE);
        activity_main_text_day_of_week.setText(week);
        activity_main_text_day_of_month.setText(day);
    }
}
