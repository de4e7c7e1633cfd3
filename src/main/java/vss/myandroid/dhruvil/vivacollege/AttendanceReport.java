/*
 * Lets a staff user narrow an attendance report through four chained spinners (course, semester,
 * division or batch, subject) and a date range, then opens AttendanceBarReport with a report URL
 * built from those choices. Ids for the user, groups, academic year and login type come from the
 * "MyPrefsFile" preferences in onCreate. The course list loads at start when a network is up. Each
 * later list is fetched when the spinner before it reports a selection, and subjects are fetched
 * only after a division or batch response. Every loader reuses the shared pd progress dialog, and
 * date pickers fill the two date texts that the view button validates.
 */
package vss.myandroid.dhruvil.vivacollege;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;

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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AttendanceReport extends AppCompatActivity {

    /**
     * Adapter over subjectarray; it is replaced, not updated, each time a subject response
     * arrives.
     */
    ArrayAdapter<String> subjectadapter;
    /**
     * Group_title of each course row, in response order; this order is what the course spinner
     * positions follow.
     */
    ArrayList<String> coursearray;
    /**
     * Raw response text gathered line by line by the AsyncTask loaders; on failure some of them
     * return this text as their result.
     */
    StringBuilder buffer;
    /**
     * One progress dialog reference shared by every loader; each new load overwrites it, so each
     * dismiss call acts on whichever dialog was shown last.
     */
    ProgressDialog pd;
    SharedPreferences sharedPreferences;
    /**
     * groups holds the comma-separated group ids from preferences and is later rewritten with
     * quoted separators; userid is the staff user id used as the first segment of every request
     * path.
     */
    String groups,userid;
    Spinner coursespinner,semesterspinner,divBatchspinner,subjectspinner;
    /**
     * Academic-year id from preferences, passed as a path segment to the division, subject and
     * report URLs.
     */
    String AYID;
    String courseselected;
    String semesterselected;
    Button viewReport;
    Calendar calendar;
    /**
     * Group id token picked for the selected course position; the semester, division and subject
     * requests and the report URL all use it.
     */
    String grpids;
    /**
     * Today's date taken in onCreate, used as the starting value of both date pickers; month is
     * zero-based as Calendar gives it.
     */
    int year, month, day;
    TextView fromDatetext, toDatetext;
    /**
     * Holds the last picked date as day-Mon-year text, for example 5-Mar followed by the year;
     * both showFromDate and showToDate overwrite it.
     */
    private String date;
    ArrayAdapter<String> semesteradapter,divbatchadapter,courseadapter;
    ArrayList<String>  semesterarray,subjectarray,divbatcharray;
    String subjectselected;
    /**
     * Information entries in the same order as subjectarray, so a subject spinner position indexes
     * straight into this list.
     */
    ArrayList<Information> subjectFullArray;
    private String subjectid;
    /**
     * Starts empty; the view button turns an empty value into the text "null" so the report path
     * still has a segment in that place.
     */
    String divbatchselected="";



    /**
     * Three-letter month names indexed by the zero-based month that DatePicker reports.
     */
    final String[] MONTHS = new String[]{
            "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
    /**
     * Login type from preferences, sent as a path segment on the semester, division, subject and
     * report requests.
     */
    String LOGIN_TYPE;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_report);

        // The up arrow enabled here is handled by onSupportNavigateUp, which acts as a back press.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Attendance Report");
        // Every key is read with an empty-string default, so a missing key yields an empty path
        // segment in the request URLs rather than null.
        sharedPreferences = getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        groups = sharedPreferences.getString("groupids", "");
        userid = sharedPreferences.getString("staffuserid", "");
        AYID= sharedPreferences.getString("ayid","");
        LOGIN_TYPE= sharedPreferences.getString("LOGIN_TYPE","");
        coursespinner = (Spinner) findViewById(R.id.coursespinner);
        semesterspinner = (Spinner) findViewById(R.id.semesterspinner);
        divBatchspinner = (Spinner) findViewById(R.id.divBatchspinner);
        subjectspinner = (Spinner) findViewById(R.id.subjectspinner);
        viewReport = (Button) findViewById(R.id.viewReport);
        fromDatetext = (TextView) findViewById(R.id.fromDatetext);
        toDatetext = (TextView) findViewById(R.id.toDatetext);


        // Validates the date texts and the selections before starting the report screen; nothing
        // is sent from this activity itself.
        viewReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String todate = toDatetext.getText().toString();
                String fromdate = fromDatetext.getText().toString();

                // subjectid stays null until the subject spinner reports a selection; setting it
                // to empty lets the equals check below run and fail rather than throw.
                if(subjectid==null){
                    subjectid="";
                }
                // The value "null" written here persists in the field, so later clicks also see
                // "null" until a division or batch is selected.
                if(divbatchselected.equals("")){
                    divbatchselected="null";
                }


                // The texts still hold their placeholder labels until a date is picked, so the
                // literal labels mean no date was chosen; the from date is checked first.
                if(fromdate.equals("From Date")){
                    Snackbar.make(findViewById(android.R.id.content), "Select The From Date", Snackbar.LENGTH_LONG)
                            .show();
                }else if (todate.equals("To Date")){
                    Snackbar.make(findViewById(android.R.id.content), "Select The To Date", Snackbar.LENGTH_LONG)
                            .show();
                }
                else {
                        // the date texts are written as year-month-day by showFromDate/showToDate
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        // Both stay null if either text fails to parse, and the check below then
                        // reports the dates as wrong.
                        Date frmdat = null,todat = null;
                        try {
                            frmdat = sdf.parse(fromdate);
                            todat = sdf.parse(todate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }




                        // Equal dates pass, and only a from date later than the to date is
                        // rejected; for example a from text of year-3-10 against a to text of
                        // year-3-9 shows the Snackbar.
                        if(frmdat == null || todat == null || frmdat.after(todat)){
                            Snackbar.make(findViewById(android.R.id.content), "Select The Dates Properly", Snackbar.LENGTH_LONG)
                                    .show();
                        }else {
                            // An empty subjectid means no subject was ever selected; in that case
                            // the generic error Snackbar is shown instead of opening the report.
                            if (!subjectid.equals("") && !semesterselected.equals("")) {
                                // Path segments, in order: user, group, subject, division or
                                // batch, from date, to date, academic year, login type, semester;
                                // the dates are the year-month-day texts the pickers wrote.
                                String url = "http://campus.example/API/API/attendance/getpresenty/" + userid + "/" + grpids + "/" + subjectid + "/" + divbatchselected + "/" + fromDatetext.getText().toString() + "/" + toDatetext.getText().toString() + "/" + AYID + "/" + LOGIN_TYPE + "/" + semesterselected;
                                // Besides the built URL, each component is passed as its own extra
                                // so the report screen can rebuild or show them.
                                Intent intent = new Intent(AttendanceReport.this, AttendanceBarReport.class);
                                intent.putExtra("url", url);
                                intent.putExtra("userid", userid);
                                intent.putExtra("grpids", grpids);
                                intent.putExtra("subjectid", subjectid);
                                intent.putExtra("divbatchselected", divbatchselected);
                                intent.putExtra("fromDatetext", fromDatetext.getText().toString());
                                intent.putExtra("toDatetext", toDatetext.getText().toString());
                                intent.putExtra("AYID", AYID);
                                intent.putExtra("semesterselected", semesterselected);
                                intent.putExtra("LOGIN_TYPE", LOGIN_TYPE);
                                startActivity(intent);
                            }else {
                                Snackbar.make(findViewById(android.R.id.content), "Something Went Wrong Please Try Again Later", Snackbar.LENGTH_LONG)
                                        .show();
                            }
                        }
                    }

            }
        });

        // Turns "a,b" into "a','b" in groups; the original list is kept in studentgroups for the
        // split below.
        String tobereplaced = ",";
        String replacement = "','";
        String studentgroups = groups;
        groups = studentgroups.replace(tobereplaced, replacement);
        String separator = ",";
        // tokens map each course spinner position to its group id
        final String[] tokens = studentgroups.split(separator, -1);
        // Sorting is by string order, so "12" sorts before "9"; course position i then picks the
        // i-th sorted token, not the i-th stored one.
        Arrays.sort(tokens);
        // Taken once, so the picker defaults are the day the activity was created.
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // showDialog keeps each managed dialog after its first creation, so reopening a picker
        // shows the date last chosen in it.
        fromDatetext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setfromDate(v);
            }
        });
        toDatetext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settoDate(v);
            }
        });

        // Without a network at start nothing loads, all four spinners stay empty, and no later
        // request in the chain is made.
        if (isInternetOn()) {
            CourseVolleyTask(userid);

        }
        // Setting a non-empty adapter makes the spinner report its first item, so a course load
        // cascades into a semester load without user input.
        coursespinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                courseselected = parent.getItemAtPosition(position).toString();
                // Uses the spinner position to index the sorted tokens; this relies on the course
                // rows and the sorted ids lining up.
                grpids = tokens[position];
                SemestervolleyTask(userid, grpids, LOGIN_TYPE);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        semesterspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A new semester choice reloads the division or batch list with the group id of
                // the current course.
                semesterselected = parent.getItemAtPosition(position).toString();
                DivBatchVolleyTask(userid, grpids, semesterselected, LOGIN_TYPE, AYID);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });



        divBatchspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only records the choice; division or batch is not sent to the subject request,
                // only to the final report URL.
                divbatchselected = parent.getItemAtPosition(position).toString();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        subjectspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                subjectselected = parent.getItemAtPosition(position).toString();
                // The position indexes subjectFullArray, which the subject loaders fill in the
                // same order as the spinner's names.
                Information info = subjectFullArray.get(position);
                // subjectid comes from getSubject() on that entry; the loaders pass each row's
                // subject_id into setSubject.
                subjectid= info.getSubject();
                Log.d("subjectid",subjectid);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


    }
    /**
     * Builds a fresh request queue per call and clears coursearray before the request, so the list
     * always reflects only the latest response.
     */
    public void CourseVolleyTask(String userid){
        RequestQueue queue = Volley.newRequestQueue(this);
        coursearray= new ArrayList<String>();
        // Indeterminate and not cancelable, so the dialog blocks the screen until one of the
        // callbacks dismisses it.
        pd = ProgressDialog.show(this, "", "Loading",
                true, false);
        String url = "http://campus.example/API/API/SearchStudentInfo/getGroupId/" + userid;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url
                ,
                new Response.Listener<String>() {
                    // These fields keep the values of the last row parsed; only Group_title goes
                    // into the spinner list.
                    String Group_title;
                    String Group_id;
                    String Subcourse_id;
                    String Descritption;
                    String No_of_seats;
                    String No_of_Subject;
                    String ayid,user_id,curr_dt,mod_dt,del_flag,del_dt;
                    @Override
                    public void onResponse(String response) {
                        try {
                            // A body of "null" is not a JSON object, so this throws, the catch
                            // runs, and the null branch below then shows an empty list with an
                            // error Snackbar.
                            JSONObject reader = new JSONObject(response);
                            JSONArray jArray = reader.getJSONArray("groupIds");

                            for (int i = 0; i < jArray.length(); i++) {
                                Log.d("tag", jArray.getString(i));

                                JSONObject row = jArray.getJSONObject(i);

                                // getString throws for any missing key, which stops parsing; rows
                                // read before that row stay in coursearray.
                                Group_title = row.getString("Group_title");
                                Group_id = row.getString("Group_id");
                                Subcourse_id = row.getString("Subcourse_id");
                                Descritption = row.getString("Descritption");
                                No_of_seats = row.getString("No_of_seats");
                                No_of_Subject = row.getString("No_of_Subject");
                                ayid = row.getString("AYID");
                                user_id = row.getString("user_id");
                                curr_dt = row.getString("curr_dt");
                                mod_dt = row.getString("mod_dt");
                                del_flag = row.getString("del_flag");
                                del_dt = row.getString("del_dt");

                                coursearray.add(Group_title);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            pd.dismiss();
                        }
                        // Both branches install the same adapter; the literal "null" body only
                        // adds the Snackbar.
                        if (response.equals("null")) {
                            Snackbar.make(findViewById(android.R.id.content), "Something Went Wrong!", Snackbar.LENGTH_LONG)
                                    .show();
                            courseadapter = new ArrayAdapter<String>(AttendanceReport.this, android.R.layout.simple_spinner_dropdown_item, coursearray);
                            courseadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            coursespinner.setAdapter(courseadapter);
                        } else {
                            courseadapter = new ArrayAdapter<String>(AttendanceReport.this, android.R.layout.simple_spinner_dropdown_item, coursearray);
                            courseadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            coursespinner.setAdapter(courseadapter);
                        }
                        pd.dismiss();
                    }
                },
                new Response.ErrorListener() {
                    // A network or HTTP error only hides the dialog; the spinner keeps whatever
                    // adapter it had.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pd.dismiss();

                    }
                }
        );
        queue.add(stringRequest);
    }
    /**
     * Requests the semester names for one group; the course spinner listener calls this with the
     * chosen group id.
     */
    public void SemestervolleyTask(String userid, String course,String LOGIN_TYPE) {
        pd = ProgressDialog.show(this, "", "Loading",
                true, false);
        // The list is replaced before the request, so the new adapter holds only this response's
        // names.
        semesterarray = new ArrayList<String>();

        String url = "http://campus.example/API/API/attendance/getsem/" + userid + "/" + course + "/" + LOGIN_TYPE;
        RequestQueue queue = Volley.newRequestQueue(this);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url
                ,
                new Response.Listener<String>() {
                    String name;
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject reader = new JSONObject(response);
                            // Reads the "Attendancelog" array and keeps each row's "name" as a
                            // spinner item.
                            JSONArray jArray = reader.getJSONArray("Attendancelog");
                            for (int i = 0; i < jArray.length(); i++) {
                                JSONObject row = jArray.getJSONObject(i);
                                name = row.getString("name");
                                semesterarray.add(name);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            pd.dismiss();
                        }
                        // As with courses, both branches set the same adapter, and a body of
                        // exactly "null" adds the error Snackbar.
                        if (response.equals("null")) {
                            Snackbar.make(findViewById(android.R.id.content), "Something Went Wrong!", Snackbar.LENGTH_LONG)
                                    .show();
                            semesteradapter = new ArrayAdapter<String>(AttendanceReport.this, android.R.layout.simple_spinner_dropdown_item, semesterarray);
                            semesteradapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            semesterspinner.setAdapter(semesteradapter);
                        } else {
                            semesteradapter = new ArrayAdapter<String>(AttendanceReport.this, android.R.layout.simple_spinner_dropdown_item, semesterarray);
                            semesteradapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            semesterspinner.setAdapter(semesteradapter);

                        }
                        pd.dismiss();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pd.dismiss();
                    }
                }
        );
        queue.add(stringRequest);
    }
    /**
     * Requests the division or batch list for a group and semester; a successful response then
     * triggers the subject load.
     */
    public void DivBatchVolleyTask(String userid, String course,String semesterselected,String LOGIN_TYPE,String AYID){
        RequestQueue queue = Volley.newRequestQueue(this);
        pd = ProgressDialog.show(this, "", "Loading",
                true, false);
        divbatcharray = new ArrayList<>();

        String url = "http://campus.example/API/API/Common/"+userid+"/"+course+"/"+semesterselected+"/"+LOGIN_TYPE+"/"+AYID;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url
                ,
                new Response.Listener<String>() {
                    String Column1;
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject reader = new JSONObject(response);
                            // Each row's "Column1" value becomes one spinner item.
                            JSONArray jArray = reader.getJSONArray("Attendancelog");
                            for (int i = 0; i < jArray.length(); i++) {
                                JSONObject row = jArray.getJSONObject(i);
                                Column1 = row.getString("Column1");
                                divbatcharray.add(Column1);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            pd.dismiss();
                        }
                        // This test matches the text null anywhere in the body, not only a body of
                        // exactly "null"; that branch shows the error and does not request
                        // subjects.
                        if (response.contains("null")) {
                            Snackbar.make(findViewById(android.R.id.content), "Something Went Wrong!", Snackbar.LENGTH_LONG)
                                    .show();
                            divbatchadapter = new ArrayAdapter<String>(AttendanceReport.this, android.R.layout.simple_spinner_dropdown_item, divbatcharray);
                            divbatchadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            divBatchspinner.setAdapter(divbatchadapter);

                        } else {
                            divbatchadapter = new ArrayAdapter<>(AttendanceReport.this, android.R.layout.simple_spinner_dropdown_item, divbatcharray);
                            divbatchadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            divBatchspinner.setAdapter(divbatchadapter);
                            // The division dialog is dismissed before SubjectVolleyTask shows its
                            // own dialog and stores it in pd.
                            pd.dismiss();
                            // Argument order differs from this method's own: login type comes
                            // before semester here, matching SubjectVolleyTask's parameters.
                            SubjectVolleyTask(userid,course,LOGIN_TYPE,semesterselected,AYID);
                        }
                        pd.dismiss();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pd.dismiss();
                    }
                }
        );
        queue.add(stringRequest);
    }
    /**
     * Requests subjects for a group, login type, semester and academic year, filling subjectarray
     * with names and subjectFullArray with matching Information entries.
     */
    public void SubjectVolleyTask(String userid, String course,String LOGIN_TYPE,String semesterselected,String AYID){
        RequestQueue queue = Volley.newRequestQueue(this);
        String url = "http://campus.example/API/API/attendance/getsub/subject/"+userid+"/"+course+"/"+LOGIN_TYPE+"/"+semesterselected+"/"+AYID;
        pd = ProgressDialog.show(this, "", "Loading",
                true, false);
        // Both lists are replaced before the request so their indexes stay aligned with the new
        // adapter.
        subjectFullArray = new ArrayList<>();
        subjectarray= new ArrayList<>();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url
                ,
                new Response.Listener<String>() {
                    String subject_id,subject_name,subject_code,name;
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject reader = new JSONObject(response);
                            JSONArray jArray = reader.getJSONArray("Attendancelog");
                            for (int i = 0; i < jArray.length(); i++) {
                                JSONObject row = jArray.getJSONObject(i);
                                // Each row becomes an Information holding id, name and code, while
                                // the name alone goes into the spinner list.
                                Information information = new Information(null, null, null);
                                subject_id = row.getString("subject_id");
                                subject_name = row.getString("subject_name");
                                subject_code = row.getString("subject_code");
                                information.setSubject(subject_id);
                                information.setSubmitted_file_name(subject_name);
                                information.setSubid(subject_code);
                                subjectFullArray.add(information);
                                subjectarray.add(subject_name);
                            }
                            // Both branches set the same adapter; the comparison only decides
                            // whether the error Snackbar also shows.
                            if (response.equals("unsuccessful")) {
                                Snackbar.make(findViewById(android.R.id.content), "Something Went Wrong!", Snackbar.LENGTH_LONG)
                                        .show();
                                subjectadapter = new ArrayAdapter<String>(AttendanceReport.this, android.R.layout.simple_spinner_dropdown_item, subjectarray);
                                subjectadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                subjectspinner.setAdapter(subjectadapter);
                            } else {
                                subjectadapter = new ArrayAdapter<String>(AttendanceReport.this, android.R.layout.simple_spinner_dropdown_item, subjectarray);
                                subjectadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                subjectspinner.setAdapter(subjectadapter);
                            }
                            // The adapter is set inside the try, so a JSON failure leaves the
                            // subject spinner on its previous adapter and only hides the dialog.
                            pd.dismiss();

                        } catch (JSONException e) {
                            e.printStackTrace();
                            pd.dismiss();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pd.dismiss();
                    }
                }
        );
        queue.add(stringRequest);
    }
    /**
     * Loads subjects over HttpURLConnection instead of Volley; it fills the same subjectarray and
     * subjectFullArray fields and sets the same adapter.
     */
    private class SubjectJsonTask extends AsyncTask<String, String, String> {
        String subject_id,subject_name,subject_code,name;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs on the UI thread, so the dialog and the fresh lists exist before
            // the background work starts.
            pd = ProgressDialog.show(AttendanceReport.this, "", "Loading",
                    true, false);
            subjectFullArray = new ArrayList<>();
            subjectarray= new ArrayList<>();
        }

        @Override
        protected String doInBackground(String... params) {

            try {
                URL url = new URL(params[0]);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                InputStream stream = connection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
                // The response is joined without its line breaks, which JSON parsing does not
                // need.
                buffer = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                }
                String str = buffer.toString();
                JSONObject reader1 = new JSONObject(str);
                JSONArray jArray = reader1.getJSONArray("Attendancelog");

                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject row = jArray.getJSONObject(i);
                    Information information = new Information(null, null, null);
                    subject_id = row.getString("subject_id");
                    subject_name = row.getString("subject_name");
                    subject_code = row.getString("subject_code");
                    information.setSubject(subject_id);
                    information.setSubmitted_file_name(subject_name);
                    information.setSubid(subject_code);
                    subjectFullArray.add(information);
                    subjectarray.add(subject_name);
                }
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

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // An "unsuccessful" result still installs an adapter over whatever rows were parsed
            // before the failure, then adds the error Snackbar.
            if (result.equals("unsuccessful")) {
                Snackbar.make(findViewById(android.R.id.content), "Something Went Wrong!", Snackbar.LENGTH_LONG)
                        .show();
                subjectadapter = new ArrayAdapter<String>(AttendanceReport.this, android.R.layout.simple_spinner_dropdown_item, subjectarray);
                subjectadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                subjectspinner.setAdapter(subjectadapter);
            } else {
                subjectadapter = new ArrayAdapter<String>(AttendanceReport.this, android.R.layout.simple_spinner_dropdown_item, subjectarray);
                subjectadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                subjectspinner.setAdapter(subjectadapter);
            }
            pd.dismiss();
        }
    }
    /**
     * Loads the division or batch list over HttpURLConnection and, on a result other than "null",
     * starts SubjectJsonTask.
     */
    private class DivBatchJsonTask extends AsyncTask<String, String, String> {
        String Column1;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = ProgressDialog.show(AttendanceReport.this, "", "Loading",
                    true, false);
            divbatcharray = new ArrayList<>();
        }

        @Override
        protected String doInBackground(String... params) {

            try {
                URL url = new URL(params[0]);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                InputStream stream = connection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
                buffer = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                }
                String str = buffer.toString();
                JSONObject reader1 = new JSONObject(str);
                JSONArray jArray = reader1.getJSONArray("Attendancelog");

                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject row = jArray.getJSONObject(i);
                    Column1 = row.getString("Column1");
                    divbatcharray.add(Column1);
                }
                return Column1;

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // String.valueOf on a never-assigned buffer gives the text "null", which onPostExecute
            // treats as failure.
            return String.valueOf(buffer);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A last Column1 value that is literally "null" also takes this failure branch.
            if (result.equals("null")) {
                Snackbar.make(findViewById(android.R.id.content), "Something Went Wrong!", Snackbar.LENGTH_LONG)
                        .show();
                divbatchadapter = new ArrayAdapter<String>(AttendanceReport.this, android.R.layout.simple_spinner_dropdown_item, divbatcharray);
                divbatchadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                divBatchspinner.setAdapter(divbatchadapter);
                pd.dismiss();
            } else {
                divbatchadapter = new ArrayAdapter<>(AttendanceReport.this, android.R.layout.simple_spinner_dropdown_item, divbatcharray);
                divbatchadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                divBatchspinner.setAdapter(divbatchadapter);
                pd.dismiss();
                // The subject URL is built from the fields grpids and semesterselected, not from
                // this task's parameters.
                new SubjectJsonTask().execute("http://campus.example/API/API/attendance/getsub/subject/"+userid+"/"+grpids+"/"+LOGIN_TYPE+"/"+semesterselected+"/"+AYID);
            }

        }
    }
    /**
     * Loads semester names over HttpURLConnection into semesterarray and sets the semester
     * spinner's adapter.
     */
    private class SemesterJsonTask extends AsyncTask<String, String, String> {

        String name;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = ProgressDialog.show(AttendanceReport.this, "", "Loading",
                    true, false);
            semesterarray = new ArrayList<>();

        }

        @Override
        protected String doInBackground(String... params) {

            try {
                URL url = new URL(params[0]);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                InputStream stream = connection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
                buffer = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                }
                String str = buffer.toString();
                JSONObject reader1 = new JSONObject(str);
                JSONArray jArray = reader1.getJSONArray("Attendancelog");

                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject row = jArray.getJSONObject(i);

                    name = row.getString("name");
                    semesterarray.add(name);
                }
                // Returns the last semester name read, so an empty array returns the null field
                // value.
                return name;

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // On a failed read or parse this gives the buffered text, or "null" if buffer was
            // never assigned.
            return String.valueOf(buffer);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Both branches install the same adapter; only a "null" result adds the Snackbar.
            if (result.equals("null")) {
                Snackbar.make(findViewById(android.R.id.content), "Something Went Wrong!", Snackbar.LENGTH_LONG)
                        .show();
                semesteradapter = new ArrayAdapter<String>(AttendanceReport.this, android.R.layout.simple_spinner_dropdown_item, semesterarray);
                semesteradapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                semesterspinner.setAdapter(semesteradapter);
            } else {
                semesteradapter = new ArrayAdapter<String>(AttendanceReport.this, android.R.layout.simple_spinner_dropdown_item, semesterarray);
                semesteradapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                semesterspinner.setAdapter(semesteradapter);

            }
            pd.dismiss();
        }
    }
    /**
     * Loads course titles over HttpURLConnection from a URL built from userid, ignoring any
     * execute parameters.
     */
    public class CourseJsontask extends AsyncTask<String, String, String> {

        /**
         * This field shadows the activity's buffer, so this task's text is kept separate from the
         * other loaders.
         */
        private StringBuilder buffer;

        @Override
        protected void onPreExecute() {
            coursearray = new ArrayList<String>();
            pd = ProgressDialog.show(AttendanceReport.this, "", "Loading",
                    true, false);
        }

        @Override
        protected String doInBackground(String... params) {

            try {
                URL url = new URL("http://campus.example/API/API/SearchStudentInfo/getGroupId/" + userid);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                InputStream stream = connection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
                buffer = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                }
                String str = buffer.toString();
                JSONObject reader1 = new JSONObject(str);
                JSONArray jArray = reader1.getJSONArray("groupIds");

                for (int i = 0; i < jArray.length(); i++) {
                    Log.d("tag", jArray.getString(i));

                    JSONObject row = jArray.getJSONObject(i);

                    String Group_title = row.getString("Group_title");
                    String Group_id = row.getString("Group_id");
                    String Subcourse_id = row.getString("Subcourse_id");
                    String Descritption = row.getString("Descritption");
                    String No_of_seats = row.getString("No_of_seats");
                    String No_of_Subject = row.getString("No_of_Subject");
                    String ayid = row.getString("AYID");
                    String user_id = row.getString("user_id");
                    String curr_dt = row.getString("curr_dt");
                    String mod_dt = row.getString("mod_dt");
                    String del_flag = row.getString("del_flag");
                    String del_dt = row.getString("del_dt");

                    coursearray.add(Group_title);

                }
                // A MalformedURLException is an IOException, so the catch below covers a bad URL
                // too.
                return "successful";


            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // If no connection was made, the shadowing buffer is still null and this returns
            // "null", the failure value onPostExecute checks for.
            return String.valueOf(buffer);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result.equals("null")) {
                Snackbar.make(findViewById(android.R.id.content), "Something Went Wrong!", Snackbar.LENGTH_LONG)
                        .show();
                // The adapter uses the application context here, unlike the Volley loaders, which
                // pass the activity.
                courseadapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, coursearray);
                courseadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                coursespinner.setAdapter(courseadapter);
            } else {
                courseadapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, coursearray);
                courseadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                coursespinner.setAdapter(courseadapter);
            }
            pd.dismiss();
        }
    }

    /**
     * 999 is the id onCreateDialog maps to the from-date picker.
     */
    public void setfromDate(View view) {
        showDialog(999);
    }
    /**
     * 993 is the id onCreateDialog maps to the to-date picker.
     */
    public void settoDate(View view){
        showDialog(993);
    }

    @Override
    protected android.app.Dialog onCreateDialog(int id) {
        if (id == 999) {
            // Both pickers start from the year, month and day captured in onCreate.
            return new DatePickerDialog(this, myFromDateListener, year, month, day);
        } else if (id == 993) {
            return new DatePickerDialog(this, myToDateListener, year, month, day);
        }
        return null;
    }


    /**
     * Receives the from-date choice; month arrives zero-based and is passed on unchanged.
     */
    DatePickerDialog.OnDateSetListener myFromDateListener
            = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker arg0, int year, int month, int day) {
            showFromDate(year, month, day);
        }
    };
    /**
     * Receives the to-date choice and passes it to showToDate with the zero-based month.
     */
    DatePickerDialog.OnDateSetListener myToDateListener
            = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker arg0, int year, int month, int day) {
            showToDate(year, month, day);
        }
    };
    /**
     * Writes the from date as year-month-day with a one-based month and no zero padding; month 2,
     * day 5 gives the year followed by -3-5.
     */
    public void showFromDate(int year, int month, int day) {
        // For month 2 the chain below picks MONTHS[2], "Mar"; a month outside 0 to 11 would leave
        // this null.
        String monthName = null;
        if (month == 0) {
            monthName = MONTHS[0];
        } else if (month == 1) {
            monthName = MONTHS[1];
        } else if (month == 2) {
            monthName = MONTHS[2];
        } else if (month == 3) {
            monthName = MONTHS[3];
        } else if (month == 4) {
            monthName = MONTHS[4];
        } else if (month == 5) {
            monthName = MONTHS[5];
        } else if (month == 6) {
            monthName = MONTHS[6];
        } else if (month == 7) {
            monthName = MONTHS[7];
        } else if (month == 8) {
            monthName = MONTHS[8];
        } else if (month == 9) {
            monthName = MONTHS[9];
        } else if (month == 10) {
            monthName = MONTHS[10];
        } else if (month == 11) {
            monthName = MONTHS[11];
        }
        date = String.valueOf(day + "-" + monthName + "-" +
                year);

        // The lenient "yyyy-MM-dd" parse in the click handler reads single-digit fields, so the
        // unpadded text still parses.
        fromDatetext.setText(year + "-" + (month + 1) + "-" + day);
    }

    /**
     * Same formatting as showFromDate, but writes into the to-date text that the click handler
     * reads second.
     */
    public void showToDate(int year, int month, int day) {
        String monthName = null;
        if (month == 0) {
            monthName = MONTHS[0];
        } else if (month == 1) {
            monthName = MONTHS[1];
        } else if (month == 2) {
            monthName = MONTHS[2];
        } else if (month == 3) {
            monthName = MONTHS[3];
        } else if (month == 4) {
            monthName = MONTHS[4];
        } else if (month == 5) {
            monthName = MONTHS[5];
        } else if (month == 6) {
            monthName = MONTHS[6];
        } else if (month == 7) {
            monthName = MONTHS[7];
        } else if (month == 8) {
            monthName = MONTHS[8];
        } else if (month == 9) {
            monthName = MONTHS[9];
        } else if (month == 10) {
            monthName = MONTHS[10];
        } else if (month == 11) {
            monthName = MONTHS[11];
        }
        // Overwrites the date field set by showFromDate, so it always holds whichever date was
        // picked last.
        date = String.valueOf(day + "-" + monthName + "-" +
                year);

        // For month 11 and day 31 this writes the year followed by -12-31.
        toDatetext.setText(year + "-" + (month + 1) + "-" + day);
    }
    /**
     * True when mobile data is connected or connecting, or Wi-Fi is connected or connecting; &&
     * binds tighter than ||, so the mobile null check guards only the mobile clauses.
     */
    public final boolean isInternetOn() {

        ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // Check for network connections
        if (connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && (connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED
                || connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTING)
                || connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTING
                || connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED) {

            // if connected with internet
            return true;

        } else if (connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null || connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.DISCONNECTED
                || connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.DISCONNECTED) {

            // Both remaining paths return false, so any other state, such as a suspended network,
            // also counts as offline.
            return false;
        }
        return false;
    }
    /**
     * Makes the action bar up arrow behave like the back button; returning true marks the event as
     * handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
