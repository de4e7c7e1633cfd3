/*
 * Shows a student's attendance on a calendar. When a date is picked, the month's totals come from
 * a summary list loaded at creation, and the day's lecture records are fetched over HTTP with
 * Volley. When the reply is neither the text null nor "No Data Found", ListPopUpActivity is opened
 * to list the records. The static postValuesArrayList is shared state: each fetch replaces it with
 * a new list and fills it, and the static getArrayList appends database rows to it for the pop-up.
 * The student id comes from SharedPreferences, and one ProgressDialog field is reused by every
 * request path, each showing it before its request and dismissing it in its handler.
 */
package vss.myandroid.dhruvil.vivacollege.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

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
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vss.myandroid.dhruvil.vivacollege.DBManager;
import vss.myandroid.dhruvil.vivacollege.R;
import vss.myandroid.dhruvil.vivacollege.Services.StudentAttendanceCountMonth;
import vss.myandroid.dhruvil.vivacollege.application.App;
import vss.myandroid.dhruvil.vivacollege.interfaces.OnDateSelectedListener;
import vss.myandroid.dhruvil.vivacollege.objects.CalendarDate;
import vss.myandroid.dhruvil.vivacollege.utils.Informations;
import vss.myandroid.dhruvil.vivacollege.views.CustomCalendarView;

