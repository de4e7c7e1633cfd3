/*
 * Shows a staff member's attendance logs in a list and opens one log's details when a row is
 * tapped. When the device is offline, onCreate fills the list from rows stored in the local
 * database through DBManager. Whenever the activity resumes while online, VolleyFreeLog fetches
 * the logs over HTTP, parses the "Attendancelog" JSON array into Information objects and swaps in
 * a new BaseAdapterAttendance2. The offline path, the Volley path and the AsyncTask JsonFreeLog
 * all write into the shared postValuesArrayList and reuse the string fields as per-row scratch
 * space, so the tap handler always reads whichever list was built last. The floating button opens
 * Student_attendance to add a new entry.
 */
package vss.myandroid.dhruvil.vivacollege;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AttendanceLog extends AppCompatActivity {
    /**
     * Row last tapped, kept so the click handler can read its fields while it builds the intent.
     */
    private Information item;
    /**
     * Backing list for the adapter and for tap lookups. Each load replaces it rather than clearing
     * it, so an adapter built earlier keeps its own older list.
     */
    ArrayList<Information> postValuesArrayList;
    ListView listView;
    FloatingActionButton createnew;
    SharedPreferences settings;
    DBManager dbManager;
    /**
     * Holds the raw body that JsonFreeLog reads before it is parsed.
     */
    StringBuilder buffer;
    /**
     * Loading dialog; each load path shows it before the request and dismisses it on both success
     * and failure.
     */
    ProgressDialog pd;
    /**
     * Volley queue, created on the first fetch, reused for later fetches and stopped in onDestroy.
     */
    RequestQueue queue;
    /**
     * Per-row scratch values that each parsing loop overwrites, so after a load they hold the last
     * row's data; userids is the staff id read from preferences.
     */
    String userids, classs, ayid, divBatchId, logType, empid, EndTime, Groupid, logid, logentrytype, remark, sem_id, startTime, sub_id, GroupTitle, subjectName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_log);

        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setTitle("Attendance ");
        dbManager = new DBManager(AttendanceLog.this);
        listView = (ListView) findViewById(R.id.listview);
        createnew = (FloatingActionButton) findViewById(R.id.newpost);
        settings = getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        // If no staff id was saved, the key name itself comes back as the default and is later
        // sent as the id.
        userids = settings.getString("staffuserid", "staffuserid");

        // Starting Student_attendance lets the user add a log; when they come back, onResume
        // reloads the list.
        createnew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent refresh = new Intent(AttendanceLog.this, Student_attendance.class);
                startActivity(refresh);
            }
        });


        // Only the offline path loads here; online loading happens in onResume, which also runs
        // right after onCreate.
        if (isInternetOn() == false) {
            dbManager.open();
            Cursor cursor = dbManager.getstudentEntry();
            // An empty table returns straight out of onCreate, so the item-click listener below is
            // not attached in that case.
            if (cursor.getCount() == 0) {
                return;
            }
            postValuesArrayList = new ArrayList<>();
            // Columns are read by position 0 through 13, so this order must match the column order
            // of the cursor that DBManager returns.
            while (cursor.moveToNext()) {
                classs = cursor.getString(0);
                ayid = cursor.getString(1);
                divBatchId = cursor.getString(2);
                logType = cursor.getString(3);
                empid = cursor.getString(4);
                EndTime = cursor.getString(5);
                Groupid = cursor.getString(6);
                logid = cursor.getString(7);
                logentrytype = cursor.getString(8);
                remark = cursor.getString(9);
                sem_id = cursor.getString(10);
                startTime = cursor.getString(11);
                sub_id = cursor.getString(12);
                GroupTitle = cursor.getString(13);

                // The three constructor values are null; every field the list shows is set through
                // the setters below.
                Information information = new Information(null, null, null);

                information.setClasss(classs);
                information.setAyid(ayid);
                information.setDivision(divBatchId);
                information.setLogType(logType);
                information.setEmpid(empid);
                information.setEndTime(EndTime);
                information.setGroupid(Groupid);
                information.setLogidParam(logid);
                information.setLogentrytype(logentrytype);
                information.setRemark(remark);
                information.setSemid(sem_id);
                information.setStrTime(startTime);
                information.setSubid(sub_id);
                // Offline rows take their subject text from the stored group title, while online
                // rows take it from subject_name.
                information.setSubject(GroupTitle);
                postValuesArrayList.add(information);
            }
            // The cursor and database are released before the adapter is built, because the rows
            // have already been copied into Information objects.
            cursor.close();

            dbManager.close();

            BaseAdapterAttendance2 requestBaseAdapter = new BaseAdapterAttendance2(AttendanceLog.this, postValuesArrayList);
            listView.setAdapter(requestBaseAdapter);
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    // If the list was never built or the position is out of range, this throws,
                    // and the catch shows the connection message instead of opening the details
                    // screen.
                    item = postValuesArrayList.get(i);
                    Intent intent = new Intent(AttendanceLog.this, StudentLogAttendance.class);
                    //Intent is created for passing the record from one activity to other
                    intent.putExtra("logid", item.getLogidParam());
                    intent.putExtra("logType", item.getLogType());
                    // The group title is sent under "Group_title" because online rows store
                    // Group_title in the classs field.
                    intent.putExtra("Group_title", item.getClasss());
                    intent.putExtra("group_id", item.getGroupid());
                    intent.putExtra("subject_name", item.getSubject());
                    intent.putExtra("division", item.getDivision());
                    intent.putExtra("start_time", item.getStrTime());
                    intent.putExtra("end_time", item.getEndTime());
                    intent.putExtra("remark", item.getRemark());
                    intent.putExtra("sub_id", item.getSubid());
                    intent.putExtra("sem_id", item.getSemid());

                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Snackbar.make(findViewById(android.R.id.content), "Weak Connection , Please Try Again Later", Snackbar.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Fetches the logs for the given user id with a GET request and rebuilds the list on the main
     * thread when the reply arrives.
     */
    public void VolleyFreeLog(String userid) {
        if (queue == null) {
            queue = Volley.newRequestQueue(this);
        }
        // The user id is appended unencoded as a path segment.
        String url = "http://attendance-api.example/VIVAAPI/VIVAAPI/attendance/" + userid + "/%22%22/%22%22";

        // The dialog is indeterminate and not cancelable, so the user waits until a response or an
        // error dismisses it.
        pd = ProgressDialog.show(AttendanceLog.this, "", "Loading", true, false);
        // A fresh list is made before the request so that a reload never appends to rows from an
        // earlier load.
        postValuesArrayList = new ArrayList<>();

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            // A missing key or a non-JSON body throws JSONException; rows added
                            // before the failure stay in the list.
                            JSONObject obj = new JSONObject(response);
                            JSONArray titleObjects = obj.getJSONArray("Attendancelog");

                            for (int i = 0; i < titleObjects.length(); i++) {
                                JSONObject jo = titleObjects.getJSONObject(i);


                                logid = jo.getString("log_id");
                                logType = jo.getString("log_type");
                                GroupTitle = jo.getString("Group_title");
                                Groupid = jo.getString("group_id");
                                subjectName = jo.getString("subject_name");
                                divBatchId = jo.getString("div_batch_id");
                                startTime = jo.getString("start_time");
                                EndTime = jo.getString("end_time");
                                remark = jo.getString("remark");
                                sub_id = jo.getString("sub_id");
                                sem_id = jo.getString("sem_id");
                                Information information = new Information(null, null, null);

                                information.setLogidParam(logid);
                                information.setLogType(logType);
                                information.setClasss(GroupTitle);
                                information.setSubject(subjectName);
                                information.setDivision(divBatchId);
                                information.setStrTime(startTime);
                                information.setEndTime(EndTime);
                                information.setRemark(remark);
                                information.setGroupid(Groupid);
                                information.setSubid(sub_id);
                                information.setSemid(sem_id);
                                postValuesArrayList.add(information);
                            }
                            pd.dismiss();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            pd.dismiss();
                            Snackbar.make(findViewById(android.R.id.content), "Weak Connection , Please Try Again Later", Snackbar.LENGTH_LONG).show();
                        }

                        // Example: a reply of "unsuccessful" fails to parse, so the catch shows
                        // the connection message, the list is still empty, and this chain then
                        // shows "No Logs To Show" and clears the list. Any other reply, even one
                        // that failed partway, gets an adapter over the rows parsed so far.
                        if (!response.equals("unsuccessful")) {
                            BaseAdapterAttendance2 requestBaseAdapter = new BaseAdapterAttendance2(AttendanceLog.this, postValuesArrayList);
                            listView.setAdapter(requestBaseAdapter);
                        } else if (postValuesArrayList.size() == 0) {
                            Snackbar.make(findViewById(android.R.id.content), "No Logs To Show", Snackbar.LENGTH_LONG).show();
                            listView.setAdapter(null);
                        } else {
                            Snackbar.make(findViewById(android.R.id.content), "Weak Connection , Please Try Again Later", Snackbar.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP errors leave the current adapter and list in place and only
                // show the message.
                pd.dismiss();
                Snackbar.make(findViewById(android.R.id.content), "Weak Connection , Please Try Again Later", Snackbar.LENGTH_LONG).show();
            }
        }
        );
        // Volley runs the request off the main thread and delivers both listeners back on the main
        // thread.
        queue.add(stringRequest);
    }

    /**
     * Alternative loader that does the same fetch with HttpURLConnection on an AsyncTask; execute
     * must be given the full request URL as its first argument.
     */
    public class JsonFreeLog extends AsyncTask<String, String, String> {

        protected void onPreExecute() {
            // Runs on the main thread before the background work and resets the list so that the
            // result holds only this fetch's rows.
            pd = ProgressDialog.show(AttendanceLog.this, "", "Loading", true, false);
            postValuesArrayList = new ArrayList<>();
        }

        protected String doInBackground(String... arg0) {

            try {

                URL url = new URL(arg0[0]);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.connect();

                InputStream inputStream = urlConnection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                String line;
                buffer = new StringBuilder();
                // readLine drops line breaks, which the JSON parser does not need.
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                }

                String finalJson = buffer.toString();
                JSONObject obj = new JSONObject(finalJson);
                JSONArray titleObjects = obj.getJSONArray("Attendancelog");


                // Uses the same field mapping as the Volley path: Group_title goes into classs and
                // subject_name into subject.
                for (int i = 0; i < titleObjects.length(); i++) {

                    JSONObject jo = titleObjects.getJSONObject(i);


                    logid = jo.getString("log_id");
                    logType = jo.getString("log_type");
                    GroupTitle = jo.getString("Group_title");
                    Groupid = jo.getString("group_id");
                    subjectName = jo.getString("subject_name");
                    divBatchId = jo.getString("div_batch_id");
                    startTime = jo.getString("start_time");
                    EndTime = jo.getString("end_time");
                    remark = jo.getString("remark");

                    sub_id = jo.getString("sub_id");
                    sem_id = jo.getString("sem_id");

                    Information information = new Information(null, null, null);

                    information.setLogidParam(logid);
                    information.setLogType(logType);
                    information.setClasss(GroupTitle);
                    information.setSubject(subjectName);
                    information.setDivision(divBatchId);
                    information.setStrTime(startTime);
                    information.setEndTime(EndTime);
                    information.setRemark(remark);
                    information.setGroupid(Groupid);
                    information.setSubid(sub_id);
                    information.setSemid(sem_id);
                    postValuesArrayList.add(information);

                }

                // Reached only when every row parsed; any caught exception falls through to
                // "unsuccessful".
                return "success";

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();

            }
            return "unsuccessful";
        }

        /**
         * Runs on the main thread. On "unsuccessful" the message depends on how many rows were
         * parsed before the failure: zero rows gives "No Logs To Show", and two rows give the
         * connection message.
         */
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (!result.equals("unsuccessful")) {
                BaseAdapterAttendance2 requestBaseAdapter = new BaseAdapterAttendance2(AttendanceLog.this, postValuesArrayList);
                listView.setAdapter(requestBaseAdapter);
            } else if (postValuesArrayList.size() == 0) {
                Snackbar.make(findViewById(android.R.id.content), "No Logs To Show", Snackbar.LENGTH_LONG).show();
                listView.setAdapter(null);
            } else {
                Snackbar.make(findViewById(android.R.id.content), "Weak Connection , Please Try Again Later", Snackbar.LENGTH_LONG).show();
            }
            pd.dismiss();
        }
    }

    /**
     * Returns true when the mobile network is connected or connecting, or when Wi-Fi is connected
     * or connecting; every other state returns false.
     */
    public final boolean isInternetOn() {

        // get Connectivity Manager object to check connection
        ConnectivityManager connec =
                (ConnectivityManager) getBaseContext()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);

        // Check for network connections
        if (connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && (connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == android.net.NetworkInfo.State.CONNECTED ||
                connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == android.net.NetworkInfo.State.CONNECTING) ||
                connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == android.net.NetworkInfo.State.CONNECTING ||
                connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == android.net.NetworkInfo.State.CONNECTED) {
            return true;
        } else if (connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null || connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == android.net.NetworkInfo.State.DISCONNECTED ||
                connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == android.net.NetworkInfo.State.DISCONNECTED) {
            // This branch and the final return both give false, so any state not matched above
            // counts as offline.
            return false;
        }
        return false;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up in the action bar is routed to onBackPressed, so it returns to whichever screen
        // opened this one.
        onBackPressed();
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the screen while online, so logs created in
        // Student_attendance appear without a manual refresh.
        if (isInternetOn()) {
            VolleyFreeLog(userids);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (queue != null) {
            // Stopping the queue halts its dispatcher threads once the activity is destroyed.
            queue.stop();
        }
    }
}
