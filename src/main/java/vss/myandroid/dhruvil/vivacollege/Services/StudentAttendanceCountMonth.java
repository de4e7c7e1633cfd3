/*
 * Downloads a student's month-by-month attendance from a web API, stores it in a local table and
 * exposes static readers for it. onStartCommand takes stud_id from the intent and ayid from
 * preferences, creates the shared static DBManager and queues a Volley request. Later the response
 * listener parses the JSON into Informations objects and reverses their order. If any entries came
 * back, it deletes the old monthwise rows and inserts the new ones. getdata1 reads the table back,
 * while getdata returns the in-memory list from the latest fetch. JsonTask does the same download
 * and store with HttpURLConnection on an AsyncTask.
 */
package vss.myandroid.dhruvil.vivacollege.Services;

import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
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

public class StudentAttendanceCountMonth extends Service {
    /**
     * Scratch fields overwritten for every JSON entry, so after parsing they hold the last entry's
     * values.
     */
    String Year,Month,Total_lectures,MonthName,absent,present;

    ArrayList<Informations> postValuesArrayListCount;
    /**
     * Being static, getdata() and getdata1() can be called without an instance. arrayList is null
     * until VolleyTask or JsonTask.onPreExecute first assigns it.
     */
    static ArrayList<Informations> arrayList1,arrayList;

    /**
     * This is one shared handle: onStartCommand and getdata1 each replace it with a new DBManager,
     * and the response handlers use whichever was assigned last.
     */
    static DBManager dbManager;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String stud_id = intent.getStringExtra("stud_id");
        // If the preference is missing, an empty ayid is sent as the URL segment.
        String ayid = getSharedPreferences("MyPrefsFile", MODE_PRIVATE).getString("ayid", "");

