/*
 * Shows one student's fee summary (course fees, paid and balance) and a list of receipt rows for a
 * chosen position. When the device reports a mobile or Wi‑Fi connection, onCreate passes the
 * student id and position extras to volleyFees, which fetches a JSON document with an OVERALL
 * object and a DETAIL array and fills the views from it. Otherwise the rows come from a local
 * database cursor. Both paths append Information rows to the shared data list the RecyclerAdapter
 * was built over, then attach that adapter. JsonFeesTask parses the same JSON shape with
 * HttpURLConnection on a background thread.
 */
package vss.myandroid.dhruvil.vivacollege;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

public class SingleStudentFees extends AppCompatActivity {

    Spinner spinner;
    TextView Course_fees, Fees_paid, Fees_bal, Recpt_mode, Amount, Chq_status, Recpt_chq_no, Recpt_bnk_name, Recpt_bnk_branch;
    private DBManager dbManager;
    /**
     * Cursor over the locally stored fees rows for the position extra; it is queried on both paths
     * but read only when offline.
     */
    private Cursor res;
    /**
     * Set to the cursor's row count on each pass of the offline loop, so after the loop it equals
     * the number of rows read.
     */
    int cursorSize;
    RecyclerView recyclerView;
    RecyclerAdapter adapters;
    String roll_no, student_name, gender, category, course_fees, Ayid, fees_paid, fees_bal, remark, authorized_by;
    private ProgressDialog pd;
    String Stud_id, studentid;
    /**
     * Response text gathered by JsonFeesTask; while it is still null, String.valueOf turns it into
     * the text null, which onPostExecute reads as failure.
     */
    StringBuilder buffer;
    /**
     * Position extra, sent as the second path segment of the fees URL.
     */
    String index1 = null;

    /**
     * Offline, these hold the receipt values of the cursor row being read; student_id holds the id
     * extra sent in the fees URL.
     */
    String student_id = null, recpt_mode = null, amount = null, chq_status = null, recpt_chq_no = null, recpt_bnk_name = null, recpt_bnk_branch = null;

    /**
     * Rows for the list on both paths. Shown code only appends to it and never clears it.
     */
    List<Information> data = new ArrayList<>();


