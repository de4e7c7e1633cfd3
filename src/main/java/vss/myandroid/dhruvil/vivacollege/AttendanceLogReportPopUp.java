/*
 * Menu screen with two cards: one opens AttendanceLogReport and the other opens AttendanceReport,
 * each started on top of this screen.
 */
package vss.myandroid.dhruvil.vivacollege;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;

public class AttendanceLogReportPopUp extends AppCompatActivity {
    CardView attendanceLogReport, attendanceReport;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_log_report_pop_up);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setTitle("Attendance");

        attendanceLogReport = (CardView) findViewById(R.id.attendanceLogReport);
        attendanceReport = (CardView) findViewById(R.id.attendanceReport);

        // Starting the report screen leaves this menu on the back stack, so Back from the report
        // returns here.
        attendanceLogReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent refresh = new Intent(AttendanceLogReportPopUp.this, AttendanceLogReport.class);
                startActivity(refresh);
            }
        });
        // This card works the same way but opens the overall attendance report screen.
        attendanceReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent refresh = new Intent(AttendanceLogReportPopUp.this, AttendanceReport.class);
                startActivity(refresh);
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
