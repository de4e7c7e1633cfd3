package vss.myandroid.dhruvil.vivacollege;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Static screen showing the trust's objectives from its layout.
 */
public class ObjectiveofTrust extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_objectiveof_trust);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Objective Of Trust");
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow behaves the same as the back button.
        onBackPressed();
        return true;
    }
}