    /**
     * Picks the network or local path once, at creation; a later change in connectivity does not
     * reload the screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_student_fees);

        dbManager = new DBManager(this);
        spinner = (Spinner) findViewById(R.id.spinner);
        Course_fees = (TextView) findViewById(R.id.course_fees);
        Fees_paid = (TextView) findViewById(R.id.fees_paid);
        Fees_bal = (TextView) findViewById(R.id.fees_bal);
        Recpt_mode = (TextView) findViewById(R.id.recpt_mode);
        Amount = (TextView) findViewById(R.id.amount);
        Chq_status = (TextView) findViewById(R.id.chq_status);
        Recpt_chq_no = (TextView) findViewById(R.id.recpt_chq_no);
        Recpt_bnk_name = (TextView) findViewById(R.id.recpt_bnk_name);
        Recpt_bnk_branch = (TextView) findViewById(R.id.recpt_bnk_branch);
        // Built over the data list while it is still empty; it is attached to the RecyclerView
        // only after rows have been appended.
        adapters = new RecyclerAdapter(SingleStudentFees.this, data);

        Intent intent = getIntent();
        String index = intent.getStringExtra("position");
        // The local query runs before the connectivity check, so it happens on both paths, but
        // only the offline branch reads the cursor.
        res = dbManager.getStudentFeesData(index);

        if (isInternetOn())
        {
            Intent i = getIntent();
            student_id = i.getStringExtra("student_id");
           index1 = i.getStringExtra("position");
            // Online, the screen is filled only from the network response; none of the cursor rows
            // are added.
            volleyFees(student_id,index1);
        }
        else
        {
            // With no stored rows the method returns before the RecyclerView gets a layout manager
            // or adapter, so the summary views stay unset and no list is shown.
            if (res.getCount() == 0) {
                return;
            } else {
                // offline: fill the list from the locally stored fees data
                while (res.moveToNext()) {
                    cursorSize = res.getCount();

                    // Columns 0 to 3 feed the summary fields, which are overwritten on every row,
                    // so after three rows Course_fees shows column 1 of row three; columns 4 to 9
                    // are that row's receipt details.
                    Ayid = res.getString(0);
                    course_fees = res.getString(1);
                    fees_paid = res.getString(2);
                    fees_bal = res.getString(3);

                    recpt_mode = res.getString(4);
                    amount = res.getString(5);
                    chq_status = res.getString(6);
                    recpt_chq_no = res.getString(7);
                    recpt_bnk_name = res.getString(8);
                    recpt_bnk_branch = res.getString(9);

                    // Only the six receipt fields are filled in; the constructor is given null for
                    // all three arguments.
                    Information current = new Information(null,null,null);
                    current.recpt_mode = recpt_mode;
                    current.amount = amount;
                    current.chq_status = chq_status;
                    current.recpt_chq_no = recpt_chq_no;
                    current.recpt_bnk_name = recpt_bnk_name;
                    current.recpt_bnk_branch = recpt_bnk_branch;

                    data.add(current);

                  }

                Course_fees.setText(course_fees);
                Fees_paid.setText(fees_paid);
                Fees_bal.setText(fees_bal);
                // A RecyclerView lays out no rows without a layout manager; VERTICAL gives a
                // top-to-bottom list.
                recyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
                LinearLayoutManager llm = new LinearLayoutManager(SingleStudentFees.this);
                llm.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(llm);
                recyclerView.setAdapter(adapters);
               }
            }
      }

    /**
     * Requests the fees for one student and position with Volley, making a new request queue on
     * each call. The URL is joined as given: id 42 and position 3 give .../fees/42/3.
     */
    public void volleyFees(String student_id ,String index1){

        final RequestQueue requestQueue = Volley.newRequestQueue(this);
        // Indeterminate and not cancellable, so it stays up until the success or error listener
        // dismisses it.
        pd = ProgressDialog.show(this, "", "Loading", true, false);
        String url = "https://campus.example/API/API/fees/" + student_id + "/" + index1;

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    // parsed values are kept on the listener itself
                    String Stud_id;
                    // These names match the activity's fields, so assignments in onResponse go to
                    // the listener's copies and the activity's course_fees, fees_paid and fees_bal
                    // keep their earlier values.
                    String amount;
                    String authorized_by;
                    String category;
                    String chq_status;
                    String course_fees;
                    String fees_bal;
                    String fees_paid;
                    String gender;
                    String recpt_bnk_branch;
                    String recpt_bnk_name;
                    String recpt_chq_no;
                    String recpt_mode;
                    String remark;
                    String roll_no;
                    String student_id;
                    String student_name;

                    @Override
                    public void onResponse(String response) {

                        try {
                            // An unparsable body, including the literal text null, throws here and
                            // skips all the parsing below.
                            JSONObject student = new JSONObject(response);
                            // Only the first OVERALL element is read. getString throws on any
                            // missing key, so parsing stops at that key and leaves the later
                            // fields unassigned.
                            JSONObject stud =student.getJSONArray("OVERALL").getJSONObject(0);
                            roll_no = stud.getString("Roll No");
                            student_id = stud.getString("Student ID");
                            student_name = stud.getString("Student Name");
                            gender = stud.getString("Gender");
                            category = stud.getString("Category");
                            course_fees = stud.getString("CourseFees");
                            fees_paid = stud.getString("FeesPaid");
                            fees_bal = stud.getString("FeesBal");
                            remark = stud.getString("Remark");
                            authorized_by = stud.getString("Authorized By");

                            JSONArray detail =student.getJSONArray("DETAIL");
                            // Each DETAIL entry becomes one list row, in array order; an empty
                            // array adds none.
                            for(int i = 0; i< detail.length(); i++)
                            {
                                JSONObject studDetail =detail.getJSONObject(i);

                                Stud_id = studDetail.getString("Stud_id");
                                recpt_mode = studDetail.getString("Recpt_mode");
                                amount = studDetail.getString("Amount");
                                chq_status = studDetail.getString("Chq_status");
                                recpt_chq_no = studDetail.getString("Recpt_Chq_No");
                                recpt_bnk_name = studDetail.getString("Recpt_Bnk_Name");
                                recpt_bnk_branch = studDetail.getString("Recpt_Bnk_Branch");

                                Information current = new Information(null,null,null);
                                current.recpt_mode = recpt_mode;
                                current.amount = amount;
                                current.chq_status = chq_status;
                                current.recpt_chq_no = recpt_chq_no;
                                current.recpt_bnk_name = recpt_bnk_name;
                                current.recpt_bnk_branch = recpt_bnk_branch;

                                data.add(current);
                            }
                         } catch (JSONException e)
                        {
                            // Parse failures are only logged. Control still reaches the check
                            // below, and rows appended before the failure stay in the list.
                            e.printStackTrace();
                         }

                        // Only a body that is exactly the text null counts as no data: a Snackbar
                        // shows and the activity closes after 3000 ms. Any other body, even one
                        // whose parsing stopped early, takes the else branch.
                        if (response.equals("null"))
                        {
                            Snackbar.make(findViewById(android.R.id.content),
                                    "Error Occured Please Try Again Later", Snackbar.LENGTH_LONG
                            ).show();
                            // Volley delivers responses on the main thread, so this Handler is
                            // bound to that looper and finish runs there after the delay.
                            final Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 3000);

                        }
                        else
                        {
                            // These read the listener's own fields, filled by the parsing above.
                            Course_fees.setText(course_fees);
                            Fees_paid.setText(fees_paid);
                            Fees_bal.setText(fees_bal);
                            recyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
                            LinearLayoutManager llm = new LinearLayoutManager(SingleStudentFees.this);
                            llm.setOrientation(LinearLayoutManager.VERTICAL);
                            recyclerView.setLayoutManager(llm);
                            recyclerView.setAdapter(adapters);
                        }

                        // Runs on both branches; on the null branch the dialog goes away before
                        // the delayed finish.
                        pd.dismiss();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network or HTTP failure leaves the activity open, with no rows added
                        // and no adapter attached.
                        pd.dismiss();
                        Snackbar.make(findViewById(android.R.id.content),
                                "Error Occured Please Try Again Later", Snackbar.LENGTH_LONG
                        ).show();
                    }
                });

        // The request runs asynchronously: volleyFees returns at once and the views are filled
        // later by the listener.
        requestQueue.add(stringRequest);
    }

    /**
     * Loads the same JSON as volleyFees from the URL given as its first argument. It uses the
     * activity's pd field for its progress dialog. Its string result only signals the outcome: the
     * exact text null means failure, and anything else attaches the adapter.
     */
    public class JsonFeesTask extends AsyncTask<String,String,String> {

        /**
         * These shadow the activity's fields of the same names, so parsing here leaves the
         * activity's summary values unchanged.
         */
        String Stud_id;
        String amount;
        String authorized_by;
        String category;
        String chq_status;
        String course_fees;
        String fees_bal;
        String fees_paid;
        String gender;
        String recpt_bnk_branch;
        String recpt_bnk_name;
        String recpt_chq_no;
        String recpt_mode;
        String remark;
        String roll_no;
        String student_id;
        String student_name;

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before doInBackground starts, so the dialog is up for the
            // whole request.
            pd = ProgressDialog.show(SingleStudentFees.this, "", "Loading", true, false);
        }

        @Override
        protected String doInBackground(String... params) {
            HttpURLConnection connection = null;
            BufferedReader reader = null;

            try {
                // params[0] must be a full URL; a malformed one throws MalformedURLException,
                // which is caught below.
                URL url = new URL(params[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                InputStream stream = connection.getInputStream();

                reader = new BufferedReader(new InputStreamReader(stream));

                // Assigned to the activity's field, so the text read here is what the fallback
                // return at the end reports.
                buffer = new StringBuilder();

                String line = "";
                while ((line = reader.readLine()) != null) {
                    // Lines are joined without separators; for JSON this only drops whitespace
                    // between tokens.
                    buffer.append(line);
                }

                String finalfees = buffer.toString();
                JSONObject student = new JSONObject(finalfees);

                JSONObject stud =student.getJSONArray("OVERALL").getJSONObject(0);
                roll_no = stud.getString("Roll No");
                student_id = stud.getString("Student ID");
                student_name = stud.getString("Student Name");
                gender = stud.getString("Gender");
                category = stud.getString("Category");
                course_fees = stud.getString("CourseFees");
                fees_paid = stud.getString("FeesPaid");
                fees_bal = stud.getString("FeesBal");
                remark = stud.getString("Remark");
                authorized_by = stud.getString("Authorized By");

                JSONArray detail =student.getJSONArray("DETAIL");
                for(int i = 0; i< detail.length(); i++)
                {
                    JSONObject studDetail =detail.getJSONObject(i);

                    Stud_id = studDetail.getString("Stud_id");
                    recpt_mode = studDetail.getString("Recpt_mode");
                    amount = studDetail.getString("Amount");
                    chq_status = studDetail.getString("Chq_status");
                    recpt_chq_no = studDetail.getString("Recpt_Chq_No");
                    recpt_bnk_name = studDetail.getString("Recpt_Bnk_Name");
                    recpt_bnk_branch = studDetail.getString("Recpt_Bnk_Branch");

                    Information current = new Information(null,null,null);
                    current.recpt_mode = recpt_mode;
                    current.amount = amount;
                    current.chq_status = chq_status;
                    current.recpt_chq_no = recpt_chq_no;
                    current.recpt_bnk_name = recpt_bnk_name;
                    current.recpt_bnk_branch = recpt_bnk_branch;

                    // Runs on the background thread, appending to the same list the adapter was
                    // built over.
                    data.add(current);
                }

                // This text is never displayed; onPostExecute only compares it with null. Its
                // receipt values come from the last DETAIL entry.
                String display = roll_no + " \n " + student_id + " \n " + student_name +  " \n " + course_fees + " \n " + fees_paid + " \n " + fees_bal + " \n " + recpt_mode + " \n " + amount + " \n " + chq_status + " \n " + recpt_chq_no + " \n " + recpt_bnk_name + " \n " + recpt_bnk_branch;

                return display;

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
                try {
                    if (reader != null) {
                        reader.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // Reached only after an exception. If buffer was never assigned, this yields the text
            // null and onPostExecute reports failure; otherwise the text read so far is returned
            // and counts as success unless it is exactly null.
            return String.valueOf(buffer);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Any other result, including the joined display string, counts as success.
            if (result.equals("null"))
            {
                Snackbar.make(findViewById(android.R.id.content),
                        "Error Occured Please Try Again Later", Snackbar.LENGTH_LONG
                ).show();
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 3000);

            }
            else
            {
                // Only the list is attached here; this task does not set the summary TextViews.
                recyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
                LinearLayoutManager llm = new LinearLayoutManager(SingleStudentFees.this);
                llm.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(llm);
                recyclerView.setAdapter(adapters);
            }

            // pd is the activity's field, so this dismisses whichever dialog was stored there
            // last.
            pd.dismiss();

        }
    }

    /**
     * Returns true when the mobile network exists and is connected or connecting, or when Wi‑Fi is
     * connected or connecting. Because && binds tighter than ||, the null check guards only the
     * mobile terms. Every other state ends in false, so both later returns give the same answer:
     * for example, no mobile network and Wi‑Fi DISCONNECTED matches the else-if and yields false.
     */
    public final boolean isInternetOn()
    {
        // get Connectivity Manager object to check connection
        ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // Check for network connections
        if (connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && (connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED ||
                connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTING) ||
                connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTING ||
                connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED)
        {
            return true;
        }
        else if (connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null || connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.DISCONNECTED ||
                connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.DISCONNECTED)
        {
            return false;
        }

        return false;
    }

}
