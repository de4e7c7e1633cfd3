/*
 * Shows one notice from the extras of the Intent that opened it, filling four text views. The up
 * arrow in the action bar returns to the caller.
 */
package vss.myandroid.dhruvil.vivacollege;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/** One notice of the news feed, opened from Newss: its title, date, description and the name of its attachment. */
public class SingleItemViewNews extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_item_view_news);
        // getSupportActionBar() returns null when the theme has no action bar, and this line would
        // then throw.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Notice");
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.titletext)).setText(intent.getStringExtra("title"));
        ((TextView) findViewById(R.id.datetext)).setText(intent.getStringExtra("date"));
        ((TextView) findViewById(R.id.descriptiontext)).setText(intent.getStringExtra("desc"));
        // The attachment name is the only extra with a fallback: a missing or empty value shows
        // "Not Available".
        String filename = intent.getStringExtra("filename");
        ((TextView) findViewById(R.id.filenametext)).setText(filename == null || filename.equals("") ? "Not Available" : filename);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow acts like Back and finishes this screen, leaving the caller's list as it
        // was; returning true marks the event handled.
        onBackPressed();
        return true;
    }
}
