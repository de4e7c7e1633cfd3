/*
 * Shows one saved attendance log as a checklist of students and lets the staff member update or
 * delete it on the server. onCreate reads the log's ids from the launching intent and the
 * academic-year and staff ids from shared preferences. If a network is reported, JsonLogAttendance
 * fetches the log over HTTP; otherwise the log is rebuilt from DBManager by copying saved presence
 * flags onto the student roster. The delete and update buttons read the list's current rows, fill
 * the shared parentObj and post it with sendData. remarkarraylist holds lecture topics, and its
 * last entry is the topic shown in the dialog and sent on update.
 */
package vss.myandroid.dhruvil.vivacollege;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StudentLogAttendance extends AppCompatActivity {
    ListView listView;
    /**
     * Rows for the online path: JsonLogAttendance fills them on its background thread and
     * onPostExecute hands them to the adapter.
     */
    ArrayList<Information> data;
    /**
     * Shared by both tasks: each onPreExecute replaces it with a new dialog and each onPostExecute
     * dismisses it.
     */
    private ProgressDialog pd;
    StringBuilder buffer;

    private String starttime, endtime;
    private String date;
    /**
     * Online, log_id comes from the server's log header. Offline, the cursor loop overwrites it on
     * every row, so it keeps the last row's first column. Both create methods test log_id to pick
     * the dml type.
     */
    String log_id, is_present, stud_id;
    /**
     * Overwritten by every student row in JsonLogAttendance and by every offline cursor row, so
     * after loading it holds the last row's remark. The topic dialog's OK also sets it.
     * createJsonObjectUpdate only tests it for null.
     */
    public String remark;
    String Roll_no, studName;
    public String Group_title;
    /**
     * Filled from the server response, and kept apart from the intent-supplied groupid, subid and
     * semid used in the payloads.
     */
    String group_id, sub_id, sem_id, end_time, start_time, div_batch_id;
    String empid, emp_name, log_type;
    public String ayid, subject_name;
    public String groupid, subid, semid, logType, logid, div;

    FloatingActionButton delete, update;
    Button lecturetopic;

    DBManager dbManager;

    /**
     * One object is reused for every delete and update. put replaces existing keys, so a second
     * press overwrites the payload instead of adding to it. sendData serialises whatever it holds
     * when the task runs.
     */
    JSONObject parentObj = new JSONObject();

    SharedPreferences settings;
    SharedPreferences.Editor editor;

    String time;
    String hour, min;

    /**
     * Topic history: the last element is the current lecture topic. Loading seeds it with one
     * entry, so the dialog always has an element to read.
     */
    ArrayList<Information> remarkarraylist;

    public String userid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_log_attendance);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Attendance");

        ViewGroup header = (ViewGroup) getLayoutInflater().inflate(R.layout.headerview, listView, false);

        dbManager = new DBManager(this);

        Intent intent = getIntent();
        logid = intent.getStringExtra("logid");
        logType = intent.getStringExtra("logType");
        Group_title = intent.getStringExtra("Group_title");
        groupid = intent.getStringExtra("group_id");
        subject_name = intent.getStringExtra("subject_name");
        div = intent.getStringExtra("division");
        starttime = intent.getStringExtra("start_time");
        endtime = intent.getStringExtra("end_time");
        subid = intent.getStringExtra("sub_id");
        semid = intent.getStringExtra("sem_id");

        delete = (FloatingActionButton) findViewById(R.id.deleteLog);
        update = (FloatingActionButton) findViewById(R.id.updateLog);

        lecturetopic = (Button) findViewById(R.id.lecturetopic);

        listView = (ListView) findViewById(R.id.listview);
        // Passing false makes the header row non-selectable. It is added before either setAdapter
        // call, which older ListView versions require.
        listView.addHeaderView(header, null, false);

        data = new ArrayList<Information>();

        settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        // When a key is missing, its default is the key name itself, e.g. "ayid".
        ayid = settings.getString("ayid", "ayid");
        empid = settings.getString("staffuserid", "staffuserid");

        // Connectivity decides the data source: the server when online, the local log and roster
        // tables otherwise.
        if (isInternetOn()) {
            // The path carries the year, staff id, log id, group and division from preferences and
            // the intent, between fixed "Attendance" segments.
            String url = "https://college.example/CollegeAPI/CollegeAPI/" + "Attendance" + "/" + ayid + "/" + empid + "/" + logid + "/" + "Attendance" + "/" + groupid + "/" + div;
            new JsonLogAttendance().execute(url);
        } else {
            // offline: rebuild the list from the local database, with the topic that the log list passes
            remarkarraylist = new ArrayList<Information>();
            // Seeds the topic history with the topic the intent supplies, so the dialog opened
            // later has a last element to show.
            Information topic = new Information(null, null, null);
            topic.setRemark(intent.getStringExtra("remark"));
            remarkarraylist.add(topic);
            // Columns are read by position below: 0 is the log id, 1 is the presence flag as text,
            // 2 is the student id and 3 is the remark.
            Cursor cursor = dbManager.getLogArray(logid);

            ArrayList<Information> arrayList = new ArrayList<Information>();
            ArrayList<Information> studarrayList = new ArrayList<Information>();

            if (cursor.getCount() == 0) {
                // Returning here leaves onCreate before the button listeners further down are
                // attached, so delete, update and the topic button get no click handlers.
                return;
            } else {
                cursor.moveToFirst();
                do {
                    log_id = cursor.getString(0);
                    is_present = cursor.getString(1);
                    stud_id = cursor.getString(2);
                    remark = cursor.getString(3);

                    boolean box = false;
                    // The local store keeps presence as the text "true". Any other value,
                    // including the server's "1", counts as absent.
                    if (is_present.equals("true")) {
                        box = true;
                    } else {
                        box = false;
                    }


                    Information information = new Information(null, null, null);
                    information.setLogidParam(logid);
                    information.setBox(box);
                    information.setStud_id(stud_id);
                    information.setRemark(remark);

                    arrayList.add(information);
                } while (cursor.moveToNext());

                // Roster rows come back with ten positional columns, stored into the matching
                // Information fields below.
                Cursor cursor1 = dbManager.getStudentDetails(div, groupid, ayid, empid, semid, subid);
                if (cursor1.getCount() == 0) {
                    return;
                }

                do {
                    Information information = new Information(null, null, null);
                    information.stud_id = cursor1.getString(0);
                    information.Roll_no = cursor1.getString(1);
                    information.Name = cursor1.getString(2);
                    information.division = cursor1.getString(3);
                    information.Batch_no = cursor1.getString(4);
                    information.groupid = cursor1.getString(5);
                    information.Ayid = cursor1.getString(6);
                    information.empid = cursor1.getString(7);
                    information.semid = cursor1.getString(8);
                    information.subid = cursor1.getString(9);
                    studarrayList.add(information);
                } while (cursor1.moveToNext());

                // copy the saved attendance onto the matching students
                for (int i = 0; i < arrayList.size(); i++) {
                    for (int j = 0; j < studarrayList.size(); j++) {
                        String studid_db = arrayList.get(i).getStud_id();
                        String studid_arr = studarrayList.get(j).getStud_id();
                        boolean isPresent_db = arrayList.get(i).getBox();

                        if (studid_db.equals(studid_arr) && isPresent_db == true) {
                            studarrayList.get(j).setBox(true);
                        } else if (studid_db.equals(studid_arr) && isPresent_db == false) {
                            studarrayList.get(j).setBox(false);
                        }
                    }
                }

                cursor.close();
                cursor1.close();

                // The adapter shows roster rows, so names and roll numbers come from the roster,
                // not from the log table.
                InteractiveArrayAdapter2 adapter = new InteractiveArrayAdapter2(this, studarrayList);
                listView.setAdapter(adapter);
            }
        }

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the rows through InteractiveArrayAdapter2's static getdata. An empty list
                // sends nothing.
                ArrayList<Information> arrayList = InteractiveArrayAdapter2.getdata();

                if (arrayList.size() != 0) {
                    try {
                        // Unlike update, delete does not check connectivity before posting.
                        createJsonObjectDelete(StudentLogAttendance.this, arrayList);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<Information> arrayList = InteractiveArrayAdapter2.getdata();

                if (arrayList.size() != 0) {
                    try {
                        // Offline, the update click does nothing and shows no message.
                        if (isInternetOn()) {
                            createJsonObjectUpdate(StudentLogAttendance.this, arrayList);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        lecturetopic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LayoutInflater layoutInflater = LayoutInflater.from(StudentLogAttendance.this);
                View promptView = layoutInflater.inflate(R.layout.custom_dialog_student_details_attendance, null);
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(StudentLogAttendance.this);
                alertDialogBuilder.setTitle("Lecture Topic");
                alertDialogBuilder.setView(promptView);

                final EditText userInput = (EditText) promptView.findViewById(R.id.et_input);
                // Prefills the latest topic. Because OK appends a new entry instead of editing
                // one, the newest topic always sits last.
                userInput.setText(remarkarraylist.get(remarkarraylist.size() - 1).getRemark());

                // setup a dialog window
                alertDialogBuilder.setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Also setting the remark field makes it non-null, which
                        // createJsonObjectUpdate requires before it sends the topic.
                        remark = userInput.getText().toString();
                        Information information = new Information(null, null, null);
                        information.setRemark(remark);
                        remarkarraylist.add(information);
                    }
                }).setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Cancel leaves the topic history unchanged.
                                dialog.cancel();
                            }
                        });

                // create an alert dialog
                AlertDialog alert = alertDialogBuilder.create();
                alert.show();
            }
        });
    }

    /**
     * Queries the roster with group_id, sem_id and sub_id, which only JsonLogAttendance sets,
     * together with ayid re-read from preferences.
     */
    public Cursor getdetails() {
        settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        editor = settings.edit();
        ayid = settings.getString("ayid", "ayid");
        Cursor details = dbManager.getStudentDetails(div, group_id, ayid, empid, sem_id, sub_id);
        return details;
    }

    /**
     * Fills parentObj with log-level keys and a studarray holding one object per row, each with a
     * boolean isPresent, studID and remark, then starts sendData. The return value is ready before
     * the post completes, because execute only queues the task.
     */
    public JSONObject createJsonObjectDelete(Context context, ArrayList<Information> arrayList) throws JSONException {

        String str_time = starttime;
        String en_time = endtime;

        parentObj.put("ayid", ayid);
        parentObj.put("divBatch", div);
        // A log id containing the letter L in either case selects the merged variant. For example,
        // "L12" gives deleteMergedAttendance and "12" gives deleteAttendance.
        if (log_id.contains("L") || log_id.contains("l")) {
            parentObj.put("dmlType", "deleteMergedAttendance");
        } else {
            parentObj.put("dmlType", "deleteAttendance");
        }
        parentObj.put("empid", empid);
        parentObj.put("endTime", en_time);
        parentObj.put("groupid", groupid);
        parentObj.put("logidParam", log_id);
        parentObj.put("logType", "Attendance");
        // A delete always sends an empty topic.
        parentObj.put("remarkEmp", "");
        parentObj.put("semid", semid);
        parentObj.put("strTime", str_time);


        JSONArray jsonArray1 = new JSONArray();
        for (int i = 0; i < arrayList.size(); i++) {
            JSONObject justArrayObject = new JSONObject();

            String isPresent = arrayList.get(i).getBox().toString();
            String studid = arrayList.get(i).getStud_id();
            String remark = arrayList.get(i).getRemark();

            // The flag is stored as a JSON boolean, not as the "1"/"true" text the sources use.
            justArrayObject.put("isPresent", arrayList.get(i).getBox());
            justArrayObject.put("studID", arrayList.get(i).getStud_id());
            justArrayObject.put("remark", arrayList.get(i).getRemark());
            jsonArray1.put(justArrayObject);
        }
        parentObj.put("studarray", jsonArray1);
        parentObj.put("subid", subid);

        // Every key must already be in parentObj, because the task serialises it on its background
        // thread.
        new sendData().execute("https://college.example/CollegeAPI/CollegeAPI/attendance/");
        return parentObj;
    }

    public JSONObject createJsonObjectUpdate(Context context, ArrayList<Information> arrayList) throws JSONException {

        String str_time = starttime;
        String en_time = endtime;

        parentObj.put("ayid", ayid);
        parentObj.put("divBatch", div);
        // Same L/l test as for delete, choosing updateMergedAttendance or updateAttendance.
        if (log_id.contains("L") || log_id.contains("l")) {
            parentObj.put("dmlType", "updateMergedAttendance");
        } else {
            parentObj.put("dmlType", "updateAttendance");
        }
        parentObj.put("empid", empid);
        parentObj.put("endTime", en_time);
        parentObj.put("groupid", groupid);
        parentObj.put("logidParam", log_id);
        parentObj.put("logType", "Attendance");
        // The latest dialog topic is sent only when remark is non-null. That is the case after a
        // server load, an offline load with rows, or a dialog OK. Otherwise an empty topic is
        // sent.
        if(remark != null) {
            parentObj.put("remarkEmp", remarkarraylist.get(remarkarraylist.size() - 1).getRemark());
        }else{
            parentObj.put("remarkEmp","");
        }
        parentObj.put("semid", semid);
        parentObj.put("strTime", str_time);


        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < arrayList.size(); i++) {
            JSONObject justArrayObject = new JSONObject();

            String isPresent = arrayList.get(i).getBox().toString();
            String studid = arrayList.get(i).getStud_id();
            String remark = arrayList.get(i).getRemark();

            justArrayObject.put("isPresent", arrayList.get(i).getBox());
            justArrayObject.put("studID", arrayList.get(i).getStud_id());
            justArrayObject.put("remark", arrayList.get(i).getRemark());
            jsonArray.put(justArrayObject);
        }
        parentObj.put("studarray", jsonArray);
        parentObj.put("subid", subid);

        new sendData().execute("https://college.example/CollegeAPI/CollegeAPI/attendance/");
        return parentObj;
    }

    public final boolean isInternetOn() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Because of && before ||, this is true when the mobile network exists and is connected or
        // connecting, or when Wi-Fi is connected or connecting. A connecting network therefore
        // already counts as online.
        if (cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && (cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED || cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTING) || cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTING || cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED) {
            //we are connected to a network
            return true;
        }
        return false;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow behaves exactly like the back button.
        onBackPressed();
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The database helper lives as long as the activity, so it is closed here.
        dbManager.close();
    }

    /**
     * Posts parentObj as JSON. The result is the server's body text, or "unable to connect" when
     * any exception is caught.
     */
    public class sendData extends AsyncTask<String, JSONObject, String> {

        @Override
        protected void onPreExecute() {
            pd = ProgressDialog.show(StudentLogAttendance.this, "", "Loading", true, false);
        }

        @Override
        protected String doInBackground(String... strings) {
            // The task posts to its own fixed endpoint and does not read the URL passed to
            // execute.
            HttpPost request = new HttpPost("https://college.example/CollegeAPI/CollegeAPI/attendance/");
            String ackResponse = "unable to connect";
            try {
                    String json = parentObj.toString();
                    // StringEntity defaults to a plain-text type, so the JSON content type is set
                    // explicitly on the request.
                    request.setEntity(new StringEntity(json));
                    request.setHeader("Content-type", "application/json");

                    ResponseHandler<String> handler = new BasicResponseHandler();
                    // BasicResponseHandler throws an HttpResponseException, a
                    // ClientProtocolException, for status codes of 300 and above. Such responses
                    // therefore end up as "unable to connect".
                    return new DefaultHttpClient().execute(request, handler);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return ackResponse;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // Success is only an exact match, including the JSON quote marks around the message.
            // Any other body, including "unable to connect", is shown as a toast and the screen
            // stays open.
            if (s.equals("\"Updated Successfully!!\"")) {
                Toast.makeText(StudentLogAttendance.this, s, Toast.LENGTH_LONG).show();
                finish();
            } else {
                Toast.makeText(StudentLogAttendance.this, s, Toast.LENGTH_LONG).show();
            }
            // finish() does not destroy the activity at once, so dismissing after it still works.
            pd.dismiss();
        }
    }

    /**
     * Loads one log with a GET request. It fills the activity's fields, the topic history and data
     * on the background thread, then shows data in the list.
     */
    public class JsonLogAttendance extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            pd = ProgressDialog.show(StudentLogAttendance.this, "", "Loading", true, false);
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                URL url = new URL(strings[0]);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.connect();
                InputStream inputStream = urlConnection.getInputStream();
                BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
                String line;
                buffer = new StringBuilder();
                // Lines are joined without separators, which is harmless for JSON.
                while ((line = in.readLine()) != null) {
                    buffer.append(line);
                }
                String finaljson = buffer.toString();
                JSONObject jsonObject = new JSONObject(finaljson);

                // The response must hold an "Attendancelog" array, whose first element is the log
                // header, and a "StudentAttendancelog" array of students. A missing key or an
                // empty header array raises JSONException and gives "unsuccessful".
                JSONArray AttendanceLog = jsonObject.getJSONArray("Attendancelog");
                JSONObject Attendancelog = AttendanceLog.getJSONObject(0);

                log_id = Attendancelog.getString("log_id");
                // Replaces the preference-based empid and ayid with the server's values, and the
                // later delete and update payloads use these.
                empid = Attendancelog.getString("emp_id");
                emp_name = Attendancelog.getString("emp_name");
                sub_id = Attendancelog.getString("sub_id");
                subject_name = Attendancelog.getString("subject_name");
                div_batch_id = Attendancelog.getString("div_batch_id");
                log_type = Attendancelog.getString("log_type");
                group_id = Attendancelog.getString("group_id");
                Group_title = Attendancelog.getString("Group_title");
                sem_id = Attendancelog.getString("sem_id");
                ayid = Attendancelog.getString("ayid");
                remark = Attendancelog.getString("remark");
                start_time = Attendancelog.getString("start_time");
                end_time = Attendancelog.getString("end_time");

                // Resets the topic history to the log-level topic, before the student loop reuses
                // remark for each student's own remark.
                remarkarraylist = new ArrayList<Information>();
                Information information = new Information(null, null, null);
                information.setRemark(remark);
                remarkarraylist.add(information);

                JSONArray array = jsonObject.getJSONArray("StudentAttendancelog");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);

                    stud_id = object.getString("stud_id");
                    Roll_no = object.getString("Roll_no");
                    studName = object.getString("studName");
                    is_present = object.getString("is_present");
                    remark = object.getString("remark");

                    boolean box = false;
                    // Only "1" means present. Any other value unchecks the box.
                    if (is_present.equals("1")) {
                        box = true;
                    } else {
                        box = false;
                    }

                    Information obj = new Information(null, null, null);
                    obj.setStud_id(stud_id);
                    obj.setRoll_no(Roll_no);
                    obj.setName(studName);
                    obj.setBox(box);
                    obj.setRemark(remark);
                    // Every row gets the log's division/batch id.
                    obj.setDivision(div_batch_id);
                    data.add(obj);
                }
                // onPostExecute only compares this string with "unsuccessful", so its contents are
                // never parsed.
                return log_id + "\n" + empid + "\n" + emp_name + "\n" + sub_id + "\n" + subject_name + "\n" + div_batch_id + "\n" + log_type + "\n" + group_id + "" + "\n" + Group_title + "\n" + sem_id + "\n" + ayid + "\n" + start_time + "\n" + end_time;
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return "unsuccessful";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // Any caught failure opens CommonPopup with an error message and the screen's name,
            // then closes this screen.
            if (s.equals("unsuccessful")) {
                Intent intent = new Intent(StudentLogAttendance.this, CommonPopup.class);
                intent.putExtra("message", "Error Occured \n Please Try Again Later");
                intent.putExtra("form", "StudentLogAttendance");
                startActivity(intent);

                finish();
            } else {
                InteractiveArrayAdapter2 adapter = new InteractiveArrayAdapter2(StudentLogAttendance.this, data);
                listView.setAdapter(adapter);
            }
            // The progress dialog is dismissed on both branches.
            pd.dismiss();
        }
    }
}
