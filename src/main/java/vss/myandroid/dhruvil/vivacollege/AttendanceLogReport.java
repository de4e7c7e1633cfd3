/*
 * Lets the user pick a from and to date, fetches attendance log rows for that range and user from
 * a web API with Volley, and shows them in a ListView. After a report loads, a second button
 * fetches an export version of the same range, writes it as an .xls workbook with Apache POI into
 * the app's external files directory, and opens it in a viewer through a FileProvider content URI.
 * The date pickers write their choice into two TextViews, and every request reads its dates back
 * from that text. The static excelarray is cleared before each export, filled from the response,
 * and then read row by row when the sheet is written. Two AsyncTask classes hold HttpURLConnection
 * versions of the same two fetches and share the activity's lists and dialogs.
 */
package vss.myandroid.dhruvil.vivacollege;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All work starts from click handlers on the main thread, and Volley runs the network calls. The
 * listed rows live in arrayList, and the export rows live in the static excelarray.
 */
public class AttendanceLogReport extends AppCompatActivity {

    /**
     * Used only for the log line when storage is unavailable in saveExcelFile.
     */
    static String TAG = "ExcelLog";

    ListView listView;
    /**
     * Replaced with a new list before each report fetch so rows from an earlier range are not
     * mixed in; the adapter is built on this list.
     */
    ArrayList<Information> arrayList;
    AttendanceLogReportAdapter attendanceLogReportAdapter;
    /**
     * Created only in JSONTask1.onPreExecute, so volleyTask checks it for null before dismissing
     * it.
     */
    ProgressDialog progressDialog;

    /**
     * groups, userid, AYID and LOGIN_TYPE come from "MyPrefsFile" in onCreate, with "" when a key
     * is missing; userid becomes the last path segment of both request URLs.
     */
    String groups;
    String userid;
    String fromdate;
    String todate;
    /**
     * Loading dialog shown by AttendancereportVolleyTask and AttendancereportJsonTask and
     * dismissed in their response handlers.
     */
    ProgressDialog pd;
    SharedPreferences sharedPreferences;
    /**
     * Scratch fields for the export record being parsed; volleyTask and JSONTask1 overwrite them
     * on each record, so after the loop they hold the last record's values.
     */
    String Date;
    String Branch;
    String subject;
    String Time;
    String log_type;
    String Remark;
    String cnt;
    String AYID;
    String LOGIN_TYPE;

    TextView fromDates;
    TextView toDates;
    FloatingActionButton getreport;
    FloatingActionButton getReportexcel;