public class MainActivitys extends AppCompatActivity implements OnDateSelectedListener {
    private TextView mTextDay, mTextDayOfWeek;
    private CustomCalendarView mCustomCalendar;
    private ProgressDialog pd;
    /**
     * Monthly summary rows from StudentAttendanceCountMonth.getdata1(). onDateSelected searches
     * them by month and year to fill the three counters.
     */
    private List<Informations> arrayList;
    /**
     * Static so the static getArrayList, and through it ListPopUpActivity, can reach it. Every
     * request path assigns a new list before filling it.
     */
    static ArrayList<Informations> postValuesArrayList;
    /**
     * Filled by AttendanceJsonTask and handed out by getArrayListcount.
     */
    ArrayList<Informations> postValuesArrayListCount;
    /**
     * Stays false until the first onDateSelected call, which only sets it; later calls load data.
     */
    Boolean flag = false;
    TextView textlecturesAbsent, textlecturesAttendant, texttotalLectures;
    TextView textView;
    /**
     * Student id read once in onCreate and used as a path segment of the attendance URL.
     */
    String id;
    /**
     * Static so getArrayList can set it. That call replaces it with a manager built on the
     * application context.
     */
    static DBManager dbManager;
    StudentAttendanceCountMonth objects;
    SharedPreferences settings;
    /**
     * Saved before each request so the response handlers can pass its day and weekday text to
     * ListPopUpActivity.
     */
    CalendarDate selectedDate;
    View rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_attendance_details);
        settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        dbManager = new DBManager(this);
        id = settings.getString("studentuserid", "");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Attendance");
        // Created here so getArrayList and the request paths start from a non-null list even
        // before any fetch.
        postValuesArrayList = new ArrayList<>();
        textView = (TextView) findViewById(R.id.norecords);
        texttotalLectures = (TextView) findViewById(R.id.texttotalLectures);
        textlecturesAttendant = (TextView) findViewById(R.id.textlecturesAttendant);
        textlecturesAbsent = (TextView) findViewById(R.id.textlecturesAbsent);
        objects = new StudentAttendanceCountMonth();
        mTextDay = (TextView) findViewById(R.id.activity_main_text_day_of_month);
        mTextDayOfWeek = (TextView) findViewById(R.id.activity_main_text_day_of_week);
        mCustomCalendar = (CustomCalendarView) findViewById(R.id.activity_main_view_custom_calendar);
        mCustomCalendar.setOnDateSelectedListener(this);
        arrayList = new ArrayList<>();
        // Replaces the empty list assigned on the line above. The result is what onDateSelected
        // matches against.
        arrayList = objects.getdata1();
    }

    @Override
    public void onDateSelected(CalendarDate date) {
        // The first callback only arms the listener; later selections load the report
        if (flag == true) {
            String url = "http://college-api.example/api/StudentAttendance/" + id + "/";
            // The date's text form with "/" turned into "-". It is both the last URL segment and
            // the source of the month and year below. For a value printed as D/M/Y, it becomes
            // D-M-Y, and the split gives [D, M, Y]. At least three parts are needed, or items[2]
            // throws.
            String data = String.valueOf(date).replace("/", "-");
            url += data;
            selectedDate = date;
            mTextDay.setText(date.dayToString());
            mTextDayOfWeek.setText(date.dayOfWeekToStringName());
            String[] items = data.split("-");
            String selectedMonth = items[1];
            String selectedYear = items[2];
            // Rows before a match write "0" to all three counters, and a matching row overwrites
            // them and stops the loop. With no match all three show "0". With an empty list the
            // counters keep the previous selection's values.
            for (int i1 = 0; i1 < arrayList.size(); i1++) {
                String month = arrayList.get(i1).getMonth();
                String year = arrayList.get(i1).getYear();
                if (month.equals(selectedMonth) && year.equals(selectedYear)) {
                    String total_lectures = arrayList.get(i1).getTotal_lectures();
                    String present = arrayList.get(i1).getPresent();
                    String absent = arrayList.get(i1).getAbsent();
                    texttotalLectures.setText(total_lectures);
                    textlecturesAttendant.setText(present);
                    textlecturesAbsent.setText(absent);
                    break;
                } else {
                    texttotalLectures.setText("0");
                    textlecturesAttendant.setText("0");
                    textlecturesAbsent.setText("0");
                }
            }


            // The day's records are requested whether or not a monthly row matched.
            AttendanceReportVolleyTask(url);

        } else {
            flag = true;
        }
    }

    /**
     * Fetches one day's records from the given URL. Each record in the "StudentAttendance" array
     * becomes an Informations entry in postValuesArrayList. The raw reply then decides between an
     * error message, the no-records label and opening ListPopUpActivity.
     */
    public void AttendanceReportVolleyTask(String url) {
        // A new request queue is created on every call.
        RequestQueue queue = Volley.newRequestQueue(this);
        // Cleared before the request so the pop-up never lists records from an earlier date.
        postValuesArrayList = new ArrayList<>();
        // Indeterminate and not cancellable, so the user waits until one of the two listeners
        // dismisses it.
        pd = ProgressDialog.show(MainActivitys.this, "", "Loading", true, false);
        StringRequest postRequest = new StringRequest(com.android.volley.Request.Method.GET, url,
                new Response.Listener<String>() {
                    // Listener fields reused for every record in the loop. present, absent and
                    // Column1 are never set on this path.
                    String log_id, emp_id, stud_id, is_present, sub_id, subject_name, date, start_time, end_time, sem_id, year, month, day, present, absent, Column1;

                    @Override
                    public void onResponse(String response) {

                        try {
                            // If the body is not an object with a "StudentAttendance" array, the
                            // JSONException is caught. Records added before the failing one stay
                            // in the list, and the checks below still run.
                            JSONObject parentObject = new JSONObject(response);
                            JSONArray parentArray = parentObject.getJSONArray("StudentAttendance");
                            for (int i = 0; i < parentArray.length(); i++) {
                                JSONObject finalObject = parentArray.getJSONObject(i);
                                log_id = finalObject.getString("log_id");
                                emp_id = finalObject.getString("emp_id");
                                stud_id = finalObject.getString("stud_id");
                                is_present = finalObject.getString("is_present");
                                sub_id = finalObject.getString("sub_id");
                                subject_name = finalObject.getString("subject_name");
                                date = finalObject.getString("date");
                                start_time = finalObject.getString("start_time");
                                end_time = finalObject.getString("end_time");
                                sem_id = finalObject.getString("sem_id");
                                year = finalObject.getString("year");
                                month = finalObject.getString("month");
                                day = finalObject.getString("day");

                                Informations postValues = new Informations();

                                postValues.setLog_id(log_id);
                                postValues.setEmp_id(emp_id);
                                postValues.setStud_id(stud_id);
                                postValues.setIs_present(is_present);
                                postValues.setSub_id(sub_id);
                                postValues.setSubject_name(subject_name);
                                postValues.setDate(date);
                                postValues.setStart_time(start_time);
                                postValues.setEnd_time(end_time);
                                postValues.setSem_id(sem_id);
                                postValues.setYear(year);
                                postValues.setMonth(month);
                                postValues.setDay(day);

                                postValuesArrayList.add(postValues);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Compares the raw body. The text null shows an error. The JSON string "No
                        // Data Found", quotes included, shows the no-records label. Anything else,
                        // parsed or not, opens the pop-up.
                        if (!response.equals("null")) {
                            if (response.equals("\"No Data Found\"")) {
                                textView.setVisibility(View.VISIBLE);
                                Snackbar.make(findViewById(android.R.id.content), "No Attendance On This Date Yet", Snackbar.LENGTH_LONG).show();
                            }
                            else {
                                textView.setVisibility(View.GONE);
                                Intent intent=new Intent(MainActivitys.this,ListPopUpActivity.class);
                                intent.putExtra("day",selectedDate.dayToString());
                                intent.putExtra("week",selectedDate.dayOfWeekToStringName());
                                startActivity(intent);

                            }
                        } else {
                            Snackbar.make(findViewById(android.R.id.content), "SomeThing Went Wrong Please Try Again Later",
                                    Snackbar.LENGTH_LONG).show();
                        }
                        // Reached on every branch of a successful HTTP reply, so the dialog closes
                        // whatever the body was.
                        pd.dismiss();

                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network or HTTP error only closes the dialog; no message is shown.
                        pd.dismiss();
                    }
                }
        );
        queue.add(postRequest);

    }


    /**
     * Background download of per-date counts (date, Column1, absent, present) into
     * postValuesArrayListCount, read back through getArrayListcount.
     */
    private class AttendanceJsonTask extends AsyncTask<String, String, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground, so the list exists before the worker
            // thread adds to it.
            postValuesArrayListCount = new ArrayList<>();
            pd = ProgressDialog.show(MainActivitys.this, "", "Loading", true, false);

        }

        /**
         * A field rather than a local so its content can still be returned after the catch block.
         */
        private StringBuilder buffer;

        protected String doInBackground(String... params) {


            try {
                URL url = new URL(params[0]);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.connect();
                InputStream stream = connection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
                buffer = new StringBuilder();
                String line = "";
                // readLine drops line breaks, so the body is joined into one line before parsing.
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                }


                String finalJson = buffer.toString();
                JSONObject parentObject = new JSONObject(finalJson);
                JSONArray parentArray = parentObject.getJSONArray("StudentAttendance");

                for (int i = 0; i < parentArray.length(); i++) {
                    JSONObject finalObject = parentArray.getJSONObject(i);
                    String date = finalObject.getString("date");
                    String Column1 = finalObject.getString("Column1");
                    String absent = finalObject.getString("absent");
                    String present = finalObject.getString("present");

                    Informations postValues = new Informations();

                    postValues.setDate(date);
                    postValues.setColumn1(Column1);
                    postValues.setAbsent(absent);
                    postValues.setPresent(present);

                    postValuesArrayListCount.add(postValues);
                }
                return "Successful";

            } catch (JSONException | IOException e) {
                e.printStackTrace();
            }
            // Reached only after an exception. It yields "null" if the failure came before the
            // buffer was created, otherwise the body text read so far.
            return String.valueOf(buffer);

        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            pd.dismiss();
        }
    }

    /**
     * Same download and parsing as AttendanceReportVolleyTask, but on an AsyncTask worker thread,
     * with the outcome decided in onPostExecute from the returned string.
     */
    private class AttendanceReportJsonTask extends AsyncTask<String, String, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            postValuesArrayList = new ArrayList<>();
            pd = ProgressDialog.show(MainActivitys.this, "", "Loading", true, false);
        }

        private StringBuilder buffer;

        protected String doInBackground(String... params) {


            try {
                URL url = new URL(params[0]);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.connect();
                InputStream stream = connection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
                buffer = new StringBuilder();
                String line = "";
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                }


                String finalJson = buffer.toString();
                JSONObject parentObject = new JSONObject(finalJson);
                JSONArray parentArray = parentObject.getJSONArray("StudentAttendance");

                for (int i = 0; i < parentArray.length(); i++) {
                    JSONObject finalObject = parentArray.getJSONObject(i);
                    String log_id = finalObject.getString("log_id");
                    String emp_id = finalObject.getString("emp_id");
                    String stud_id = finalObject.getString("stud_id");
                    String is_present = finalObject.getString("is_present");
                    String sub_id = finalObject.getString("sub_id");
                    String subject_name = finalObject.getString("subject_name");
                    String date = finalObject.getString("date");
                    String start_time = finalObject.getString("start_time");
                    String end_time = finalObject.getString("end_time");
                    String sem_id = finalObject.getString("sem_id");
                    String year = finalObject.getString("year");
                    String month = finalObject.getString("month");
                    String day = finalObject.getString("day");

                    Informations postValues = new Informations();

                    postValues.setLog_id(log_id);
                    postValues.setEmp_id(emp_id);
                    postValues.setStud_id(stud_id);
                    postValues.setIs_present(is_present);
                    postValues.setSub_id(sub_id);
                    postValues.setSubject_name(subject_name);
                    postValues.setDate(date);
                    postValues.setStart_time(start_time);
                    postValues.setEnd_time(end_time);
                    postValues.setSem_id(sem_id);
                    postValues.setYear(year);
                    postValues.setMonth(month);
                    postValues.setDay(day);

                    postValuesArrayList.add(postValues);
                }
                return "Successful";

            } catch (JSONException | IOException e) {
                e.printStackTrace();
            }
            return String.valueOf(buffer);

        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // s is "Successful" after a clean parse, which opens the pop-up. It is "null" when the
            // buffer was never created. For the body "No Data Found", parsing fails on a
            // non-object, so that text is returned and the no-records label shows.
            if (!s.equals("null")) {
                if (s.equals("\"No Data Found\"")) {
                    textView.setVisibility(View.VISIBLE);
                    Snackbar.make(findViewById(android.R.id.content), "No Attendance On This Date Yet",
                            Snackbar.LENGTH_LONG).show();
                }
                else {
                    textView.setVisibility(View.GONE);
                    Intent intent=new Intent(MainActivitys.this,ListPopUpActivity.class);
                    intent.putExtra("day",selectedDate.dayToString());
                    intent.putExtra("week",selectedDate.dayOfWeekToStringName());
                    startActivity(intent);

                }
            } else {
                Snackbar.make(findViewById(android.R.id.content), "SomeThing Went Wrong Please Try Again Later",
                        Snackbar.LENGTH_LONG).show();
            }
            pd.dismiss();

        }
    }

    /**
     * Same parsing as AttendanceReportVolleyTask, but the URL is built inside the method rather
     * than passed in.
     */
    public void AttendanceVolleyTask() {
        postValuesArrayList = new ArrayList<>();
        pd = ProgressDialog.show(MainActivitys.this, "", "Loading", true, false);
        RequestQueue queue = Volley.newRequestQueue(MainActivitys.this);
        String url = "";
        StringRequest postRequest = new StringRequest(com.android.volley.Request.Method.GET, url,
                new Response.Listener<String>() {
                    String log_id, emp_id, stud_id, is_present, sub_id, subject_name, date, start_time, end_time, sem_id, year, month, day, present, absent, Column1;

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject parentObject = new JSONObject(response);
                            JSONArray parentArray = parentObject.getJSONArray("StudentAttendance");
                            for (int i = 0; i < parentArray.length(); i++) {
                                JSONObject finalObject = parentArray.getJSONObject(i);
                                log_id = finalObject.getString("log_id");
                                emp_id = finalObject.getString("emp_id");
                                stud_id = finalObject.getString("stud_id");
                                is_present = finalObject.getString("is_present");
                                sub_id = finalObject.getString("sub_id");
                                subject_name = finalObject.getString("subject_name");
                                date = finalObject.getString("date");
                                start_time = finalObject.getString("start_time");
                                end_time = finalObject.getString("end_time");
                                sem_id = finalObject.getString("sem_id");
                                year = finalObject.getString("year");
                                month = finalObject.getString("month");
                                day = finalObject.getString("day");
                                Informations postValues = new Informations();

                                postValues.setLog_id(log_id);
                                postValues.setEmp_id(emp_id);
                                postValues.setStud_id(stud_id);
                                postValues.setIs_present(is_present);
                                postValues.setSub_id(sub_id);
                                postValues.setSubject_name(subject_name);
                                postValues.setDate(date);
                                postValues.setStart_time(start_time);
                                postValues.setEnd_time(end_time);
                                postValues.setSem_id(sem_id);
                                postValues.setYear(year);
                                postValues.setMonth(month);
                                postValues.setDay(day);

                                postValuesArrayList.add(postValues);
                            }

                            // These checks and the dismiss are inside the try. They run only when
                            // the body parsed as an object with a "StudentAttendance" array.
                            if (!response.equals("null")) {
                                if (response.equals("\"No Data Found\"")) {
                                    textView.setVisibility(View.VISIBLE);
                                    Snackbar.make(findViewById(android.R.id.content), "No Attendance On This Date Yet", Snackbar.LENGTH_LONG).show();
                                }
                                else {
                                    textView.setVisibility(View.GONE);
                                    Intent intent=new Intent(MainActivitys.this,ListPopUpActivity.class);
                                    intent.putExtra("day",selectedDate.dayToString());
                                    intent.putExtra("week",selectedDate.dayOfWeekToStringName());
                                    startActivity(intent);

                                }
                            }
                            else {
                                Snackbar.make(findViewById(android.R.id.content), "SomeThing Went Wrong Please Try Again Later",
                                        Snackbar.LENGTH_LONG).show();
                            }
                            pd.dismiss();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }
        );
        queue.add(postRequest);
    }


    /**
     * Makes the action bar's up arrow act like Back. Returning true marks the navigation as
     * handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;

    }

    /**
     * Reads the monthly summary from the local database by column position: year, month, month
     * name, total lectures, absent, present. It appends one Informations per row to the shared
     * static list without clearing it. An empty cursor is only logged, and the list comes back
     * unchanged.
     */
    public static List<Informations> getArrayList() {
        // A static method has no activity to use, so the manager is built on the application
        // context.
        dbManager = new DBManager(App.getAppContext());
        Cursor cursor = dbManager.getStudentAttendanceDetail();
        if (cursor.getCount() == 0) {
            Log.d("tag", "error occured");
        }

        while (cursor.moveToNext()) {
            Informations postValues = new Informations();
            String year = cursor.getString(0);
            String month = cursor.getString(1);
            String monthName = cursor.getString(2);
            String total_lectures = cursor.getString(3);
            String absent = cursor.getString(4);
            String present = cursor.getString(5);


            postValues.setYear(year);
            postValues.setMonth(month);
            postValues.setMonthName(monthName);
            postValues.setTotal_lectures(total_lectures);
            postValues.setAbsent(absent);
            postValues.setPresent(present);
            postValuesArrayList.add(postValues);
        }
        // Closed after the loop so the cursor is released before the list is returned.
        cursor.close();
        return postValuesArrayList;
    }

    /**
     * Returns the counts list filled by AttendanceJsonTask. It is null until that task's
     * onPreExecute has run.
     */
    public List<Informations> getArrayListcount() {
        return postValuesArrayListCount;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("", "");
    }
}
