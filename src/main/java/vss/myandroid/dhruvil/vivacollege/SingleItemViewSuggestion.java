/*
 * Shows one suggestion, with every field read from the opening Intent through value(). value()
 * turns missing, empty or "null" extras into "-". Two fields are shaped further after that: the
 * verified date is cut to its date part, and a missing reply gets its own wording.
 */
package vss.myandroid.dhruvil.vivacollege;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * One of the student's suggestions, from the extras YourSuggestion passes: what was sent, its status and the
 * college's reply. Fields the server has not filled come as "null".
 */
public class SingleItemViewSuggestion extends AppCompatActivity {

    /**
     * Kept as a field so value() can read it. It is assigned in onCreate before any value() call,
     * and value() would fail if called earlier.
     */
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_item_view_suggestion);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Suggestion");
        intent = getIntent();
        ((TextView) findViewById(R.id.typetext)).setText(value("type"));
        ((TextView) findViewById(R.id.titletext)).setText(value("title"));
        ((TextView) findViewById(R.id.descriptiontext)).setText(value("description"));
        ((TextView) findViewById(R.id.filenametext)).setText(value("submitted_file_name"));
        ((TextView) findViewById(R.id.submit_datetext)).setText(value("submit_date"));
        ((TextView) findViewById(R.id.statustext)).setText(value("status"));
        ((TextView) findViewById(R.id.verified_bytext)).setText(value("verified_by"));
        // value() never returns null, so length() is safe here. A timestamp such as "yyyy-MM-dd
        // HH:mm:ss" keeps only its first ten characters, "yyyy-MM-dd". Shorter text, including
        // "-", is shown whole.
        String verifiedDate = value("verified_date");
        ((TextView) findViewById(R.id.verified_datetext)).setText(verifiedDate.length() > 10 ? verifiedDate.substring(0, 10) : verifiedDate);
        // A missing reply comes back from value() as "-" and is shown as "No Reply Yet". A reply
        // that is literally "-" is shown the same way.
        String reply = value("reply");
        ((TextView) findViewById(R.id.replytext)).setText(reply.equals("-") ? "No Reply Yet" : reply);
        ((TextView) findViewById(R.id.replied_filenametext)).setText(value("replied_file_name"));
    }

    // An extra as shown: "-" where the server sent null or nothing.
    private String value(String name) {
        String text = intent.getStringExtra(name);
        // For example, the text "null" sent by the server becomes "-", and so does an absent extra
        // (null) or "".
        return text == null || text.equals("null") || text.equals("") ? "-" : text;
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
