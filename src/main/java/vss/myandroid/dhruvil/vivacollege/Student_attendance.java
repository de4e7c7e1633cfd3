/*
 * Runs a screen where a staff member picks a class and subject row, a start and end time and,
 * optionally, other staff for that session. It then opens StudentDetailsAttendance with these
 * values as Intent extras and closes itself. onResume starts JsonAttendanceClassDetails, which
 * loads the class rows as JSON from the web API, caches them through DBManager and puts them in
 * the list. When there is no connection, onCreate first fills the list from that cache. Tapping a
 * row asks whether to add a professor. "Yes" runs StaffNames, which fills the shared builder with
 * a multi-choice list; its OK button checks the times and launches. "No" checks the times and
 * launches directly. The tasks and the click handlers share data, pos, starttime, endtime, hour,
 * min and date.
 */
package vss.myandroid.dhruvil.vivacollege;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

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
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that holds the list, the time pickers and the dialog builder whose buttons are wired in
 * onCreate and whose staff items are supplied later by StaffNames.
 */
public class Student_attendance extends AppCompatActivity
 {
/**
 * Created by JsonAttendanceClassDetails.onPreExecute. Both tasks call dismiss on it at the end of
 * onPostExecute.
 */
private ProgressDialog pd;
    TextView dateView,starttimeView,endTimeText;
    DatePicker datePicker;
    Calendar calendar;
    /**
     * year, month and day hold today's date and are only the initial value of the date picker;
     * month is zero-based as Calendar returns it. pos is the index into data of the row whose
     * "Yes" answer started StaffNames, and the staff dialog's OK button reads it later.
     */
    int year,month,day,pos;
    /**
     * hour and min hold the last time picked, padded to two digits by either picker, and are sent
     * as extras. days is today's date as year-month-day without padding, so month index 2 and day
     * 5 end in "-3-5".
     */
    String div,hour,min,time,days,classs,groupid,subid,semid,subject,ayid,userids;
    /**
     * Times as 24-hour "HH:mm:ss" text; both are compared as strings and then parsed before any
     * launch.
     */
    private String starttime,endtime;
    /**
     * Parsed results of the time check, compared with before().
     */
    private Date startTime,EndTime;
    /**
     * Display text of the picked date, such as "5-Mar-" plus the year, sent as the "date" extra;
     * days is set once in onCreate and the date picker does not change it.
     */
    private String date;
    SharedPreferences settings;
    SharedPreferences.Editor editor;
    DBHelper dbHelper;
    DBManager dbManager;
    /**
     * Row being turned into extras; it is replaced on each row click and before each launch.
     */
    private Information item;
    ListView listView;
    private int mYear, mMonth, mDay,mHour,mMinute;
    AlertDialog.Builder builder;
    /**
     * Parallel to staffnames and arrayList2: index i in each refers to the same staff member.
     */
    String[] staffNameItems;
    boolean[] checkedValues;
    private boolean start,end;
    /**
     * add is true when every staff item is checked, which makes the neutral button clear all
     * instead of checking all; flag records whether StaffNames found any names.
     */
    boolean add,flag=false;
    /**
     * Accumulates the response body in both tasks.
     */
    StringBuilder buffer;
    private ArrayList<String> arrayList2;
    ArrayList<Information> data = new ArrayList<Information>();
    ArrayList<Information> staffnames;
    /**
     * Indices of the checked staff items, in the order they were checked.
     */
    ArrayList<Integer>itemsSelected;
    /**
     * Indexed by the zero-based Calendar month in showDate.
     */
    final String[] MONTHS = {"Jan","Feb","Mar","Apr","May","Jun","Jul","Aug","Sep","Oct","Nov","Dec"};

    /**
     * Sets up today's date, default times, preferences and the listeners for the time fields, the
     * list rows and the staff dialog buttons.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_attendance);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Attendance");
        // Parser for a date, a 12-hour field and an am/pm marker; the time check builds strings
        // such as days + " 14:30:00 pm" for it.
        SimpleDateFormat Time = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss aa", Locale.ENGLISH);
        listView = (ListView) findViewById(R.id.listview);
        dateView = (TextView) findViewById(R.id.datetext);
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // Sets both date and the date label to today before any picking.
        showDate(year, month, day);
        // Built once here, so the time check always parses against today whatever date is picked.
        days=year+"-"+(month+1)+"-"+day;
        starttimeView=(TextView)findViewById(R.id.starttimetext);
        endTimeText=(TextView)findViewById(R.id.endtimetext);
        // 24-hour format, also used by the start picker to compute the default end.
        SimpleDateFormat mdformat = new SimpleDateFormat("HH:mm:ss");
        String strDate = mdformat.format(calendar.getTime());
        starttimeView.setText(strDate);
        Calendar calendar2 = Calendar.getInstance();
        // The default end is 45 minutes after now; 10:30:15 gives 11:15:15.
        calendar2.add(Calendar.MINUTE,45);
        String strDate2 = mdformat.format(calendar2.getTime());
        endTimeText.setText(strDate2);
        starttime= strDate;
        endtime=strDate2;
        // These start unpadded (9 stays "9") until a picker writes them.
        hour =String.valueOf(calendar.get(Calendar.HOUR_OF_DAY));
        min=String.valueOf(calendar.get(Calendar.MINUTE));
        builder= new AlertDialog.Builder(this);
         dbHelper = new DBHelper(this);
        dbManager = new DBManager(this);
        settings = getSharedPreferences("MyPrefsFile",MODE_PRIVATE);
        editor = settings.edit();
        // If a key is missing, the key name itself is returned; both values form the class details
        // request path in onResume.
        ayid=settings.getString("ayid","ayid");
        userids=settings.getString("staffuserid","staffuserid");

        // Offline, the list is filled from the cached rows; onResume still starts the network
        // fetch afterwards.
        if(!isInternetOn()){
            dbManager.open();
            Cursor cursor = dbManager.getStudentattendance();
            // Returning here also skips every listener and dialog button registered below, so with
            // an empty cache none of them is set up.
            if (cursor.getCount() == 0) {
                return;
            }
            cursor.getCount();
            // The do-while reads the current row before moving, so the cursor returned by
            // getStudentattendance must already be on its first row.
            do {
                Information information = new Information(null, null, null);
                // The column order (class, division, subject, groupid, subid, semid) matches the
                // argument order of insertStudentAttendance in
                // JsonAttendanceClassDetails.onPostExecute.
                information.setClasss(cursor.getString(0));
                information.setDivision(cursor.getString(1));
                information.setSubject(cursor.getString(2));
                information.setGroupid(cursor.getString(3));
                information.setSubid(cursor.getString(4));
                information.setSemid(cursor.getString(5));
                data.add(information);
            } while (cursor.moveToNext());
            cursor.close();
            BaseAdapterAttendance baseAdapterDataStaffClass = new BaseAdapterAttendance(this, data);
            listView.setAdapter(baseAdapterDataStaffClass);
        }
        starttimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Get Current Time
                final Calendar c = Calendar.getInstance();
                // The picker opens at the current time; the final false argument selects the
                // 12-hour display.
                mHour = c.get(Calendar.HOUR_OF_DAY);
                mMinute = c.get(Calendar.MINUTE);

                // Launch Time Picker Dialog
                TimePickerDialog tpd = new TimePickerDialog(Student_attendance.this,
                        new TimePickerDialog.OnTimeSetListener() {

                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay,
                                                  int minute) {
                                // Zero-pads to two digits: 7 becomes "07" and 14 stays "14";
                                // hourOfDay is 0 to 23 and minute 0 to 59, so one branch always
                                // matches.
                                if(hourOfDay<10){
                                    hour="0"+hourOfDay;
                                }
                                else if(hourOfDay>9){
                                    hour=String.valueOf(hourOfDay);
                                }
                                if(minute<10){
                                    min="0"+minute;
                                }
                                else if(minute>9){
                                    min=String.valueOf(minute);
                                }
                                start=true;
                                // Picking 9:05 gives "09:05:00".
                                starttime=hour+":"+min+":00";
                                // The spaces are only for display; starttime itself has none.
                                starttimeView.setText("  "+starttime);
                                Calendar cal = Calendar.getInstance();
                                int dayi = cal.get(Calendar.DAY_OF_MONTH);
                                int month = cal.get(Calendar.MONTH);
                                int year = cal.get(Calendar.YEAR);
                                // Sets today's date at the picked time with seconds at zero, so
                                // adding 45 minutes gives the default end. Only the time text is
                                // kept, so 23:30 gives "00:15:00".
                                cal.set(year, month, dayi, hourOfDay, minute, 0);
                                Log.d("time",String.valueOf(cal.getTime()));
                                cal.add(Calendar.MINUTE,45);
                                // mdformat is the 24-hour formatter captured from onCreate.
                                String strDate = mdformat.format(cal.getTime());
                                endTimeText.setText(strDate);
                                endtime=strDate;
                            }
                        }, mHour, mMinute, false);
                tpd.show();
            }
        });

        // Picking an end time does not change the start, but it overwrites hour and min, so the
        // "hour" and "min" extras follow whichever picker was used last.
        endTimeText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                mHour = c.get(Calendar.HOUR_OF_DAY);
                mMinute = c.get(Calendar.MINUTE);
                TimePickerDialog tpd = new TimePickerDialog(Student_attendance.this,
                        new TimePickerDialog.OnTimeSetListener() {

                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay,
                                                  int minute) {
                                if(hourOfDay<10){
                                    hour="0"+hourOfDay;
                                }
                                else if(hourOfDay>9){
                                    hour=String.valueOf(hourOfDay);
                                }
                                if(minute<10){
                                    min="0"+minute;
                                }
                                else if(minute>9){
                                    min=String.valueOf(minute);
                                }
                                end=true;
                                // Picking 16:40 gives "16:40:00".
                                endtime=hour+":"+min+":00";
                                endTimeText.setText("  "+endtime);

                            }
                        }, mHour, mMinute, false);
                tpd.show();
            }

        });


        // OK button of the shared staff dialog; its items are added later by
        // StaffNames.onPostExecute, and clicking it closes the dialog whatever the outcome.
        builder.setPositiveButton("OK",
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, int which) {
                    // At least one staff member must be checked; otherwise only a toast is shown.
                    if(itemsSelected.size()!=0){
                        String staffnamelist = "";
                        String staffempid = "";
                        // Joins in click order: checking indices 2 then 0 gives the names "C,A"
                        // and the ids "id2,id0"; staffnamelist is used only to tell whether an
                        // entry is the first.
                        for (int i = 0; i < itemsSelected.size(); i++) {
                            int currentIndex = itemsSelected.get(i);
                            if(staffnamelist.equals("")){
                                staffnamelist = staffNameItems[currentIndex];
                                staffempid=staffnames.get(currentIndex).getEmpid();
                            }
                            else{
                                staffnamelist= staffnamelist+","+staffNameItems[currentIndex];
                                staffempid=staffempid+","+staffnames.get(currentIndex).getEmpid();
                            }
                        }

                        // Same check-then-launch sequence as the "No" branch below, except for the
                        // row index and the emp_id value.
                        if(starttime!=null&&endtime!=null) {
                            // Identical time strings are rejected before any parsing.
                            if (starttime.equals(endtime)) {
                                Toast.makeText(Student_attendance.this, "Please select Proper time", Toast.LENGTH_LONG).show();

                            } else {
                                try {
                                    // The marker comes from the hour part: below 12 is "am",
                                    // otherwise "pm", so "14:30:00" gets "pm" and "09:05:00" gets
                                    // "am".
                                    String[] endParts = endtime.split(":");
                                    String[] startParts = starttime.split(":");
                                    String end =String.valueOf(endParts[0]);
                                    String start=String.valueOf(startParts[0]);
                                    int endt=Integer.parseInt(end);
                                    int starttt=Integer.parseInt(start);
                                    String endday,startday;
                                    if(endt<12){
                                        endday = "am";
                                    }
                                    else
                                    {
                                        endday = "pm";
                                    }
                                    if(starttt<12){
                                        startday = "am";
                                    }
                                    else
                                    {
                                        startday = "pm";
                                    }
                                    startTime = Time.parse(days+" "+starttime+" "+startday);
                                    EndTime = Time.parse(days+" "+endtime+" "+endday);
                                }

                                catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                // An end strictly before the start is rejected; otherwise the
                                // launch goes ahead.
                                if(EndTime.before(startTime)) {
                                    Toast.makeText(Student_attendance.this,"Please select the Proper time",Toast.LENGTH_LONG).show();
                                }
                                else{
                                    try{
                                        // Uses the row saved in pos by the "Yes" click, because
                                        // this handler has no position of its own.
                                        item=data.get(pos);
                                        Intent i = new Intent(Student_attendance.this,StudentDetailsAttendance.class);
                                            i.putExtra("div", item.getDivision());
                                            i.putExtra("groupid", item.getGroupid());
                                            i.putExtra("subid", item.getSubid());
                                            i.putExtra("semid", item.getSemid());
                                            i.putExtra("hour", hour);
                                            i.putExtra("min", min);
                                            i.putExtra("starttime",starttime);
                                            i.putExtra("endtime",endtime);
                                            // Sends the picked date's display text, not days.
                                            i.putExtra("date", date);
                                            i.putExtra("groupTitle", item.getSubject());
                                            i.putExtra("name", item.getClasss());
                                            // Comma-separated ids of the checked staff.
                                            i.putExtra("emp_id", staffempid);
                                            startActivity(i);
                                            // Finishing removes this screen, so going back from
                                            // the details screen skips it.
                                            Student_attendance.this.finish();}

                                    catch (Exception e){
                                        e.printStackTrace();
                                        Snackbar.make(findViewById(android.R.id.content),"Weak Connection , Please Try Again Later",Snackbar.LENGTH_LONG).show();
                                    }
                                }
                            }

                        }
                        else{
                            Toast.makeText(Student_attendance.this, "Please select the time", Toast.LENGTH_LONG).show();

                        }

                    }
                    else{
                        // Shown when OK is pressed with nothing checked.
                        Toast.makeText(getBaseContext(), "checkedItems == null", Toast.LENGTH_LONG).show();
                    }
                    Log.d("items", String.valueOf(itemsSelected.size()));
                }
            });

        builder.setNegativeButton("Cancel",
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

        // Passing null still creates the button; its real handler is attached to the shown dialog
        // in StaffNames so that clicking it toggles all items without closing the dialog.
        builder.setNeutralButton("check all", null);

        // set listener items on listView items
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Each row click asks whether to add other staff; the question can't be dismissed by
            // tapping outside or pressing back.
            public void onItemClick(AdapterView<?> parent, final View view,
                                    final int position, final long id) {
                AlertDialog.Builder alertDialogBuilder2 = new AlertDialog.Builder(Student_attendance.this);

                // set dialog message
                alertDialogBuilder2.setMessage("Do You Want To Add Professor?").setCancelable(false)
                        .setPositiveButton("Yes",new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int id) {item=data.get(position);

                                String subid = item.getSubid();
                                String divisions=item.getDivision();
                                // An empty division is sent as the text "null" so the request path
                                // keeps its last segment.
                                if(divisions.equals("")){
                                    divisions="null";


                                }
                                // Saved for the staff dialog's OK button, which runs after
                                // StaffNames finishes.
                                pos=position;
                                // The request path ends with the subject id and the division of
                                // the tapped row.
                                new Student_attendance.StaffNames().execute("http://campus-portal.example/PORTALAPI/PORTALAPI/common/"+subid+"/"+divisions);
                            }
                        })

                        .setNegativeButton("No",new DialogInterface.OnClickListener() {
                            // Without extra staff: the same time check as the OK button, using
                            // position directly and an empty emp_id.
                            public void onClick(DialogInterface dialog,int id) {
                                dialog.cancel();

                                if(starttime!=null&&endtime!=null) {
                                    if (starttime.equals(endtime)) {
                                        Toast.makeText(Student_attendance.this, "Please select Proper time", Toast.LENGTH_LONG).show();

                                    } else {
                                        try {
                                            String[] endParts = endtime.split(":");
                                            String[] startParts = starttime.split(":");
                                            String end =String.valueOf(endParts[0]);
                                            String start=String.valueOf(startParts[0]);
                                            int endt=Integer.parseInt(end);
                                            int starttt=Integer.parseInt(start);
                                            String endday,startday;
                                            if(endt<12){
                                                endday = "am";
                                            }
                                            else
                                            {
                                                endday = "pm";
                                            }
                                            if(starttt<12){
                                                startday = "am";
                                            }
                                            else
                                            {
                                                startday = "pm";
                                            }
                                            startTime = Time.parse(days+" "+starttime+" "+startday);
                                            EndTime = Time.parse(days+" "+endtime+" "+endday);
                                        }

                                        catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                        if(EndTime.before(startTime)) {
                                            Toast.makeText(Student_attendance.this,"Please select the Proper time",Toast.LENGTH_LONG).show();
                                        }
                                        else{
                                            try{
                                                item=data.get(position);
                                                Intent i = new Intent(Student_attendance.this,StudentDetailsAttendance.class);
                                                i.putExtra("div", item.getDivision());
                                                i.putExtra("groupid", item.getGroupid());
                                                i.putExtra("subid", item.getSubid());
                                                i.putExtra("semid", item.getSemid());
                                                i.putExtra("hour", hour);
                                                i.putExtra("min", min);
                                                i.putExtra("starttime",starttime);
                                                i.putExtra("endtime",endtime);
                                                i.putExtra("date", date);
                                                i.putExtra("groupTitle", item.getSubject());
                                                i.putExtra("name", item.getClasss());
                                                // An empty value marks that no other staff were
                                                // chosen.
                                                i.putExtra("emp_id", "");
                                                startActivity(i);
                                                Student_attendance.this.finish();}

                                            catch (Exception e){
                                                e.printStackTrace();
                                                Snackbar.make(findViewById(android.R.id.content),"Weak Connection , Please Try Again Later",Snackbar.LENGTH_LONG).show();
                                            }
                                        }
                                    }

                                }
                                else{
                                    Toast.makeText(Student_attendance.this, "Please select the time", Toast.LENGTH_LONG).show();

                                }
                            }
                        });

                // create alert dialog
                AlertDialog alertDialog2 = alertDialogBuilder2.create();

                // show it
                alertDialog2.show();



            }

        });



    }



    /**
     * Takes a View so it can serve as a click handler; showDialog(999) makes the activity call
     * onCreateDialog the first time and reuse that dialog later.
     */
    public void setDate(View view) {
        showDialog(999);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // 999 is the only id handled; any other id gets null.
        if (id == 999) {
            return new DatePickerDialog(this, myDateListener, year, month, day);
        }
        return null;
    }

    /**
     * Only updates the date label and date; year, month, day and days stay at today.
     */
    DatePickerDialog.OnDateSetListener myDateListener = new
            DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker picker,
                                      int pickedYear, int pickedMonth, int pickedDay) {
                    showDate(pickedYear, pickedMonth, pickedDay);


                }
            };

    /**
     * Maps the zero-based month to a short name: (year, 2, 5) gives "5-Mar-" plus the year. The
     * day is not padded, and a month outside 0 to 11 leaves monthName null.
     */
    public void showDate(int year, int month, int day) {
        String monthName = null;
        if (month == 0) {
           monthName = MONTHS[0];
        } else if (month == 1) {
          monthName = MONTHS[1];
        } else if (month == 2) {
           monthName= MONTHS[2];
        } else if (month == 3) {
            monthName= MONTHS[3];
        } else if (month == 4) {
            monthName= MONTHS[4];
        } else if (month == 5) {
           monthName= MONTHS[5];
        } else if (month == 6) {
           monthName= MONTHS[6];
        } else if (month == 7) {
           monthName= MONTHS[7];
        } else if (month == 8) {
            monthName= MONTHS[8];
        } else if (month == 9) {
           monthName= MONTHS[9];
        } else if (month == 10) {
           monthName= MONTHS[10];
        } else if (month == 11) {
          monthName= MONTHS[11];
        }

        date=String.valueOf(day+"-"+monthName+"-"+year);
        dateView.setText(day+"-"+monthName+"-"+year);
    }

    /**
     * Returns true when mobile data is connected or connecting, or when Wi-Fi is connected or
     * connecting. The mobile entry is null-checked before use and the Wi-Fi entry is read
     * directly. Both later returns give false, so any state failing the first test counts as
     * offline.
     */
    public final boolean isInternetOn() {
        android.net.ConnectivityManager connec = (android.net.ConnectivityManager) getBaseContext().getSystemService(getBaseContext().CONNECTIVITY_SERVICE);

        // Check for network connections
        if ( connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && (connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == android.net.NetworkInfo.State.CONNECTED ||
                connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == android.net.NetworkInfo.State.CONNECTING) ||
                connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == android.net.NetworkInfo.State.CONNECTING ||
                connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == android.net.NetworkInfo.State.CONNECTED ) {
            return true;
        } else if (
                connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null || connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == android.net.NetworkInfo.State.DISCONNECTED ||
                        connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == android.net.NetworkInfo.State.DISCONNECTED  ) {
            return false;
        }
        return false;
    }

    /**
     * Makes the action bar up arrow act like the back button.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }



    @Override
    protected void onDestroy() {
        // The base class is called first, then DBManager is closed.
        super.onDestroy();
        dbManager.close();
    }
    /**
     * Loads the staff list for one subject and division, then shows it as a multi-choice dialog
     * built on the shared builder.
     */
    public class StaffNames extends AsyncTask<String, String, String>{


        /**
         * Hold the fields of the record being parsed; each loop pass overwrites them.
         */
        String emp_id,emp_fname,emp_lname,emp_mname;


        /**
         * Resets the three lists on the UI thread so each run starts empty and the indices stay
         * aligned.
         */
        protected void onPreExecute() {
            super.onPreExecute();
            staffnames= new ArrayList<>();
            arrayList2=new ArrayList<>();
            itemsSelected= new ArrayList<Integer>();
        }
        @Override
        protected String doInBackground(String... params) {


            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;
            try {
                // Reads the whole body into buffer; lines are joined without separators, which
                // JSON parsing does not need.
                URL url1 = new URL(params[0]);
                urlConnection = (HttpURLConnection) url1.openConnection();
                urlConnection.connect();

                InputStream inputStream = urlConnection.getInputStream();
                reader = new BufferedReader(new InputStreamReader(inputStream));
                buffer = new StringBuilder();

                String line;
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                }
                String finalJason = buffer.toString();
                JSONObject parentObjects = new JSONObject(finalJason);
                // Expects an "Attendancelog" array whose entries have emp_id, emp_fname, emp_mname
                // and emp_lname. A missing key throws JSONException, which returns "unsuccessful"
                // with the entries parsed so far kept in the lists.
                JSONArray parentArray = parentObjects.getJSONArray("Attendancelog");
                for (int i = 0; i < parentArray.length(); i++) {
                    JSONObject finalObjects = parentArray.getJSONObject(i);
                    emp_id = finalObjects.getString("emp_id");
                    emp_fname = finalObjects.getString("emp_fname");
                    emp_mname = finalObjects.getString("emp_mname");
                    emp_lname = finalObjects.getString("emp_lname");

                    Information information = new Information(null,null,null);

                    information.setEmpid(emp_id);
                    // Joined with single spaces, so an empty middle name leaves two spaces between
                    // the other names.
                    String name = emp_fname+" "+emp_mname+" "+emp_lname;
                    information.setName(name);
                    staffnames.add(information);
                    arrayList2.add(name);

                }
                return ("success");
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return "unsuccessful";
        }
        protected void onPostExecute(String strFromDoInBg) {
            super.onPostExecute(strFromDoInBg);

            // Compares against "null", while doInBackground returns only "success" or
            // "unsuccessful". Both go to the else branch, where an empty name list leads to the
            // "Something Went Wrong" snackbar.
            if (strFromDoInBg.equals("null")) {
                Snackbar.make(findViewById(android.R.id.content),"Weak Connection , Please Try Again Later",Snackbar.LENGTH_LONG).show();


            }
            else{
                // Builds the dialog arrays from the parsed names, with every item starting
                // unchecked.
                staffNameItems = arrayList2.toArray(new String[arrayList2.size()]);

                checkedValues = new boolean[arrayList2.size()];
                for(int i=0;i<arrayList2.size();i++){

                    checkedValues[i]=false;
                }

                if(arrayList2.size()!=0){

                    // Replaces the builder's items from any earlier run; OK, Cancel and the
                    // neutral button stay as set in onCreate.
                    builder.setMultiChoiceItems(staffNameItems, checkedValues,
                            new DialogInterface.OnMultiChoiceClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which,
                                                    boolean isChecked) {
                                    // Keeps itemsSelected and checkedValues in step.
                                    // Integer.valueOf makes remove delete by value instead of by
                                    // position, so unchecking item 2 removes the entry 2 wherever
                                    // it sits.
                                    if (isChecked) {
                                        itemsSelected.add(which);
                                        checkedValues[which]=true;
                                    } else if (itemsSelected.contains(which)) {
                                        itemsSelected.remove(Integer.valueOf(which));
                                        checkedValues[which]=false;
                                    }
                                    // The neutral button is enabled only when none or all items
                                    // are checked, and add becomes true only in the all case. With
                                    // 3 names, checking all 3 enables it to clear all; checking 1
                                    // disables it.
                                    if(itemsSelected.size()==0){
                                        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEUTRAL).setEnabled(true);
                                    }else
                                    if(itemsSelected.size() == checkedValues.length){
                                        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEUTRAL).setEnabled(true);
                                        add=true;
                                    }
                                    else{
                                        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEUTRAL).setEnabled(false);
                                        add=false;

                                    }
                                }
                            });
                    flag=true;
                }

                else{
                    flag=false;

                }

                if(flag){
                    // The dialog is shown before getButton because its button views exist only
                    // after show.
                    final AlertDialog dialogs = builder.create();

                    dialogs.show();
                    dialogs.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view) {


                            // Clears all: removing index 0 once per item empties itemsSelected,
                            // which requires it to hold exactly arrayList2.size() entries at this
                            // point.
                            if(add){
                                for (int i = 0; i <arrayList2.size(); i++)
                                {
                                    checkedValues[i] = false;
                                    itemsSelected.remove(0);
                                    dialogs.getListView().setItemChecked(i, false);
                                }
                                add=false;
                            }
                            else{
                                // Checks all by appending every index 0 to n-1; the neutral button
                                // is enabled for this only when nothing is checked, so no index is
                                // added twice.
                                for (int i = 0; i < arrayList2.size(); i++)
                                {
                                    checkedValues[i] = true;
                                    itemsSelected.add(i);
                                    dialogs.getListView().setItemChecked(i, true);
                                }
                                add=true;
                            }
                        }
                    });

                }
                else{
                    Snackbar.make(findViewById(android.R.id.content),"Something Went Wrong Please Try Again Later",Snackbar.LENGTH_LONG).show();

                }
            }
            // Closes the progress dialog created by JsonAttendanceClassDetails.
            pd.dismiss();

        }



    }
     /**
      * Fetches the class rows on every resume, including the first start right after onCreate,
      * whether or not the device is online.
      */
     @Override
     protected void onResume() {
         super.onResume();
         new JsonAttendanceClassDetails().execute("http://campus-portal.example/PORTALAPI/PORTALAPI/attendance/" + userids + "/" + ayid);
     }
     /**
      * Downloads the class rows for the staff id and academic year, caches them and shows them in
      * the list.
      */
     public class JsonAttendanceClassDetails extends AsyncTask<String, String, String> {
         @Override
         protected void onPreExecute() {
             // Indeterminate progress dialog that can't be cancelled, shown until onPostExecute
             // dismisses it.
             pd = ProgressDialog.show(Student_attendance.this, "", "Loading", true, false);
         }

         @Override
         protected String doInBackground(String... params) {
             HttpURLConnection urlConnection = null;
             BufferedReader reader = null;
             try {

                 URL url1 = new URL(params[0]);
                 urlConnection = (HttpURLConnection) url1.openConnection();
                 urlConnection.connect();

                 InputStream inputStream = urlConnection.getInputStream();
                 reader = new BufferedReader(new InputStreamReader(inputStream));
                 buffer = new StringBuilder();

                 String line;
                 while ((line = reader.readLine()) != null) {
                     buffer.append(line);
                 }
                 String finalJason = buffer.toString();
                 JSONObject parentObjects = new JSONObject(finalJason);
                 // Expects a "Details" array whose entries have Class, Division, subject, groupid,
                 // subid and semid.
                 JSONArray parentArray = parentObjects.getJSONArray("Details");
                 // Replaces data on the background thread; the list keeps showing the old adapter
                 // until onPostExecute sets a new one.
                 data = new ArrayList<Information>();

                 for (int i = 0; i < parentArray.length(); i++) {
                     JSONObject finalObjects = parentArray.getJSONObject(i);
                     classs = finalObjects.getString("Class");
                     div = finalObjects.getString("Division");
                     subject = finalObjects.getString("subject");
                     groupid = finalObjects.getString("groupid");
                     subid = finalObjects.getString("subid");
                     semid = finalObjects.getString("semid");
                     // Clears the cache once per entry, before the rows are inserted in
                     // onPostExecute; an empty array leaves the old cached rows in place.
                     dbManager.deleteStudentAttendance();

                     Information information = new Information(null, null, null);

                     information.setClasss(classs);
                     information.setDivision(div);
                     information.setSubject(subject);
                     information.setGroupid(groupid);
                     information.setSemid(semid);
                     information.setSubid(subid);
                     data.add(information);
                 }
                 return ("success");
             } catch (MalformedURLException e) {
                 e.printStackTrace();
             } catch (IOException e) {
                 e.printStackTrace();
             } catch (JSONException e) {
                 e.printStackTrace();
             } finally {
                 // Disconnects and closes the reader after both success and failure.
                 if (urlConnection != null) {
                     urlConnection.disconnect();
                 }
                 try {
                     if (reader != null) {
                         reader.close();
                     }
                 } catch (final IOException e) {
                     e.printStackTrace();
                 }
             }
             return ("unsuccessful");
         }

         @Override
         protected void onPostExecute(String strFromDoInBg) {
             super.onPostExecute(strFromDoInBg);

             // On failure, the current list adapter is left as it is.
             if (strFromDoInBg.equals("unsuccessful")) {
                 Snackbar.make(findViewById(android.R.id.content), "Weak Connection , Please Try Again Later", Snackbar.LENGTH_LONG).show();

             } else {

                 // Inserts the rows in the column order that onCreate reads back when offline.
                 for (int i = 0; i < data.size(); i++) {
                      dbManager.insertStudentAttendance(data.get(i).getClasss(),data.get(i).getDivision(),data.get(i).getSubject(),data.get(i).getGroupid(),data.get(i).getSubid(),data.get(i).getSemid());
                 }

                 // A new adapter over the freshly loaded list.
                 BaseAdapterAttendance baseAdapterDataStaffClass = new BaseAdapterAttendance(Student_attendance.this, data);
                 listView.setAdapter(baseAdapterDataStaffClass);
             }
             // Closes the dialog opened in onPreExecute.
             pd.dismiss();
         }
     }

}
