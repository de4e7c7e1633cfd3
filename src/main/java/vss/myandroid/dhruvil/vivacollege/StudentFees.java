/*
 * Shows one student's fees, one academic year at a time. onCreate clears two local tables through
 * DBManager, then requests the student's list of years, using the id read from shared preferences.
 * Each year's AYID and Duration are appended to two parallel lists, and the spinner shows the
 * Duration list. Every parsed year also queues a second request whose receipt rows go into the
 * local fees table. Picking a year stores its AYID in index and fetches that year's totals into
 * three text views, while the button passes the id and index to SingleStudentFees. The nested
 * AsyncTasks and InsertData parse the same responses over HttpURLConnection.
 */
package vss.myandroid.dhruvil.vivacollege;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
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
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StudentFees extends AppCompatActivity {
    TextView Amount, Recpt_chq_no, Recpt_bnk_branch, Recpt_bnk_name, Recpt_mode,
    Chq_status;
    Button ViewDetails;
    Spinner spinner;
    ArrayAdapter<String> adapter;
    /**
     * AYID values in the order the years arrive; position k here belongs to position k in
     * duration, because both are appended in the same loop iteration.
     */
    ArrayList<String> ayid =new ArrayList<>();
    /**
     * Year labels shown by the spinner; the adapter wraps this very list, so appending to it and
     * calling notifyDataSetChanged is enough to refresh the dropdown.
     */
    ArrayList<String> duration = new ArrayList<>();
    TextView Course_fees,Fees_paid,Fees_bal;
    /**
     * Raw response text shared by JsonSpinnerTask, JsonFeesTask and InsertData, each of which
     * reassigns it before reading. Until the first assignment it is null, so
     * String.valueOf(buffer) yields the text "null" that the error checks compare against.
     */
    StringBuilder buffer;
    DBManager dbManager;
    /**
     * Spinner position of the most recent selection, set in onItemSelected.
     */
    int selectedPosition;
    SharedPreferences settings;
    /**
     * Falls back to the literal "userid" when the preference key is absent.
     */
    String student_id =null;
    String item;
    /**
     * Progress dialog shared by every loader here; each show replaces the reference, and each
     * dismiss acts on whichever dialog was stored last.
     */
    ProgressDialog pd;
    /**
     * Receipt rows appended by JsonFeesTask and VolleyFeesTask; rows from successive responses
     * accumulate in this one list.
     */
    List<Information> data=new ArrayList<>();
    /**
     * AYID of the selected year, null until the spinner first reports a selection; sent to
     * SingleStudentFees and used in the per-year fees URL.
     */
    String index = null;


    /**
     * Order matters here: the year request is queued before the adapter is built, but Volley
     * delivers responses on the main thread only after onCreate returns, so the adapter exists
     * when the response calls notifyDataSetChanged.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_fees);
        spinner=(Spinner)findViewById(R.id.spinner);
        dbManager=new DBManager(StudentFees.this);
        ViewDetails=(Button)findViewById(R.id.viewDetails);
        Course_fees=(TextView)findViewById(R.id.course_fees);
        Fees_paid=(TextView)findViewById(R.id.fees_paid);
        Fees_bal=(TextView)findViewById(R.id.fees_bal);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The Up arrow enabled above is handled by onSupportNavigateUp below, which behaves like
        // back.
        getSupportActionBar().setTitle("Fees");
        settings=getSharedPreferences("MyPrefsFile",MODE_PRIVATE);
        student_id = settings.getString("studentuserid","userid");
        ViewDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If no year has been selected yet, index is null and the position extra carries
                // null.
                Intent intent = new Intent(StudentFees.this,SingleStudentFees.class);
                intent.putExtra("student_id",student_id);
                intent.putExtra("position",index);
                startActivity(intent);
            }
        });

        // Both clears run before the year request is queued, so any rows that its responses insert
        // are written after the tables are emptied.
        dbManager.DeleteSpinnerRecord();
        dbManager.DeleteStudentFeesData();
        VolleySpinnerTask(student_id);

        // Backed by the shared duration list, which starts empty and is filled when the year
        // response arrives.
        adapter=new ArrayAdapter<String>(StudentFees.this,
                android.R.layout.simple_spinner_item,duration);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);

        // A Spinner also reports its initial selection once its adapter gains items, so the first
        // year's fees load without a tap.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
                item=parent.getItemAtPosition(i).toString();
                // map the selected duration to its academic year id
                int index_value = duration.indexOf(item);
                parent.getFilterTouchesWhenObscured();
                selectedPosition=i;
                // index is only updated when position i is below ayid.size(); otherwise it keeps
                // the previous AYID.
                for (int j=0;j<ayid.size();j++){
                    if(i==j){
                        index = ayid.get(index_value);
                        break;
                    }
                }
                // Fetches totals for the AYID just stored in index.
                VolleyFeesTask(student_id,StudentFees.this.index);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * AsyncTask form of the year fetch: shows a dialog, reads the year list on a worker thread and
     * parses it the way VolleySpinnerTask does. It returns "success" or the buffer text. The URL
     * comes from the activity's student_id field, not from params.
     */
    public class JsonSpinnerTask extends AsyncTask<String, String, String> {
        /**
         * Hold the last year entry parsed.
         */
        String year,Duration;
        @Override
        protected void onPreExecute() {
            // The final false makes the dialog non-cancelable, so it stays until onPostExecute
            // dismisses it.
            pd = ProgressDialog.show(StudentFees.this, "", "Loading", true,
                    false);
        }

        @Override
        protected String doInBackground(String... params) {
            HttpURLConnection conn = null;
            BufferedReader reader = null;
            URL url;
            try {

                url = new URL("https://campus.example/STUDAPI/STUDAPI/fees/"+student_id);
                conn = (HttpURLConnection) url.openConnection();
                conn.connect();
                InputStream stream = conn.getInputStream();
                reader = new BufferedReader(new InputStreamReader(stream));
                buffer = new StringBuilder();
                String line = " ";


                // Lines are joined without separators; for JSON this only drops whitespace between
                // tokens.
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                }

                String final_Json = buffer.toString();
                JSONObject parentObjectArray = new JSONObject(final_Json);
                // Expects a top-level object with a "YEAR" array of objects carrying "AYID" and
                // "Duration"; any missing key throws JSONException, caught below.
                JSONArray parentArray = parentObjectArray.getJSONArray("YEAR");

                for (int i=0;i<parentArray.length();i++){
                    // getString on an object element returns its JSON text, which is only logged.
                    String obj = parentArray.getString(i);
                    Log.d("tag",obj);
                    JSONObject yearobj =parentArray.getJSONObject(i);
                    year=yearobj.getString("AYID");
                    Duration=yearobj.getString("Duration");
                    // Queues the per-year receipt request; the two list appends below keep ayid
                    // and duration aligned.
                    InsertVolleydata(year);
                    dbManager.insertSpinnerData(year,Duration);
                    ayid.add(year);
                    duration.add(Duration);
                }

                // Adapter notifications must run on the UI thread, so the call is posted there
                // from the worker thread.
                runOnUiThread( new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                });



                return "success";

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Reached only after an exception; gives "null" when buffer has never been assigned,
            // otherwise whatever text it holds.
            return String.valueOf(buffer);
        }


        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            pd.dismiss();
            // Only the exact text "null" raises the message; "success" and any leftover buffer
            // text pass silently.
            if(s.equals("null")) {
                Snackbar.make(findViewById(android.R.id.content), "Error Occured Please Try Again Later", Snackbar.LENGTH_LONG)
                        .show();
            }
        }
    }

    /**
     * Queues a GET for the student's year list on a new request queue. The loading dialog is shown
     * immediately, and both listeners dismiss it. The parameter shadows the student_id field.
     */
    public void VolleySpinnerTask(String student_id){
        RequestQueue requestQueue=Volley.newRequestQueue(StudentFees.this);
        pd = ProgressDialog.show(StudentFees.this, "", "Loading", true,
                false);
        String url="https://campus.example/STUDAPI/STUDAPI/fees/"+student_id;
        StringRequest stringRequest=new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            // Listener fields holding the last year entry parsed.
            String year,Duration;
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject parentObjectArray = new JSONObject(response);
                    JSONArray parentArray = parentObjectArray.getJSONArray("YEAR");
                    for (int i=0;i<parentArray.length();i++){
                        String obj = parentArray.getString(i);
                        Log.d("tag",obj);
                        JSONObject yearobj =parentArray.getJSONObject(i);
                        year=yearobj.getString("AYID");
                        Duration=yearobj.getString("Duration");
                        InsertVolleydata(year);
                        dbManager.insertSpinnerData(year,Duration);
                        ayid.add(year);
                        duration.add(Duration);
                    }

                    // Volley callbacks already run on the UI thread, where runOnUiThread executes
                    // the action at once.
                    runOnUiThread( new Runnable() {
                        @Override
                        public void run() {
                            adapter.notifyDataSetChanged();
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Dismissed whether parsing succeeded or threw.
                pd.dismiss();

                // A body of exactly "null" makes new JSONObject throw, which is caught above.
                // Nothing is added to the lists, and this check then shows the error message.
                if(response.equals("null")) {
                    Snackbar.make(findViewById(android.R.id.content), "Error Occured Please Try Again Later", Snackbar.LENGTH_LONG)
                            .show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP error the dialog is dismissed and the same message is
                // shown.
                pd.dismiss();
                Snackbar.make(findViewById(android.R.id.content), "Error Occured Please Try Again Later", Snackbar.LENGTH_LONG)
                        .show();
            }
        });

        requestQueue.add(stringRequest);


    }

    /**
     * AsyncTask that fetches one year's fees from the full URL passed as feesdata[0]. It parses
     * the single "OVERALL" summary and each "DETAIL" receipt, appends the receipts to data, and
     * fills the three totals views in onPostExecute.
     */
    public class JsonFeesTask extends AsyncTask<String, String, String> {
        String roll_no,student_id,student_name,gender,category,course_fees,fees_paid,fees_bal,remark,authorized_by,
               Stud_id,amount,recpt_mode,chq_status,recpt_chq_no,recpt_bnk_name,recpt_bnk_branch,Ayid;

        @Override
        protected void onPreExecute() {
            pd = ProgressDialog.show(StudentFees.this, "", "Loading", true,
                    false);
        }

        @Override
        protected String doInBackground(String... feesdata) {
            HttpURLConnection conn = null;
            BufferedReader reader = null;
            URL url;

            try {

                url = new URL(feesdata[0]);
                conn = (HttpURLConnection) url.openConnection();
                conn.connect();
                InputStream stream = conn.getInputStream();
                reader = new BufferedReader(new InputStreamReader(stream));
                buffer = new StringBuilder();
                String line = " ";


                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                }

                String final_Json = buffer.toString();

                JSONObject parentObjectArray = new JSONObject(final_Json);
                JSONArray parentArray = parentObjectArray.getJSONArray("OVERALL");
                // Only the first OVERALL entry is read; an empty array throws JSONException.
                JSONObject finalobject = parentArray. getJSONObject(0);
                roll_no=finalobject.getString("Roll No");
                student_id=finalobject.getString("Student ID");
                student_name=finalobject.getString("Student Name");
                gender=finalobject.getString("Gender");
                category=finalobject.getString("Category");
                course_fees=finalobject.getString("CourseFees");
                fees_paid=finalobject.getString("FeesPaid");
                fees_bal=finalobject.getString("FeesBal");
                remark=finalobject.getString("Remark");
                authorized_by=finalobject.getString("Authorized By");
                JSONArray detailArray = parentObjectArray.getJSONArray("DETAIL");
                // Each DETAIL row overwrites the scalar fields, so after the loop they hold the
                // last receipt. With an empty DETAIL array they stay null, and the summary shows
                // "null" for them.
                for (int i=0;i<detailArray.length();i++){
                    JSONObject detailObject = detailArray.getJSONObject(i);
                    Stud_id=detailObject.getString("Stud_id");
                    recpt_mode=detailObject.getString("Recpt_mode");
                    amount=detailObject.getString("Amount");
                    chq_status=detailObject.getString("Chq_status");
                    recpt_chq_no=detailObject.getString("Recpt_Chq_No");
                    recpt_bnk_name=detailObject.getString("Recpt_Bnk_Name");
                    recpt_bnk_branch=detailObject.getString("Recpt_Bnk_Branch");
                    // Built with three nulls, then its receipt fields are assigned directly.
                    final Information information= new Information(null,null,null);
                    information.recpt_mode=recpt_mode;
                    information.amount=amount;
                    information.chq_status=chq_status;
                    information.recpt_chq_no=recpt_chq_no;
                    information.recpt_bnk_name=recpt_bnk_name;
                    information.recpt_bnk_branch=recpt_bnk_branch;
                    data.add(information);
                }



                // Summary fields are joined by " \n ", e.g. "R12 \n S5 \n Name \n 50000 \n 30000
                // \n 20000 \n ...".
                return roll_no+" \n "+ student_id+" \n "+student_name+" \n "+course_fees+" \n "+fees_paid+" \n "+fees_bal+" \n "+
                        recpt_mode+" \n "+amount+" \n "+chq_status+" \n "+recpt_chq_no+" \n "+recpt_bnk_name+" \n "+recpt_bnk_branch;


            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
                try {
                    if (reader != null) {
                        reader.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Fallback after an exception; "null" only when buffer was never assigned.
            return String.valueOf(buffer);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Otherwise the totals parsed into this task's fields are shown; a field left null by
            // a failed parse shows as empty, because TextView treats null text as "".
            if(s.equals("null")) {
                Snackbar.make(findViewById(android.R.id.content), "Error Occured Please Try Again Later", Snackbar.LENGTH_LONG)
                        .show();
            }
            else{
                Course_fees.setText(course_fees);
                Fees_bal.setText(fees_bal);
                Fees_paid.setText(fees_paid);
            }
            // Dismisses the dialog shown in onPreExecute after the views are updated.
            pd.dismiss();
        }
    }

    /**
     * Fetches one year's fees for the student and AYID through Volley, appends the receipts to
     * data and shows the year's totals. It shows no dialog of its own, so its dismiss closes
     * whatever pd currently refers to.
     */
    public void VolleyFeesTask(final String studentid,final String index){

        RequestQueue requestQueue=Volley.newRequestQueue(StudentFees.this);
        String url="https://campus.example/STUDAPI/STUDAPI/fees/"+studentid+"/"+index;
        StringRequest stringRequest=new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            String roll_no,student_id,student_name,gender,category,course_fees,fees_paid,fees_bal,remark,authorized_by,
                    Stud_id,amount,recpt_mode,chq_status,recpt_chq_no,recpt_bnk_name,recpt_bnk_branch,Ayid;


            @Override
            public void onResponse(String response) {
                try {

                    JSONObject parentObjectArray = new JSONObject(response);
                    JSONArray parentArray = parentObjectArray.getJSONArray("OVERALL");
                    // Only the first OVERALL entry is used; the totals shown come from it.
                    JSONObject finalobject = parentArray. getJSONObject(0);
                    roll_no=finalobject.getString("Roll No");
                    student_id=finalobject.getString("Student ID");
                    student_name=finalobject.getString("Student Name");
                    gender=finalobject.getString("Gender");
                    category=finalobject.getString("Category");
                    course_fees=finalobject.getString("CourseFees");
                    fees_paid=finalobject.getString("FeesPaid");
                    fees_bal=finalobject.getString("FeesBal");
                    remark=finalobject.getString("Remark");
                    authorized_by=finalobject.getString("Authorized By");
                    JSONArray detailArray = parentObjectArray.getJSONArray("DETAIL");
                    // Scalar fields end up holding the last DETAIL row; every row is appended to
                    // data.
                    for (int i=0;i<detailArray.length();i++){
                        JSONObject detailObject = detailArray.getJSONObject(i);
                        Stud_id=detailObject.getString("Stud_id");
                        recpt_mode=detailObject.getString("Recpt_mode");
                        amount=detailObject.getString("Amount");
                        chq_status=detailObject.getString("Chq_status");
                        recpt_chq_no=detailObject.getString("Recpt_Chq_No");
                        recpt_bnk_name=detailObject.getString("Recpt_Bnk_Name");
                        recpt_bnk_branch=detailObject.getString("Recpt_Bnk_Branch");
                        final Information information= new Information(null,null,null);
                        information.recpt_mode=recpt_mode;
                        information.amount=amount;
                        information.chq_status=chq_status;
                        information.recpt_chq_no=recpt_chq_no;
                        information.recpt_bnk_name=recpt_bnk_name;
                        information.recpt_bnk_branch=recpt_bnk_branch;
                        data.add(information);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // A body of exactly "null" has already failed parsing above, so the fields are
                // still null and only the message is shown. Otherwise the totals parsed before any
                // failure are displayed.
                if(response.equals("null")) {
                    Snackbar.make(findViewById(android.R.id.content), "Error Occured Please Try Again Later", Snackbar.LENGTH_LONG)
                            .show();
                }
                else{
                    Course_fees.setText(course_fees);
                    Fees_paid.setText(fees_paid);
                    Fees_bal.setText(fees_bal);

                }
                // Dismissed on the success path only; the error listener below shows the message
                // without touching the dialog.
                pd.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Snackbar.make(findViewById(android.R.id.content), "Error Occured Please Try Again Later", Snackbar.LENGTH_LONG)
                        .show();
            }
        });

        requestQueue.add(stringRequest);
    }

    /**
     * Queued once per parsed year. It fetches that year's receipts and stores each DETAIL row
     * through insertStudentFeesData, with the year's totals repeated on every row. The parameter
     * shadows the index field; the student id comes from the field.
     */
    public void InsertVolleydata(final String index){
        RequestQueue requestQueue=Volley.newRequestQueue(StudentFees.this);
        String url="https://campus.example/STUDAPI/STUDAPI/fees/"+student_id+"/"+index;
        StringRequest stringRequest=new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            // One listener instance per request, so these start null for each year.
            String roll_no = null;
            String studentid = null;
            String student_name = null;
            String gender = null;
            String category = null;
            String course_fees = null;
            String fees_paid = null;
            String fees_bal = null;
            String remark = null;
            String authorized_by = null;
            String Stud_id = null;
            String recpt_mode = null, amount = null, chq_status = null, recpt_chq_no = null, recpt_bnk_name = null, recpt_bnk_branch = null,
                    Ayid = null;

            @Override
            public void onResponse(String response) {

                try {

                    JSONObject parentObjectArray = new JSONObject(response);
                    JSONArray parentArray = parentObjectArray.getJSONArray("OVERALL");
                    JSONObject finalobject = parentArray.getJSONObject(0);
                    roll_no = finalobject.getString("Roll No");
                    studentid = finalobject.getString("Student ID");
                    student_name = finalobject.getString("Student Name");
                    gender = finalobject.getString("Gender");
                    category = finalobject.getString("Category");
                    course_fees = finalobject.getString("CourseFees");
                    fees_paid = finalobject.getString("FeesPaid");
                    fees_bal = finalobject.getString("FeesBal");
                    remark = finalobject.getString("Remark");
                    authorized_by = finalobject.getString("Authorized By");
                    JSONArray detailArray = parentObjectArray.getJSONArray("DETAIL");
                    for (int i = 0; i < detailArray.length(); i++) {
                        JSONObject detailObject = detailArray.getJSONObject(i);
                        Stud_id = detailObject.getString("Stud_id");
                        recpt_mode = detailObject.getString("Recpt_mode");
                        amount = detailObject.getString("Amount");
                        chq_status = detailObject.getString("Chq_status");
                        recpt_chq_no = detailObject.getString("Recpt_Chq_No");
                        recpt_bnk_name = detailObject.getString("Recpt_Bnk_Name");
                        recpt_bnk_branch = detailObject.getString("Recpt_Bnk_Branch");
                        final Information information = new Information(null, null, null);
                        information.recpt_mode = recpt_mode;
                        information.amount = amount;
                        information.chq_status = chq_status;
                        information.recpt_chq_no = recpt_chq_no;
                        information.recpt_bnk_name = recpt_bnk_name;
                        information.recpt_bnk_branch = recpt_bnk_branch;

                        // One table row per receipt: a year with two DETAIL entries inserts two
                        // rows with the same course_fees, fees_paid and fees_bal, and a year with
                        // none inserts nothing.
                        dbManager.insertStudentFeesData(index,course_fees,fees_paid,fees_bal,recpt_mode,amount,chq_status,recpt_chq_no,
                                recpt_bnk_name,recpt_bnk_branch);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            // Failures are dropped here: no message is shown and no row is written.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        //Add the task to the RequestQueue so that it actually executes
        requestQueue.add(stringRequest);

    }

    /**
     * Blocking form of InsertVolleydata. It reads the same per-year response over
     * HttpURLConnection on the calling thread, stores each receipt through insertStudentFeesData
     * and returns a summary string. Android rejects network calls on the main thread, so it needs
     * a worker thread.
     */
    public String InsertData(final String index) {
        // These two need to be declared outside the try/catch
        // so that they can be closed in the finally block.
        HttpURLConnection urlConnection = null;
        BufferedReader reader = null;
        URL url;
        try {

            url = new URL("https://campus.example/STUDAPI/STUDAPI/fees/" + student_id + "/" + index);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.connect();
            InputStream stream = urlConnection.getInputStream();
            reader = new BufferedReader(new InputStreamReader(stream));
            // Reassigns the shared buffer field.
            buffer = new StringBuilder();
            String line = " ";


            while ((line = reader.readLine()) != null) {
                buffer.append(line);
            }

            String final_Json = buffer.toString();
            // These locals shadow the student_id field, but the URL above was built from the field
            // before this line.
            String roll_no = null,student_id = null,student_name = null,gender = null,category = null,course_fees = null,fees_paid = null,
                    fees_bal = null,remark = null,authorized_by = null,
                    Stud_id,amount = null,recpt_mode = null,chq_status = null,recpt_chq_no = null,recpt_bnk_name = null,recpt_bnk_branch = null,Ayid;

            JSONObject parentObjectArray = new JSONObject(final_Json);
            JSONArray parentArray = parentObjectArray.getJSONArray("OVERALL");
            JSONObject finalobject = parentArray.getJSONObject(0);
            roll_no=finalobject.getString("Roll No");
            student_id=finalobject.getString("Student ID");
            student_name=finalobject.getString("Student Name");
            gender=finalobject.getString("Gender");
            category=finalobject.getString("Category");
            course_fees=finalobject.getString("CourseFees");
            fees_paid=finalobject.getString("FeesPaid");
            fees_bal=finalobject.getString("FeesBal");
            remark=finalobject.getString("Remark");
            authorized_by=finalobject.getString("Authorized By");
            JSONArray detailArray = parentObjectArray.getJSONArray("DETAIL");
            for (int i=0;i<detailArray.length();i++){
                JSONObject detailObject = detailArray.getJSONObject(i);
                Stud_id=detailObject.getString("Stud_id");
                recpt_mode=detailObject.getString("Recpt_mode");
                amount=detailObject.getString("Amount");
                chq_status=detailObject.getString("Chq_status");
                recpt_chq_no=detailObject.getString("Recpt_Chq_No");
                recpt_bnk_name=detailObject.getString("Recpt_Bnk_Name");
                recpt_bnk_branch=detailObject.getString("Recpt_Bnk_Branch");
                final Information information= new Information(null,null,null);
                information.recpt_mode=recpt_mode;
                information.amount=amount;
                information.chq_status=chq_status;
                information.recpt_chq_no=recpt_chq_no;
                information.recpt_bnk_name=recpt_bnk_name;
                information.recpt_bnk_branch=recpt_bnk_branch;
                // Same row layout as in InsertVolleydata: the year's totals are repeated with each
                // receipt.
                dbManager.insertStudentFeesData(index,course_fees,fees_paid,
                        fees_bal,recpt_mode,amount,chq_status,recpt_chq_no,recpt_bnk_name,recpt_bnk_branch);
            }
            // Same " \n "-joined summary as JsonFeesTask; receipt fields reflect the last DETAIL
            // row.
            return roll_no+" \n "+ student_id+" \n "+student_name+" \n "+course_fees+" \n "+fees_paid+" \n "+fees_bal+" \n "+
                    recpt_mode+" \n "+amount+" \n "+chq_status+" \n "+recpt_chq_no+" \n "+recpt_bnk_name+" \n "+recpt_bnk_branch;


        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Fallback after a caught exception, returning the buffer text or "null".
        return String.valueOf(buffer);
    }

    /**
     * Returning true marks the Up press as handled after delegating to the back behaviour.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
