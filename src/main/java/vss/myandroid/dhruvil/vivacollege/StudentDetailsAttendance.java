/*
 * Marks attendance for one lecture. onCreate reads the lecture details from the Intent and the
 * academic-year and staff ids from preferences, then starts JsonStudents to load the class list.
 * When the load succeeds, the list is cached locally and shown with checkboxes. The save button
 * builds parentObj from the list and the lecture topic, then sendData posts it. Only an exact
 * success reply from the server leads to saveOffline() and closes the screen, so a failed post
 * leaves everything in place for a retry.
 */
package vss.myandroid.dhruvil.vivacollege;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A new lecture: the students of the class picked in Student_attendance, each marked present or absent, and the
 * lecture topic; saved with the same POST as StudentLogAttendance (dmlType insertAttendance, or
 * insertMergedAttendance when co-professors share it). A saved lecture is also kept in the offline tables that
 * AttendanceLog and StudentLogAttendance read.
 */
public class StudentDetailsAttendance extends AppCompatActivity {
    ListView listView;
    ArrayList<Information> data;
    /**
     * One dialog field is shared by both tasks; each task replaces it in onPreExecute and
     * dismisses it in onPostExecute.
     */
    private ProgressDialog pd;
    String div, groupid, subid, semid, starttime, endtime, date, groupTitle, name, emp_id;
    /**
     * remark holds the lecture topic, starting empty and changed only through the topic dialog.
     */
    String ayid, userid, remark = "";
    /**
     * day is the server-form date. dmlType and empids are set in createJsonObjectInsert and read
     * again by saveOffline.
     */
    String day, dmlType, empids;
    /**
     * Built once per activity and refilled on each save; put() overwrites existing keys, so a
     * retry sends the current values.
     */
    JSONObject parentObj = new JSONObject();
    DBManager dbManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_details_attendance);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Attendance");

        Intent intent = getIntent();
        div = intent.getStringExtra("div");
        groupid = intent.getStringExtra("groupid");
        subid = intent.getStringExtra("subid");
        semid = intent.getStringExtra("semid");
        starttime = intent.getStringExtra("starttime");
        endtime = intent.getStringExtra("endtime");
        date = intent.getStringExtra("date");
        groupTitle = intent.getStringExtra("groupTitle");
        name = intent.getStringExtra("name");
        emp_id = intent.getStringExtra("emp_id");

        SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        // If the key is absent, the literal default text ("ayid", "staffuserid") is used and ends
        // up in the request URL.
        ayid = settings.getString("ayid", "ayid");
        userid = settings.getString("staffuserid", "staffuserid");
        dbManager = new DBManager(this);

        // the picked date (d-MMM-yyyy) as the server keeps it
        try {
            // If the text cannot be parsed, the exception is only logged and day stays null.
            day = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
                    .format(new SimpleDateFormat("d-MMM-yyyy", Locale.ENGLISH).parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.details)).setText(name + "  " + div + "\n" + groupTitle + "\n" + date + "  "
                + starttime + " - " + endtime);

        listView = (ListView) findViewById(R.id.listview);
        ViewGroup header = (ViewGroup) getLayoutInflater().inflate(R.layout.headerview, listView, false);
        // The header is added with isSelectable false. It takes list position 0, so list positions
        // are one ahead of indexes into data.
        listView.addHeaderView(header, null, false);

        new JsonStudents().execute("https://college.example/CollegeAPI/CollegeAPI/Attendance/" + ayid + "/" + userid
                + "/0/Attendance/" + groupid + "/" + div);

        ((Button) findViewById(R.id.lecturetopic)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                View promptView = LayoutInflater.from(StudentDetailsAttendance.this)
                        .inflate(R.layout.custom_dialog_student_details_attendance, null);
                final EditText userInput = (EditText) promptView.findViewById(R.id.et_input);
                // The dialog opens with the current topic so it can be edited again; Cancel keeps
                // the old value.
                userInput.setText(remark);
                new AlertDialog.Builder(StudentDetailsAttendance.this).setTitle("Lecture Topic").setView(promptView)
                        .setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                remark = userInput.getText().toString();
                            }
                        }).setNegativeButton("Cancel", null).create().show();
            }
        });

        ((FloatingActionButton) findViewById(R.id.save)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // JsonStudents.onPreExecute runs when execute() is called from onCreate, so data
                // exists by the time this is clicked. An empty list, after a failed or empty load,
                // sends nothing.
                if (data.size() != 0) {
                    try {
                        createJsonObjectInsert(data);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public void createJsonObjectInsert(ArrayList<Information> arrayList) throws JSONException {
        // An empty emp_id means a lecture by this user alone. Otherwise the co-professor ids
        // follow the user's id: userid "12" with emp_id "34" gives empids "12,34" and the merged
        // dmlType.
        if (emp_id.equals("")) {
            dmlType = "insertAttendance";
            empids = userid;
        } else {
            dmlType = "insertMergedAttendance";
            empids = userid + "," + emp_id;
        }
        parentObj.put("ayid", ayid);
        parentObj.put("divBatch", div);
        parentObj.put("dmlType", dmlType);
        parentObj.put("empid", empids);
        // The end and start times are both prefixed with the converted day, giving "yyyy-MM-dd"
        // plus a space plus the time text.
        parentObj.put("endTime", day + " " + endtime);
        parentObj.put("groupid", groupid);
        parentObj.put("logidParam", "0");
        parentObj.put("logType", "Attendance");
        parentObj.put("remarkEmp", remark);
        parentObj.put("semid", semid);
        parentObj.put("strTime", day + " " + starttime);

        JSONArray jsonArray = new JSONArray();
        // Each student becomes one entry, with isPresent taken from the checkbox state the adapter
        // left in the Information object.
        for (int i = 0; i < arrayList.size(); i++) {
            JSONObject justArrayObject = new JSONObject();
            justArrayObject.put("isPresent", arrayList.get(i).getBox());
            justArrayObject.put("studID", arrayList.get(i).getStud_id());
            justArrayObject.put("remark", arrayList.get(i).getRemark());
            jsonArray.put(justArrayObject);
        }
        parentObj.put("studarray", jsonArray);
        parentObj.put("subid", subid);

        // The post is asynchronous; the offline copy is written only when sendData sees the
        // success reply.
        new sendData().execute("https://college.example/CollegeAPI/CollegeAPI/attendance/");
    }

    /** Keeps the saved lecture for AttendanceLog and StudentLogAttendance to show offline, under a local id. */
    void saveOffline() {
        // A local id from seconds since the epoch, cast to int; it ties the lecture row to its
        // student rows below.
        int logid = (int) (System.currentTimeMillis() / 1000);
        dbManager.insertstudentEntry(name, ayid, div, dmlType, empids, day + " " + endtime, groupid, logid,
                "Attendance", remark, semid, day + " " + starttime, subid, groupTitle);
        for (int i = 0; i < data.size(); i++) {
            // Presence is stored as the text "true" or "false", not as a number.
            dbManager.insertLogArray(data.get(i).getBox().toString(), data.get(i).getStud_id(),
                    data.get(i).getRemark(), logid);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The database helper opened in onCreate is closed along with the activity.
        dbManager.close();
    }

    public class JsonStudents extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            pd = ProgressDialog.show(StudentDetailsAttendance.this, "", "Loading", true, false);
            // A fresh list is made for each load, before the background work starts filling it.
            data = new ArrayList<Information>();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                HttpURLConnection urlConnection = (HttpURLConnection) new URL(strings[0]).openConnection();
                urlConnection.connect();
                InputStream inputStream = urlConnection.getInputStream();
                BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder buffer = new StringBuilder();
                String line;
                while ((line = in.readLine()) != null) {
                    buffer.append(line);
                }
                // A body without the "StudentAttendancelog" array, or any missing student key,
                // throws JSONException and ends as "unsuccessful".
                JSONArray array = new JSONObject(buffer.toString()).getJSONArray("StudentAttendancelog");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    Information obj = new Information(null, null, null);
                    obj.setStud_id(object.getString("stud_id"));
                    obj.setRoll_no(object.getString("Roll_no"));
                    obj.setName(object.getString("studName"));
                    // Only "1" counts as present; any other value leaves the checkbox clear.
                    obj.setBox(object.getString("is_present").equals("1"));
                    obj.setRemark(object.getString("remark"));
                    obj.setDivision(div);
                    data.add(obj);
                }
                return "success";
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Any network or JSON error falls through to this value, which onPostExecute treats as
            // failure.
            return "unsuccessful";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // On failure no adapter is set and nothing is cached, so the list stays empty apart
            // from the header.
            if (s.equals("unsuccessful")) {
                Snackbar.make(findViewById(android.R.id.content), "Weak Connection , Please Try Again Later",
                        Snackbar.LENGTH_LONG).show();
            } else {
                // the class list, for StudentLogAttendance offline
                dbManager.deleteStudentDetails(div, groupid, ayid, userid, semid, subid);
                for (int i = 0; i < data.size(); i++) {
                    dbManager.insertStudentDetails(data.get(i).getStud_id(), data.get(i).getRoll_no(),
                            data.get(i).getName(), div, "", groupid, ayid, userid, semid, subid);
                }
                listView.setAdapter(new InteractiveArrayAdapter2(StudentDetailsAttendance.this, data));
            }
            // The dialog is dismissed in both branches.
            pd.dismiss();
        }
    }

    public class sendData extends AsyncTask<String, JSONObject, String> {
        @Override
        protected void onPreExecute() {
            pd = ProgressDialog.show(StudentDetailsAttendance.this, "", "Loading", true, false);
        }

        @Override
        protected String doInBackground(String... strings) {
            HttpPost request = new HttpPost(strings[0]);
            try {
                request.setEntity(new StringEntity(parentObj.toString()));
                request.setHeader("Content-type", "application/json");
                ResponseHandler<String> handler = new BasicResponseHandler();
                // BasicResponseHandler returns the body of a 2xx response. For any other status it
                // throws HttpResponseException, an IOException, which ends up as "unable to
                // connect".
                return new DefaultHttpClient().execute(request, handler);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return "unable to connect";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            pd.dismiss();
            // Whatever text came back, the server's body or the fallback, is shown as is.
            Toast.makeText(StudentDetailsAttendance.this, s, Toast.LENGTH_LONG).show();
            // The comparison includes the JSON quotes around the message. Any other reply keeps
            // the screen open without writing an offline copy.
            if (s.equals("\"Updated Successfully!!\"")) {
                saveOffline();
                finish();
            }
        }
    }
}
