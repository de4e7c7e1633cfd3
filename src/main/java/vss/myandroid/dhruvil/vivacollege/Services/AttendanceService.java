/*
 * Downloads a student's attendance from a campus web service and mirrors it into local database
 * tables through DBManager, replacing the old rows each time. onStartCommand takes the student id
 * from the intent, creates the shared DBManager and runs the Volley count request. When that
 * request yields rows, they replace the attendance table and the StudentAttendanceCountMonth
 * service is started with the same id. The report request and the two AsyncTask classes repeat the
 * same parse-then-replace steps for count and detailed records. Results sit in static lists and a
 * static DBManager, so the static getters depend on a start command having run first.
 */
package vss.myandroid.dhruvil.vivacollege.Services;

import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.IBinder;
import android.util.Log;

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
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vss.myandroid.dhruvil.vivacollege.DBManager;
import vss.myandroid.dhruvil.vivacollege.application.App;
import vss.myandroid.dhruvil.vivacollege.utils.Informations;

public class AttendanceService extends Service {
    /**
     * Static so that getdata1 can query it without an instance; every start command replaces it
     * with a new manager.
     */
    static DBManager dbManager;
    String id;
    /**
     * Holds the parsed detail records of the latest report request; AttendanceReportvolleyTask and
     * AttendanceReportJsonTask both reset and fill it.
     */
    static ArrayList<Informations> postValuesArrayList;
    /**
     * date, Column1, absent and present are scratch fields overwritten for each JSON element while
     * parsing; only the Informations objects keep the values.
     */
    String date;
    String Column1;
    String absent;
    String present;
    /**
     * Collects parsed count records before they are published through arrayList.
     */
    ArrayList<Informations> postValuesArrayListCount;
    /**
     * Static so that getdata can return it; after a response it refers to the same list object as
     * postValuesArrayListCount.
     */
    static ArrayList<Informations> arrayList;
    /**
     * Rebuilt from the database by each getdata1 call.
     */
    static ArrayList<Informations> arrayList1;
    Intent intent;
    public AttendanceService() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Stored in a field because the response callback reads it later to pass the same id on to
        // the month-count service.
        id = intent.getStringExtra("stud_id");
        dbManager = new DBManager(App.getAppContext());
        this.intent = intent;
        String Count_JSONURL="http://campus.example/CAMPUSAPI/CAMPUSAPI/studentattendancecount/"+id;
        VolleyAttendanceCount ();
        // If the process is killed, the system does not recreate the service until a new start
        // command arrives.
        return Service.START_NOT_STICKY;
    }
    ////////////////////////////////student attendance count volley task/////////////////a
    public void VolleyAttendanceCount() {
        RequestQueue requestQueue = Volley.newRequestQueue(this);

        final String  url = "http://campus.example/CAMPUSAPI/CAMPUSAPI/studentattendancecount/"+id;
        // Both lists are reset before the request is queued, so getdata returns an empty list
        // until the response arrives.
        postValuesArrayListCount = new ArrayList<>();
        arrayList = new ArrayList<>();
        // Volley runs the listener on the main thread, so the parsing and database writes below
        // run there too.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // response

                        try {

                            JSONObject obj = new JSONObject(response);
                            // The body must be a JSON object with a "StudentAttendance" array, and
                            // each element needs date, Column1, absent and present, or getString
                            // throws.
                            JSONArray jsonArray = obj.getJSONArray("StudentAttendance");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jo = jsonArray.getJSONObject(i);

                                date = jo.getString("date");
                                Column1 = jo.getString("Column1");
                                absent = jo.getString("absent");
                                present = jo.getString("present");

                                Informations infs = new Informations();
                                infs.setDate(date);
                                infs.setColumn1(Column1);
                                infs.setAbsent(absent);
                                infs.setPresent(present);
                                postValuesArrayListCount.add(infs);

                            }

                        } catch (JSONException e) {
                            // A parse error ends the loop but keeps the elements already added. A
                            // partly valid response therefore still replaces the table with those
                            // rows.
                            e.printStackTrace();
                        }
                        arrayList = postValuesArrayListCount;

                        // An empty list leaves the table untouched and does not start the
                        // month-count service. This happens with an empty array or with a body
                        // that failed at the first element.
                        if(arrayList.size() != 0) {
                            //deleting all the previos data in table

                            dbManager.deleteAttendances();

                            //Inserting all the data in table
                            long rowResult = 0;

                            // Rows are inserted in the order the server sent them.
                            for (int i = 0; i < arrayList.size(); i++) {
                                String date = arrayList.get(i).getDate();
                                String Column1 = arrayList.get(i).getColumn1();
                                String absent = arrayList.get(i).getAbsent();
                                String present = arrayList.get(i).getPresent();
                                rowResult = dbManager.insertstudentattendances(date, Column1, absent, present);
                            }

                            // rowResult holds only the last insert's result, so this log reflects
                            // that single row, not the whole batch.
                            if (rowResult == 0) {
                                Log.d("tag", "unsuccessful");
                            } else {
                                Log.d("tag", "successful");
                            }

                            //COUNT OF STUDENT ATTENDANCE REQUESTED
                            Intent monthCountIntent = new Intent(App.getAppContext(), StudentAttendanceCountMonth.class);
                            // The month counts are requested only after the totals were stored,
                            // which chains the two services on the same student id.
                            monthCountIntent.putExtra("stud_id", id);
                            startService(monthCountIntent);

                        }

                    }
                },
                new Response.ErrorListener() {

                    // Network and server errors are dropped without a log. The table keeps its
                    // previous rows, while getdata returns the empty list created before the
                    // request.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // error
                    }
                }
        );
        requestQueue.add(stringRequest);


    }

    /**
     * Does the same job as VolleyAttendanceCount with a plain HttpURLConnection on a background
     * thread. It takes the URL as its single parameter and, unlike the Volley path, reverses the
     * parsed rows before storing them.
     */
    public class AttendanceCountTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Resetting on the main thread before the download means getdata returns an empty list
            // while the task runs.
            postValuesArrayListCount = new ArrayList<>();
            arrayList = new ArrayList<>();
        }

        @Override
        protected String doInBackground(String... params) {

            try {
                URL url = new URL(params[0]);
                HttpURLConnection con = (HttpURLConnection) url.openConnection();
                con.connect();
                InputStream stream = con.getInputStream();

                BufferedReader reader = new BufferedReader(new InputStreamReader(stream));

                StringBuilder buffer = new StringBuilder();
                String string = "";

                // Lines are joined without separators; JSON parsing does not depend on them.
                while ((string = reader.readLine()) != null) {
                    buffer.append(string);
                }

                String result = buffer.toString();

                JSONObject obj = new JSONObject(result);
                JSONArray jsonArray = obj.getJSONArray("StudentAttendance");

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jo = jsonArray.getJSONObject(i);

                    date = jo.getString("date");
                    Column1 = jo.getString("Column1");
                    absent = jo.getString("absent");
                    present = jo.getString("present");

                    Informations infs = new Informations();
                    infs.setDate(date);
                    infs.setColumn1(Column1);
                    infs.setAbsent(absent);
                    infs.setPresent(present);
                    postValuesArrayListCount.add(infs);

                }
                // Reversal happens only after a complete parse. Example: elements A, B, C are
                // stored as C, B, A. If parsing throws, this line is skipped and any partial list
                // stays in server order.
                Collections.reverse(postValuesArrayListCount);
                return result;

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Every failure ends here after its stack trace. onPostExecute ignores the returned
            // text and decides only by the list size.
            return "successful";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            arrayList = postValuesArrayListCount;

            // Same replace-and-chain steps as the Volley listener, run on the main thread after
            // doInBackground finishes.
            if(arrayList.size() != 0) {
                //deleting all the previos data in table

                dbManager.deleteAttendances();

                //Inserting all the data in table
                long rowResult = 0;

                for (int i = 0; i < arrayList.size(); i++) {
                    String date = arrayList.get(i).getDate();
                    String Column1 = arrayList.get(i).getColumn1();
                    String absent = arrayList.get(i).getAbsent();
                    String present = arrayList.get(i).getPresent();
                    rowResult = dbManager.insertstudentattendances(date, Column1, absent, present);
                }

                if (rowResult == 0) {
                    Log.d("tag", "unsuccessful");
                } else {
                    Log.d("tag", "successful");
                }

                //COUNT OF STUDENT ATTENDANCE REQUESTED
                Intent monthCountIntent = new Intent(App.getAppContext(), StudentAttendanceCountMonth.class);
                monthCountIntent.putExtra("stud_id", id);
                startService(monthCountIntent);

            }

        }
    }

    /////////////////////STUDENT ATTENDANCE REPORT

    public void AttendanceReportvolleyTask(String stud_id,String date) {
        // Fetches the detailed records for one student and date. The list is reset first, so a
        // failed request leaves it empty while the database keeps its old rows.
        postValuesArrayList = new ArrayList<>();

        RequestQueue requestQueue = Volley.newRequestQueue(this);

        // Both arguments are concatenated into path segments exactly as given, without encoding.
        final String  url = "http://campus.example/CAMPUSAPI/CAMPUSAPI/StudentAttendance/"+stud_id+"/"+date;

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {

                    // These listener fields shadow the method's stud_id and date parameters and
                    // are overwritten for each element.
                    String log_id;
                    String emp_id;
                    String stud_id;
                    String is_present ;
                    String sub_id;
                    String subject_name;
                    String date;
                    String start_time;
                    String end_time;
                    String sem_id;
                    String year;
                    String month;
                    String day;
                    @Override
                    public void onResponse(String response) {

                        // response

                        try {
                            JSONObject obj = new JSONObject(response);
                            JSONArray jsonArray = obj.getJSONArray("StudentAttendance");

                            // Each element must carry all thirteen keys. A missing key throws and
                            // ends the loop, keeping the records already added.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jo = jsonArray.getJSONObject(i);

                                log_id = jo.getString("log_id");
                                emp_id = jo.getString("emp_id");
                                stud_id = jo.getString("stud_id");
                                is_present = jo.getString("is_present");
                                sub_id = jo.getString("sub_id");
                                subject_name = jo.getString("subject_name");
                                date = jo.getString("date");
                                start_time = jo.getString("start_time");
                                end_time = jo.getString("end_time");
                                sem_id = jo.getString("sem_id");
                                year = jo.getString("year");
                                month = jo.getString("month");
                                day = jo.getString("day");

                                //store all the data in Insformations pojo class
                                Informations infs = new Informations();
                                infs.setLog_id(log_id);
                                infs.setEmp_id(emp_id);
                                infs.setStud_id(stud_id);
                                infs.setIs_present(is_present);
                                infs.setSub_id(sub_id);
                                infs.setSubject_name(subject_name);
                                infs.setDate(date);
                                infs.setStart_time(start_time);
                                infs.setEnd_time(end_time);
                                infs.setSem_id(sem_id);
                                infs.setYear(year);
                                infs.setMonth(month);
                                infs.setDay(day);
                                postValuesArrayList.add(infs);


                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // A body of null, or of the JSON string "No Data Found", is not a JSON
                        // object. Parsing above has therefore already failed and left the list
                        // empty, and these checks keep such replies away from the table.
                        if(!response.equals("null")){
                            if(!response.equals("\"No Data Found\"")){
                                if(postValuesArrayList.size() != 0) {
                                    //deleting all the previos data in table
                                    dbManager.deleteStudentAttendanceDetail();

                                    //Inserting all the data in table
                                    long rowResult = 0;
                                    // The detail table is cleared and refilled in server order;
                                    // rowResult again reports only the last insert.
                                    for (int i = 0; i < postValuesArrayList.size(); i++) {

                                        String log_id = postValuesArrayList.get(i).getLog_id();
                                        String emp_id = postValuesArrayList.get(i).getEmp_id();
                                        String stud_id = postValuesArrayList.get(i).getStud_id();
                                        String is_present = postValuesArrayList.get(i).getIs_present();
                                        String sub_id = postValuesArrayList.get(i).getSub_id();
                                        String subject_name = postValuesArrayList.get(i).getSubject_name();
                                        String date = postValuesArrayList.get(i).getDate();
                                        String start_time = postValuesArrayList.get(i).getStart_time();
                                        String end_time = postValuesArrayList.get(i).getEnd_time();
                                        String sem_id = postValuesArrayList.get(i).getSem_id();
                                        String year = postValuesArrayList.get(i).getYear();
                                        String month = postValuesArrayList.get(i).getMonth();
                                        String day = postValuesArrayList.get(i).getDay();

                                        rowResult = dbManager.insertStudentAttendanceDetail(log_id,emp_id,stud_id,is_present,sub_id,subject_name,date,start_time,end_time,sem_id,year,month,day);
                                    }

                                    if (rowResult == 0) {
                                        Log.d("tag", "unsuccessful");

                                    } else {
                                        Log.d("tag", "successful");

                                    }

                                }
                            }}


                    }
                },
                new Response.ErrorListener() {

                    // Errors are dropped without a log; the detail table keeps its previous rows.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // error
                    }
                }
        );
        requestQueue.add(stringRequest);

    }

    //Attendancce report
    private class AttendanceReportJsonTask extends AsyncTask<String, String, String> {
        /**
         * A field so that the catch block can return whatever was read before a failure; it stays
         * null if the failure comes before reading starts.
         */
        private StringBuilder buffer;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            postValuesArrayList = new ArrayList<>();
        }

        @Override
        protected String doInBackground(String... params) {
            HttpURLConnection connection = null;
            try {
                URL url = new URL(params[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                InputStream stream = connection.getInputStream();

                BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
                buffer = new StringBuilder();

                String line = null;
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                }

                String json = buffer.toString();

                JSONObject obj = new JSONObject(json);
                JSONArray jsonArray = obj.getJSONArray("StudentAttendance");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jo = jsonArray.getJSONObject(i);

                    String log_id = jo.getString("log_id");
                    String emp_id = jo.getString("emp_id");
                    String stud_id = jo.getString("stud_id");
                    String is_present = jo.getString("is_present");
                    String sub_id = jo.getString("sub_id");
                    String subject_name = jo.getString("subject_name");
                    String date = jo.getString("date");
                    String start_time = jo.getString("start_time");
                    String end_time = jo.getString("end_time");
                    String sem_id = jo.getString("sem_id");
                    String year = jo.getString("year");
                    String month = jo.getString("month");
                    String day = jo.getString("day");

                    //store all the data in Insformations pojo class
                    Informations infs = new Informations();
                    infs.setLog_id(log_id);
                    infs.setEmp_id(emp_id);
                    infs.setStud_id(stud_id);
                    infs.setIs_present(is_present);
                    infs.setSub_id(sub_id);
                    infs.setSubject_name(subject_name);
                    infs.setDate(date);
                    infs.setStart_time(start_time);
                    infs.setEnd_time(end_time);
                    infs.setSem_id(sem_id);
                    infs.setYear(year);
                    infs.setMonth(month);
                    infs.setDay(day);
                    postValuesArrayList.add(infs);


                }
                // This marker passes both checks in onPostExecute, so the parsed list gets stored.
                return "Successful";
            } catch (JSONException | IOException e) {
                e.printStackTrace();
                // String.valueOf turns a null buffer into "null". A failure before reading, such
                // as an unreachable host, therefore yields "null". A parse failure yields the raw
                // body, for example the quoted "No Data Found" reply.
                return String.valueOf(buffer);
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // These two checks match the sentinel results from doInBackground. Any other failure
            // text still lets a partly parsed, non-empty list replace the table.
            if (!result.equals("null")) {
                if (!result.equals("\"No Data Found\"")) {
                    if (postValuesArrayList.size() != 0) {
                        //deleting all the previos data in table
                        dbManager.deleteStudentAttendanceDetail();

                        //Inserting all the data in table
                        long rowResult = 0;
                        for (int i = 0; i < postValuesArrayList.size(); i++) {

                            String log_id = postValuesArrayList.get(i).getLog_id();
                            String emp_id = postValuesArrayList.get(i).getEmp_id();
                            String stud_id = postValuesArrayList.get(i).getStud_id();
                            String is_present = postValuesArrayList.get(i).getIs_present();
                            String sub_id = postValuesArrayList.get(i).getSub_id();
                            String subject_name = postValuesArrayList.get(i).getSubject_name();
                            String date = postValuesArrayList.get(i).getDate();
                            String start_time = postValuesArrayList.get(i).getStart_time();
                            String end_time = postValuesArrayList.get(i).getEnd_time();
                            String sem_id = postValuesArrayList.get(i).getSem_id();
                            String year = postValuesArrayList.get(i).getYear();
                            String month = postValuesArrayList.get(i).getMonth();
                            String day = postValuesArrayList.get(i).getDay();

                            rowResult = dbManager.insertStudentAttendanceDetail(log_id, emp_id, stud_id, is_present, sub_id, subject_name, date, start_time, end_time, sem_id, year, month, day);
                        }

                        if (rowResult == 0) {
                            Log.d("tag", "unsuccessful");

                        } else {
                            Log.d("tag", "successful");

                        }

                    }
                }}
        }
    }

    ///////////////////////STUDENT ATTENDACE REPORT

    //getter method
    public static ArrayList<Informations> getdata1() {

        // Reads the stored count rows back from the database into a fresh list. It needs
        // dbManager, which is assigned only in onStartCommand.
        arrayList1 = new ArrayList<>();
        String Date1;
        String Column11;
        String absent1;
        String present1;

        Cursor cursor = dbManager.getAttendances();

        // An empty table is only logged; the loop then adds nothing and an empty list is returned.
        if (cursor.getCount() == 0) {
            Log.d("tag","error occured");
        }

        while (cursor.moveToNext()) {

            Informations infs = new Informations();

            // Columns are read by position, so getAttendances must return date, Column1, absent
            // and present in that order.
            Date1 = cursor.getString(0);
            Column11 = cursor.getString(1);
            absent1 = cursor.getString(2);
            present1 = cursor.getString(3);


            infs.setDate(Date1);
            infs.setColumn1(Column11);
            infs.setAbsent(absent1);
            infs.setPresent(present1);

            arrayList1.add(infs);
        }

        cursor.close();

        return arrayList1;

    }

    //getter method
    public static ArrayList<Informations> getdata() {

        // Returns the list from the last count request, not the database. It is null before any
        // start command, empty while a request is pending, and holds the parsed rows once a
        // response has arrived.
        return arrayList;

    }




    @Override
    public IBinder onBind(Intent intent) {
        // Returns no binder, so clients cannot bind; the service works through start commands.
        return null;
    }


}
