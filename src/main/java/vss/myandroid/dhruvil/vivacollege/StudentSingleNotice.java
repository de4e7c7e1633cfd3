package vss.myandroid.dhruvil.vivacollege;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class StudentSingleNotice extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_notice_view);
    }
}