    /**
     * Captured once in onCreate as the current date; both pickers open on it, and month is
     * zero-based as Calendar.MONTH and DatePickerDialog both expect.
     */
    Calendar calendar;
    /**
     * Set to day-Mon-year by whichever picker was used last, so it holds only the most recent
     * choice.
     */
    private String date;
    /**
     * Indexed by the zero-based month from the picker; these abbreviations end up in the date text
     * placed into request URLs.
     */
    final String[] MONTHS = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
    int day;
    int month;
    int year;
    /**
     * Static, so every instance and inner task shares one list; onCreate replaces it with an empty
     * list, and the export button clears it before each fetch so rows are not appended twice.
     */
    static ArrayList<MainGtSt> excelarray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_log_report);

        // The Up arrow is handled by onSupportNavigateUp, which falls back to back navigation.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Attendance Report");

        sharedPreferences = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        groups = sharedPreferences.getString("groupids", "");
        userid = sharedPreferences.getString("staffuserid", "");
        AYID = sharedPreferences.getString("ayid", "");
        LOGIN_TYPE = sharedPreferences.getString("LOGIN_TYPE", "");

        listView = (ListView) findViewById(R.id.listview);
        fromDates = (TextView) findViewById(R.id.fromDate);
        toDates = (TextView) findViewById(R.id.toDate);
        getreport = (FloatingActionButton) findViewById(R.id.getreport);
        getReportexcel = (FloatingActionButton) findViewById(R.id.getreportexcel);
        excelarray = new ArrayList<>();
        // Installs a VM policy with no detections enabled, replacing any VM policy set earlier in
        // the process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        //Current Date Display
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        //call Dialog for set Date
        fromDates.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setfromDate(view);
            }
        });

        toDates.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settoDate(view);
            }
        });

        getreport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dates are taken from the TextView text at click time; text still equal to
                // "From Date" or "To Date" counts as not chosen.
                todate = toDates.getText().toString();
                fromdate = fromDates.getText().toString();

                if (todate.equals("To Date") || fromdate.equals("From Date")) {

                    // The from date is checked first, so with neither date set only the from
                    // message appears.
                    if (fromdate.equals("From Date")) {
                        Snackbar.make(findViewById(android.R.id.content), "Please Select From date", Snackbar.LENGTH_SHORT).show();
                        return;
                    }
                    if (todate.equals("To Date")) {
                        Snackbar.make(findViewById(android.R.id.content), "Please Select To date", Snackbar.LENGTH_SHORT).show();
                        return;
                    }
                } else {
                    // The export button stays hidden until this fetch succeeds, so export is
                    // offered only after a report has loaded. The to date is passed before the
                    // from date, matching the URL path order.
                    getReportexcel.setVisibility(View.INVISIBLE);
                    AttendancereportVolleyTask(todate, fromdate, userid);
                }
            }
        });

        getReportexcel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both branches fetch with the same arguments; clearing first keeps the previous
                // export's rows out of the new file. The dates are read from the TextViews again,
                // so a picker changed after loading changes the export range too.
                if (excelarray.size() == 0) {
                    volleyTask(toDates.getText().toString(), fromDates.getText().toString(), userid);
                } else {
                    excelarray.clear();
                    volleyTask(toDates.getText().toString(), fromDates.getText().toString(), userid);
                }
            }
        });
    }

    /**
     * Builds a GET URL from the to date, the from date, the literal segment "grp" and the user id,
     * with the date text inserted as shown (year-Mon-day). Each call creates its own RequestQueue.
     * The response listener parses the rows, binds them to the list and re-shows the export
     * button, while the error listener only reports failure.
     */
    public void AttendancereportVolleyTask(final String todate, final String fromdate, final String userid) {

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        String url = "http://attendance.example/APPAPI/APPAPI/Attendance/getattendancereport/" + todate + "/" + fromdate + "/grp/" + userid;

        // This dialog cannot be cancelled; it is dismissed when the request answers or fails.
        pd = ProgressDialog.show(this, "", "Loading", true, false);
        // The adapter is created on this list when the response arrives, so the list must exist
        // before the request is queued.
        arrayList = new ArrayList<>();

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                    String Date;
                    String Branch;
                    String Time;
                    String log_type;
                    String Remark;
                    String cnt;

                    @Override
                    public void onResponse(String response) {
                        try {
                            // If the body is not a JSON object with an "Attendancelog" array, the
                            // exception is only printed. Rows parsed before the failure stay in
                            // arrayList, and the list is still bound unless the body is exactly
                            // "unsuccessful".
                            JSONObject jsonObject2 = new JSONObject(response);
                            JSONArray jsonArray2 = jsonObject2.getJSONArray("Attendancelog");
                            for (int i = 0; i < jsonArray2.length(); i++) {
                                // Response keys map onto Information setters: Date to name, Branch
                                // to batch_no, Time to strTime, log_type to logType, Remark to
                                // remark, cnt to classs. A missing key makes getString throw and
                                // ends the loop at that record.
                                Information info = new Information(null, null, null);
                                JSONObject jsonObject1 = jsonArray2.getJSONObject(i);
                                info.setName(jsonObject1.getString("Date"));
                                info.setBatch_no(jsonObject1.getString("Branch"));
                                info.setStrTime(jsonObject1.getString("Time"));
                                info.setLogType(jsonObject1.getString("log_type"));
                                info.setRemark(jsonObject1.getString("Remark"));
                                info.setClasss(jsonObject1.getString("cnt"));

                                arrayList.add(info);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Only a body that is exactly the text "unsuccessful" takes the failure
                        // branch; any other body binds whatever rows were parsed, even none.
                        if (!response.equals("unsuccessful")) {
                            attendanceLogReportAdapter = new AttendanceLogReportAdapter(AttendanceLogReport.this, arrayList);
                            listView.setAdapter(attendanceLogReportAdapter);
                            getReportexcel.setVisibility(View.VISIBLE);
                        } else {
                            Snackbar.make(findViewById(android.R.id.content), "Something Went Wrong! Please Try Again Later", Snackbar.LENGTH_LONG).show();
                        }
                        // The dialog is dismissed after either branch; transport errors dismiss it
                        // in onErrorResponse instead.
                        pd.dismiss();
                    }
                }
                , new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                Snackbar.make(findViewById(android.R.id.content), "Something Went Wrong! Please Try Again Later", Snackbar.LENGTH_LONG).show();
            }
        }
        );

        requestQueue.add(stringRequest);
    }

    /**
     * Fetches the export rows for the range, fills excelarray, writes the workbook and opens it.
     * Unlike the report fetch, it shows no progress dialog, and its URL has no "grp" segment.
     */
    public void volleyTask(String todate, String fromdate, final String userid) {
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        String url = "http://attendance.example/APPAPI/APPAPI/Attendanceexcel/" + todate + "/" + fromdate + "/" + userid;

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject2 = new JSONObject(response);
                            JSONArray jsonArray = jsonObject2.getJSONArray("Attendancelogexcel");
                            StringBuffer buffer = new StringBuffer();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                // These assignments go to the activity fields, not locals, so each
                                // record overwrites the previous values.
                                Date = jsonObject1.getString("Date");
                                Branch = jsonObject1.getString("Branch");
                                subject = jsonObject1.getString("subject");
                                Time = jsonObject1.getString("Time");
                                log_type = jsonObject1.getString("log_type");
                                Remark = jsonObject1.getString("Remark");
                                cnt = jsonObject1.getString("cnt");

                                String str = "Date= " + Date + "\nBranch=  " + Branch + "\nsubject=  " + subject + "\nTime=  " + Time + "\nlog_type=  " + log_type + "\nRemark=  " + Remark + "\ncnt=  " + cnt + "\n\n\n\n";
                                buffer.append(str);

                                // One MainGtSt per record keeps all seven values, but
                                // saveExcelFile writes only the first six columns, so cnt is not
                                // exported.
                                MainGtSt ss = new MainGtSt();
                                ss.setDate(Date);
                                ss.setBranch(Branch);
                                ss.setSubject(subject);
                                ss.setTime(Time);
                                ss.setLog_type(log_type);
                                ss.setRemark(Remark);
                                ss.setCnt(cnt);

                                excelarray.add(ss);
                            }
                            // A JSONException anywhere above jumps to the catch, so no file is
                            // written and no message is shown; only the stack trace is printed.
                            if (!response.equals("unsuccessful")) {
                                Calendar cc = Calendar.getInstance();
                                // The time stamp makes each file name unique to the second, and
                                // colons become dashes so the name has none; a time of 14:05:09
                                // becomes "14-05-09". MMM follows the default locale.
                                SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");
                                String formattedDate = dateFormat.format(cc.getTime());
                                formattedDate = formattedDate.replace(":", "-");
                                // saveExcelFile reads excelarray, so it must run after the loop
                                // has filled it.
                                if (!saveExcelFile(AttendanceLogReport.this, formattedDate + " " + "AttendanceReport.xls")) {
                                    Snackbar.make(findViewById(android.R.id.content), "Something Went Wrong Please Try Again Later", Snackbar.LENGTH_LONG).show();
                                    return;
                                }

                                // The path rebuilt here must match the name passed to
                                // saveExcelFile: the same formattedDate plus "
                                // AttendanceReport.xls" under getExternalFilesDir(null). The
                                // authority must match a FileProvider declared for the package
                                // with a path covering that directory, or getUriForFile throws
                                // IllegalArgumentException.
                                Uri test = FileProvider.getUriForFile(AttendanceLogReport.this, getPackageName() + ".fileprovider", new File(getExternalFilesDir(null) + "/" + formattedDate + " AttendanceReport.xls"));
                                Intent intentExcel = new Intent(Intent.ACTION_VIEW);
                                intentExcel.setDataAndType(test, "application/vnd.ms-excel");
                                // setFlags replaces all earlier flags, so the intent ends with
                                // FLAG_ACTIVITY_NEW_TASK plus the read grant added next, which
                                // lets the viewer app open the content URI.
                                intentExcel.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intentExcel.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intentExcel.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                // Without an app that handles the .xls MIME type, startActivity
                                // throws, and the user gets a toast instead.
                                try {
                                    startActivity(intentExcel);
                                } catch (ActivityNotFoundException e) {
                                    Toast.makeText(AttendanceLogReport.this, "No Application Available to View Excel", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                if (excelarray.size() == 0) {
                                    Snackbar.make(findViewById(android.R.id.content), "No logs to Show", Snackbar.LENGTH_LONG).show();
                                } else {
                                    Snackbar.make(findViewById(android.R.id.content), "Something Went Wrong Please Try Again Later", Snackbar.LENGTH_LONG).show();
                                }
                            }
                            // no progress dialog is created on this path
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                , new Response.ErrorListener() {
            // Only reports failure; no dialog exists on this path to dismiss.
            @Override
            public void onErrorResponse(VolleyError error) {
                Snackbar.make(findViewById(android.R.id.content), "Something Went Wrong Please Try Again Later", Snackbar.LENGTH_LONG).show();
            }
        }
        );

        requestQueue.add(stringRequest);
    }

    /**
     * Both checks read Environment.getExternalStorageState(), and saveExcelFile needs the state to
     * be MEDIA_MOUNTED.
     */
    private static boolean isExternalStorageReadOnly() {
        String extStorageState = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED_READ_ONLY.equals(extStorageState);
    }

    private static boolean isExternalStorageAvailable() {
        String extStorageState = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(extStorageState);
    }

    /**
     * Builds an HSSF (binary .xls) workbook with one sheet, a header row at index 0, and one row
     * per excelarray entry below it. It writes the workbook to fileName in the app-specific
     * external files directory and returns true only if the write finished. An empty excelarray
     * still produces a header-only file.
     */
    private boolean saveExcelFile(Context context, String fileName) {

        if (!isExternalStorageAvailable() || isExternalStorageReadOnly()) {
            Log.e(TAG, "Storage not available or read only");
            return false;
        }

        boolean success = false;

        //Create Excel WorkBook
        Workbook wb = new HSSFWorkbook();

        Sheet sheet1 = null;
        sheet1 = wb.createSheet("Attendancelog");

        Row row1 = sheet1.createRow(0);

        Cell cw = row1.createCell(0);
        cw.setCellValue("Date");

        Cell cw1 = row1.createCell(1);
        cw1.setCellValue("  Branch  ");

        Cell cw2 = row1.createCell(2);
        cw2.setCellValue("  Subject  ");

        Cell cw3 = row1.createCell(3);
        cw3.setCellValue("  Time  ");

        Cell cw4 = row1.createCell(4);
        cw4.setCellValue("  Log Type  ");

        Cell cw5 = row1.createCell(5);
        cw5.setCellValue("  Remark  ");

        // rowindex runs from 1 to the list size, so entry i lands on row i + 1 below the header;
        // three entries fill rows 1, 2 and 3.
        int rowindex = 0;
        for (int i = 0; i < excelarray.size(); i++) {

            rowindex = rowindex + 1;
            Row row = null;
            if (rowindex <= excelarray.size()) {
                row = sheet1.createRow(rowindex);
            }
            row.createCell(0).setCellValue(excelarray.get(i).getDate());
            row.createCell(1).setCellValue(excelarray.get(i).getBranch());
            row.createCell(2).setCellValue(excelarray.get(i).getSubject());
            row.createCell(3).setCellValue(excelarray.get(i).getTime());
            row.createCell(4).setCellValue(excelarray.get(i).getLog_type());
            row.createCell(5).setCellValue(excelarray.get(i).getRemark());
        }
        // Column width is in 1/256ths of a character, so 15 * 500 = 7500 is roughly 29
        // characters; each of the six columns gets it.
        for (int i = 0; i < 6; i++) {
            sheet1.setColumnWidth(i, (15 * 500));
        }
        // Create a path where we will place our List of objects on external storage
        File file = new File(context.getExternalFilesDir(null), fileName);
        FileOutputStream os = null;
        try {
            os = new FileOutputStream(file);
            wb.write(os);
            Log.w("FileUtils", "Writing file" + file);
            success = true;
        } catch (IOException e) {
            Log.w("FileUtils", "Error writing " + file, e);
        } catch (Exception e) {
            Log.w("FileUtils", "Failed to save file", e);
        } finally {
            // Closing runs on every path; a failure to close is only printed and does not change
            // the returned result.
            try {
                if (null != os)
                    os.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return success;
    }

    /**
     * showDialog keeps the dialog that onCreateDialog returns for each id, so later taps reopen
     * the same picker with its last chosen date.
     */
    public void setfromDate(View view) {
        showDialog(999);
    }

    public void settoDate(View view) {
        showDialog(993);
    }


    @Override
    protected Dialog onCreateDialog(int id) {
        if (id == 999) {
            return new DatePickerDialog(this,
                    myFromDateListener, year, month, day);
        }

        if (id == 993) {
            return new DatePickerDialog(this,
                    myToDateListener, year, month, day);
        }
        return null;
    }

    /**
     * A field initializer, so the listener exists before onCreateDialog can first build the
     * picker.
     */
    DatePickerDialog.OnDateSetListener myFromDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker picker,
                              int year, int month, int dayOfMonth) {
            showFromDate(year, month, dayOfMonth);
        }
    };

    /**
     * Turns the picker's zero-based month into its abbreviation, stores day-Mon-year in date, and
     * shows year-Mon-day in fromDates. For example, month 2 and day 5 give "Mar" and the text
     * "<year>-Mar-5". The day is not zero-padded, and this text goes straight into the request
     * URLs.
     */
    public void showFromDate(int year, int month, int day) {
        String Month = null;
        if (month == 0) {
            Month = MONTHS[0];
        } else if (month == 1) {
            Month = MONTHS[1];
        } else if (month == 2) {
            Month = MONTHS[2];
        } else if (month == 3) {
            Month = MONTHS[3];
        } else if (month == 4) {
            Month = MONTHS[4];
        } else if (month == 5) {
            Month = MONTHS[5];
        } else if (month == 6) {
            Month = MONTHS[6];
        } else if (month == 7) {
            Month = MONTHS[7];
        } else if (month == 8) {
            Month = MONTHS[8];
        } else if (month == 9) {
            Month = MONTHS[9];
        } else if (month == 10) {
            Month = MONTHS[10];
        } else if (month == 11) {
            Month = MONTHS[11];
        }

        // Day-first order here differs from the year-first text shown in the TextView.
        date = String.valueOf(day + "-" + Month + "-" + year);

        fromDates.setText(new StringBuilder().append(year)
                .append("-").append(Month).append("-").append(day));

    }

    DatePickerDialog.OnDateSetListener myToDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker picker,
                              int year, int month, int dayOfMonth) {
            showToDate(year, month, dayOfMonth);
        }
    };

    /**
     * Same mapping as showFromDate, but the year-Mon-day text goes into toDates, which the report
     * and export requests use as their to date.
     */
    public void showToDate(int year, int month, int day) {
        String Month = null;
        if (month == 0) {
            Month = MONTHS[0];
        } else if (month == 1) {
            Month = MONTHS[1];
        } else if (month == 2) {
            Month = MONTHS[2];
        } else if (month == 3) {
            Month = MONTHS[3];
        } else if (month == 4) {
            Month = MONTHS[4];
        } else if (month == 5) {
            Month = MONTHS[5];
        } else if (month == 6) {
            Month = MONTHS[6];
        } else if (month == 7) {
            Month = MONTHS[7];
        } else if (month == 8) {
            Month = MONTHS[8];
        } else if (month == 9) {
            Month = MONTHS[9];
        } else if (month == 10) {
            Month = MONTHS[10];
        } else if (month == 11) {
            Month = MONTHS[11];
        }

        date = String.valueOf(day + "-" + Month + "-" + year);

        toDates.setText(new StringBuilder().append(year)
                .append("-").append(Month).append("-").append(day));

    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * The same report fetch as AttendancereportVolleyTask, done with HttpURLConnection on a worker
     * thread. strings[0] is the full URL. onPreExecute shows pd and resets arrayList on the main
     * thread. doInBackground fills the list and returns a status string, and onPostExecute binds
     * the list and dismisses pd.
     */
    private class AttendancereportJsonTask extends AsyncTask<String, String, String> {

        private StringBuilder buffer;
        String Date;
        String Branch;
        String Time;
        String log_type;
        String Remark;
        String cnt;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = ProgressDialog.show(AttendanceLogReport.this, "", "Loading", true, false);
            arrayList = new ArrayList<>();
        }

        @Override
        protected String doInBackground(String... strings) {

            String line;
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;

            try {

                URL url = new URL(strings[0]);

                //connect to url
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.connect();

                InputStream inputStream = urlConnection.getInputStream();

                //Read content of inputStream using BufferedReader
                reader = new BufferedReader(new InputStreamReader(inputStream));
                buffer = new StringBuilder();
                // Lines are joined without separators, which does not affect JSON parsing.
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                }

                String finalJson = buffer.toString();
                //Using the content of string create JSONObject
                JSONObject parentJsonObject = new JSONObject(finalJson);
                JSONArray jsonArray = parentJsonObject.getJSONArray("Attendancelog");

                for (int i = 0; i < jsonArray.length(); i++) {
                    Information info = new Information(null, null, null);
                    JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                    info.setName(jsonObject2.getString("Date"));
                    info.setBatch_no(jsonObject2.getString("Branch"));
                    info.setStrTime(jsonObject2.getString("Time"));
                    info.setLogType(jsonObject2.getString("log_type"));
                    info.setRemark(jsonObject2.getString("Remark"));
                    info.setClasss(jsonObject2.getString("cnt"));
                    arrayList.add(info);
                }
            } catch (JSONException | IOException e) {
                e.printStackTrace();
                return "unsuccessful";
            }
            return "Successful";
        }

        @Override
        protected void onPostExecute(String str) {
            super.onPostExecute(str);
            // Compares against the status string from doInBackground, not the server body.
            if (!str.equals("unsuccessful")) {
                attendanceLogReportAdapter = new AttendanceLogReportAdapter(AttendanceLogReport.this, arrayList);
                listView.setAdapter(attendanceLogReportAdapter);
                getReportexcel.setVisibility(View.VISIBLE);
            } else {
                Snackbar.make(findViewById(android.R.id.content), "Something Went Wrong! Please Try Again Later", Snackbar.LENGTH_LONG).show();
            }
            pd.dismiss();
        }
    }


    /**
     * The export fetch done on a worker thread. Its progress dialog is stored in the activity
     * field so volleyTask's null check and this task's onPostExecute can reach it. doInBackground
     * appends to the shared excelarray, and onPostExecute writes and opens the file exactly as
     * volleyTask does.
     */
    public class JSONTask1 extends AsyncTask<String, String, String> {

        StringBuffer responseBuffer;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(AttendanceLogReport.this);
            progressDialog.setTitle("Processing...");
            progressDialog.setMessage("Please Wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            HttpURLConnection httpURLConnection = null;
            BufferedReader reader = null;

            try {
                URL url = new URL(strings[0]);

                //connect to url
                httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.connect();

                //Read content of inputStream using BufferedReader
                InputStream inputStream = httpURLConnection.getInputStream();
                reader = new BufferedReader(new InputStreamReader(inputStream));
                // Holds the raw response; the per-record text is built in a separate buffer below.
                responseBuffer = new StringBuffer();

                String line;
                while ((line = reader.readLine()) != null) {
                    responseBuffer.append(line);
                }

                String finalJson = responseBuffer.toString();

                //Using the content of string create JSONObject
                JSONObject parentJsonObject = new JSONObject(finalJson);
                JSONArray jsonArray = parentJsonObject.getJSONArray("Attendancelogexcel");

                StringBuffer buffer = new StringBuffer();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    Date = jsonObject1.getString("Date");
                    Branch = jsonObject1.getString("Branch");
                    subject = jsonObject1.getString("subject");
                    Time = jsonObject1.getString("Time");
                    log_type = jsonObject1.getString("log_type");
                    Remark = jsonObject1.getString("Remark");
                    cnt = jsonObject1.getString("cnt");

                    String str = "Date= " + Date + "\nBranch=  " + Branch + "\nsubject=  " + subject + "\nTime=  " + Time + "\nlog_type=  " + log_type + "\nRemark=  " + Remark + "\ncnt=  " + cnt + "\n\n\n\n";
                    buffer.append(str);

                    MainGtSt ss = new MainGtSt();
                    ss.setDate(Date);
                    ss.setBranch(Branch);
                    ss.setSubject(subject);
                    ss.setTime(Time);
                    ss.setLog_type(log_type);
                    ss.setRemark(Remark);
                    ss.setCnt(cnt);

                    excelarray.add(ss);
                }
                // With zero records the result is "", which is not "unsuccessful", so
                // onPostExecute still writes a header-only file.
                return buffer.toString();
            } catch (MalformedURLException e) {
                e.printStackTrace();
                return "unsuccessful";
            } catch (IOException | JSONException e) {
                e.printStackTrace();
                return "unsuccessful";
            } finally {
                //Close the connection and reader
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
                try {
                    if (reader != null) {
                        reader.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        protected void onPostExecute(String s) {
            // The same file-name rule as volleyTask; the name passed to saveExcelFile and the one
            // used for the URI must match.
            if (!s.equals("unsuccessful")) {
                Calendar cc = Calendar.getInstance();
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");
                String formattedDate = dateFormat.format(cc.getTime());
                formattedDate = formattedDate.replace(":", "-");

                if (!saveExcelFile(AttendanceLogReport.this, formattedDate + " AttendanceReport.xls")) {
                    Snackbar.make(findViewById(android.R.id.content), "Something Went Wrong Please Try Again Later", Snackbar.LENGTH_LONG).show();
                    // Dismissed here because the early return skips the dismiss at the end.
                    progressDialog.dismiss();
                    return;
                }

                Uri test = FileProvider.getUriForFile(AttendanceLogReport.this, getPackageName() + ".fileprovider", new File(getExternalFilesDir(null) + "/" + formattedDate + " AttendanceReport.xls"));
                Intent intentExcel = new Intent(Intent.ACTION_VIEW);
                intentExcel.setDataAndType(test, "application/vnd.ms-excel");
                intentExcel.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intentExcel.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intentExcel.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    startActivity(intentExcel);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(AttendanceLogReport.this, "No Application Available to View Excel", Toast.LENGTH_SHORT).show();
                }
            } else {
                // An empty list means the failure came before any record; otherwise some rows were
                // parsed before the error.
                if (excelarray.size() == 0) {
                    Snackbar.make(findViewById(android.R.id.content), "No logs to Show", Snackbar.LENGTH_LONG).show();
                } else {
                    Snackbar.make(findViewById(android.R.id.content), "Something Went Wrong Please Try Again Later", Snackbar.LENGTH_LONG).show();
                }
            }
            // Reached after success and after both failure messages, so the dialog closes on all
            // paths except the early return above.
            progressDialog.dismiss();
        }
    }
}
