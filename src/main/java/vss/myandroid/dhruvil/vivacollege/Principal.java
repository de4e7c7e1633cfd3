/*
 * Shows the activity_principal layout with the title "Principal" and an Up arrow that acts like
 * Back.
 */
package vss.myandroid.dhruvil.vivacollege;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class Principal extends AppCompatActivity {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_principal);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Principal");

    }
    @Override
    public boolean onSupportNavigateUp() {
        // The Up press finishes this screen like Back, and returning true marks it as handled.
        onBackPressed();
        return true;
    }

}