        dbManager = new DBManager(App.getAppContext());
        String name_url = "http://college-portal.example/CampusAPI/CampusAPI/StudentAttendance/"+Uri.encode(stud_id)+"/"+Uri.encode(ayid)+"/a";
        // This only queues the request; the table changes later, when the Volley listener runs.
        VolleyTask(stud_id,ayid);
        return START_NOT_STICKY;
    }
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Resets both lists first, so getdata() returns an empty list while the request is pending.
     * Both path segments are escaped with Uri.encode before the GET is added to a new
     * RequestQueue.
     */
    public void VolleyTask(String stud_id,String ayid){
        postValuesArrayListCount = new ArrayList<>();
        arrayList = new ArrayList<>();
        final RequestQueue requestQueue;
        requestQueue = Volley.newRequestQueue(this);
        String name_url = "http://college-portal.example/CampusAPI/CampusAPI/StudentAttendance/"+Uri.encode(stud_id)+"/"+Uri.encode(ayid)+"/a";
        StringRequest stringRequest = new StringRequest(Request.Method.GET, name_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    // A StudentAttendance array is expected. Column1, Column2 and Column3 are
                    // stored as total lectures, absent and present. A missing key throws
                    // JSONException before the delete, so the table is left as it was.
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray1 = jsonObject.getJSONArray("StudentAttendance");
                    for (int i = 0; i < jsonArray1.length(); i++) {
                        JSONObject object1 = jsonArray1.getJSONObject(i);
                        Year = object1.getString("year");
                        Month = object1.getString("month");
                        MonthName = object1.getString("MonthName");
                        Total_lectures = object1.getString("Column1");
                        absent =  object1.getString("Column2");
                        present =  object1.getString("Column3");
                        Informations informations = new Informations();
                        informations.setYear(Year);
                        informations.setMonth(Month);
                        informations.setMonthName(MonthName);
                        informations.setTotal_lectures(Total_lectures);
                        informations.setAbsent(absent);
                        informations.setPresent(present);
                        postValuesArrayListCount.add(informations);
                    }
                    // Reversing puts the entries in the opposite of server order; months 1, 2, 3
                    // are inserted as 3, 2, 1.
                    Collections.reverse(postValuesArrayListCount);
                    // arrayList now points to the same list object that postValuesArrayListCount
                    // holds.
                    arrayList = postValuesArrayListCount;

                    // Only a non-empty response clears the previous rows, so an empty array keeps
                    // the last stored attendance.
                    if(arrayList.size()!=0) {
                        dbManager.deleteAttendanceMonthwise();
                        long id=0;
                        for(int i = 0; i < arrayList.size(); i++){
                            String text_year = arrayList.get(i).getYear();
                            String text_month = arrayList.get(i).getMonth();
                            String text_monthname = arrayList.get(i).getMonthName();
                            String text_totallect = arrayList.get(i).getTotal_lectures();
                            String text_absent = arrayList.get(i).getAbsent();
                            String text_present = arrayList.get(i).getPresent();
                            id = dbManager.insertStudentAttendanceMonthWise(text_year,text_month,text_monthname,
                                    text_totallect,text_absent,text_present);
                        }
                        // Only the id from the last insert is checked, and only against 0.
                        if(id==0){Log.d("tag","unsuccessful");}
                        else{Log.d("tag","successful");}

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        requestQueue.add(stringRequest);

    }

    /**
     * Creates a fresh DBManager in the static field and maps cursor columns 0 to 5 onto the six
     * Informations fields in the order the cursor gives them. An empty table only logs, and an
     * empty list is returned.
     */
    public static ArrayList<Informations> getdata1(){
        arrayList1 = new ArrayList<Informations>();
        dbManager = new DBManager(App.getAppContext());
        String text_year,text_month,text_monthname,text_totallect,text_absent,text_present;
        Cursor cursor = dbManager.getAttendanceMothwise();
        if(cursor.getCount()==0){
            Log.d("tag","error occured");
        }
        while (cursor.moveToNext()){
            Informations informations = new Informations();

            text_year = cursor.getString(0);
            text_month = cursor.getString(1);
            text_monthname = cursor.getString(2);
            text_totallect = cursor.getString(3);
            text_absent = cursor.getString(4);
            text_present = cursor.getString(5);

            informations.setYear(text_year);
            informations.setMonth(text_month);
            informations.setMonthName(text_monthname);
            informations.setTotal_lectures(text_totallect);
            informations.setAbsent(text_absent);
            informations.setPresent(text_present);

            arrayList1.add(informations);
        }
        cursor.close();

        return arrayList1;
    }


    /**
     * Returns the live static list, not a copy; callers see later fetches replace it.
     */
    public static ArrayList<Informations> getdata(){
        return arrayList;
    }



    /**
     * Being an inner class, it writes the enclosing service's fields. onPreExecute resets the
     * lists on the main thread, doInBackground downloads and parses strings[0] off it, and
     * onPostExecute writes the database back on the main thread.
     */
    public class JsonTask extends AsyncTask<String,String,String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            postValuesArrayListCount = new ArrayList<>();
            arrayList = new ArrayList<>();
        }

        @Override
        protected String doInBackground(String... strings) {

            HttpURLConnection httpURLConnection =null;
            try {
                URL url = new URL(strings[0]);
                httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.connect();
                InputStream stream = httpURLConnection.getInputStream();

                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(stream));
                StringBuilder buffer = new StringBuilder();
                String s1 = "";
                // Lines are joined without separators, which does not affect JSON parsing.
                while ((s1 = bufferedReader.readLine()) != null){
                    buffer.append(s1);
                }

                String html = buffer.toString();

                // Parsing and reversal here are the same as in the Volley listener.
                JSONObject jsonObject = new JSONObject(html);
                JSONArray jsonArray1 = jsonObject.getJSONArray("StudentAttendance");
                for (int i = 0; i < jsonArray1.length(); i++) {
                    JSONObject object1 = jsonArray1.getJSONObject(i);
                    Year = object1.getString("year");
                    Month = object1.getString("month");
                    MonthName = object1.getString("MonthName");
                    Total_lectures = object1.getString("Column1");
                    absent =  object1.getString("Column2");
                    present =  object1.getString("Column3");
                    Informations informations = new Informations();
                    informations.setYear(Year);
                    informations.setMonth(Month);
                    informations.setMonthName(MonthName);
                    informations.setTotal_lectures(Total_lectures);
                    informations.setAbsent(absent);
                    informations.setPresent(present);
                    postValuesArrayListCount.add(informations);
                }
                Collections.reverse(postValuesArrayListCount);
                // Returns the raw body after parsing; after a caught exception it returns
                // "successful" instead. onPostExecute does not use the value.
                return html;
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return "successful";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // If parsing stopped partway, the entries added before the failure are still in the
            // list, not reversed. They still clear and rewrite the table.
            arrayList = postValuesArrayListCount;
            if(arrayList.size()!=0) {dbManager.deleteAttendanceMonthwise();
                long id=0;
                for(int i = 0; i < arrayList.size(); i++){
                    String text_year = arrayList.get(i).getYear();
                    String text_month = arrayList.get(i).getMonth();
                    String text_monthname = arrayList.get(i).getMonthName();
                    String text_totallect = arrayList.get(i).getTotal_lectures();
                    String text_absent = arrayList.get(i).getAbsent();
                    String text_present = arrayList.get(i).getPresent();
                    id = dbManager.insertStudentAttendanceMonthWise(text_year,text_month,text_monthname,
                            text_totallect,text_absent,text_present);
                }
                if(id==0){Log.d("tag","unsuccessful");}
                else{Log.d("tag","successful");}

            }
        }
    }
}
