package vss.myandroid.dhruvil.vivacollege;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import java.util.ArrayList;

import vss.myandroid.dhruvil.vivacollege.adapters.BaseAdapterStudentSingleNotice;

/**
 * The notices of the card tapped in StudentNotice (extra "linear"): linear1 staff, linear2 the principal, linear3 the
 * office, linear4 all of them. Each notice's category is its poster's, told from the poster's id as the notice
 * screens tell it: "of" in it is the office, "mgmt" the principal, any other a staff member.
 */
public class StudentSingleNotice extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_notice_view);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        String linear = getIntent().getStringExtra("linear");
        // cards and titles are parallel: same index, same card. An unknown extra leaves the
        // default title.
        String[] cards = {"linear1", "linear2", "linear3", "linear4"};
        String[] titles = {"Staff", "Principal", "Office", "All Notices"};
        for (int i = 0; i < cards.length; i++) {
            if (cards[i].equals(linear)) {
                getSupportActionBar().setTitle(titles[i]);
            }
        }

        ArrayList<Information> notices = new ArrayList<>();
        for (Information information : StudentNotice.getArrayList()) {
            // Here getStud_id carries the poster's id. It is lowercased so the tests ignore case.
            String poster = information.getStud_id().toLowerCase();
            // "of" is tested before "mgmt", so an id containing both counts as office. An id with
            // neither counts as staff.
            String card = poster.contains("of") ? "linear3" : poster.contains("mgmt") ? "linear2" : "linear1";
            // linear4 keeps every notice; the other cards keep only their own category.
            if (linear.equals("linear4") || linear.equals(card)) {
                notices.add(information);
            }
        }
        ListView listView = (ListView) findViewById(R.id.listview);
        // Shown in place of the list when no notice matches.
        listView.setEmptyView(findViewById(R.id.nonotice));
        listView.setAdapter(new BaseAdapterStudentSingleNotice(StudentSingleNotice.this, notices));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Closes this screen, returning to StudentNotice beneath it.
        finish();
        return true;
    }
}
