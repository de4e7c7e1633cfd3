/*
 * Shows one posted notice, whose title, description, date, file name, id and poster data arrive as
 * Intent extras, and lets the user delete it. The delete button calls DeletVolleyNotice, which
 * sends a Volley GET carrying the notice id and, on a reply, opens Popup with a "transfered" flag
 * of "success" or "failure" plus a message. The pd field is shared: each request shows a modal
 * progress dialog in it before starting, and its own callback dismisses it. Two AsyncTask classes
 * also perform a GET with HttpURLConnection and act on the returned body the same way, setting pd
 * in onPreExecute and dismissing it in onPostExecute.
 */
package vss.myandroid.dhruvil.vivacollege;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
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

public class SingleItemPostNoticeList extends AppCompatActivity {
    private ProgressDialog pd;
    TextView titles,descs,dates,filenames;
    FloatingActionButton deletesuggestion,btnread;
    /**
     * Kept as fields because JsontaskDelete builds its request path from them.
     */
    String emp_id,specificgroup;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_item_post_notice_list);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Post Notice");
        Intent ins = getIntent();
        String title = ins.getStringExtra("title");
        String desc = ins.getStringExtra("desc");
        String date = ins.getStringExtra("date");
        String filename = ins.getStringExtra("filename");
        emp_id = ins.getStringExtra("userid");
        specificgroup = ins.getStringExtra("specificgroup");
        // final so the click listener below can capture it.
        final String ID = ins.getStringExtra("id");
        titles = (TextView) findViewById(R.id.titletext);
        descs = (TextView) findViewById(R.id.descriptiontext);
        dates = (TextView) findViewById(R.id.submit_datetext);
        filenames = (TextView) findViewById(R.id.filenametext);
        deletesuggestion = (FloatingActionButton) findViewById(R.id.deletesuggestion);
        btnread = (FloatingActionButton) findViewById(R.id.btnread);
        titles.setText(title);
        descs.setText(desc);
        dates.setText(date);
        // An empty file name extra shows "Not Available" instead of a blank field.
        if(filename.equals("")) {
            filenames.setText("Not Available");
        }
        else
            filenames.setText(filename);
        // The read button is hidden, leaving delete as the only action on this screen.
        btnread.setVisibility(View.GONE);
        deletesuggestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DeletVolleyNotice(ID);

            }
        });
    }
    public void DeletVolleyNotice(String ID)
    {
        final String _URL;
        // A new queue is made on every call, so each tap starts its own queue and its own dialog.
        RequestQueue requestQueue = Volley.newRequestQueue(SingleItemPostNoticeList.this);
        // Indeterminate and not cancelable: the back key cannot close it, only the response or
        // error listener.
        pd = ProgressDialog.show(SingleItemPostNoticeList.this, "", "Downloading", true, false);
        _URL = "http://campus-portal.example/API/API/common/"+ID;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, _URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The body is compared as raw text: a literal null or the JSON-quoted
                        // string "failed" counts as failure, and any other body as success. Only
                        // the success branch finishes this activity, so after a failure the popup
                        // opens over the notice, which stays open.
                        if (response.equals("null") || response.equals("\"failed\"")) {
                            Intent i = new Intent(SingleItemPostNoticeList.this, Popup.class);
                            i.putExtra("transfered", "failure");
                            i.putExtra("message", "Something Went Wrong");
                            startActivity(i);
                        }
                        else {
                            Intent i = new Intent(SingleItemPostNoticeList.this, Popup.class);
                            i.putExtra("transfered", "success");
                            i.putExtra("message","Notice Deleted");
                            startActivity(i);
                            finish();
                        }
                        // Dismissed after the popup starts, in both branches.
                        pd.dismiss();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network or HTTP error only the dialog closes; no popup opens and
                        // the notice stays on screen.
                        pd.dismiss();
                    }
                });
        requestQueue.add(stringRequest);

    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
    /**
     * Takes the notice id as its first parameter.
     */
    public class JsontaskDelete extends AsyncTask<String,String,String> {
        private StringBuilder buffer;

        @Override
        protected void onPreExecute() {
            pd = ProgressDialog.show(SingleItemPostNoticeList.this, "", "Loading", true, false);
        }

        @Override
        protected String doInBackground(String... p) {
            try {
                // Request path is emp_id, then specificgroup, then the id passed to execute.
                URL url = new URL("http://campus-portal.example/API/API/notice/" +emp_id+"/"+specificgroup+"/"+p[0]);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                InputStream stream = connection.getInputStream();

                BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
                // Created only once the stream has opened, so an exception while connecting leaves
                // buffer null.
                buffer = new StringBuilder();

                String line;
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);

                }
                return buffer.toString();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Reached only after an IOException; when buffer is still null, String.valueOf gives
            // "null", which onPostExecute reports as a weak connection.
            return String.valueOf(buffer);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // s2 matches the quoted JSON string as the server sends it; any body other than these
            // two closes the screen.
            String s1 = "null", s2 = "\"Error Occured\"";
            if (result.equals(s1)) {
                Snackbar.make(findViewById(android.R.id.content), "Weak Connecion , Please Try Again Later", Snackbar.LENGTH_LONG).show();
                pd.dismiss();
            } else if (result.equals(s2)) {
                Snackbar.make(findViewById(android.R.id.content), "Error Occured", Snackbar.LENGTH_LONG).show();
                pd.dismiss();
            } else {
                finish();
                pd.dismiss();
            }
        }
    }

    /**
     * Takes the full request URL as params[0] instead of building one.
     */
    private class DeleteStudentNotice extends AsyncTask<String, String, String> {
        byte[] datas;
        String user_id, group_id, ayid, Id, FileName, FileData, topic, description, curr_dt, mod_dt, del_flag;
        private StringBuilder buffer;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = ProgressDialog.show(SingleItemPostNoticeList.this, "", "Downloading", true, false);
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

                String line;
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);

                }
                return String.valueOf(buffer);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return "unsuccesful";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Same failure test and popups as the Volley listener in DeletVolleyNotice.
            if (result.equals("null") || result.equals("\"failed\"")) {
                Intent i = new Intent(SingleItemPostNoticeList.this, Popup.class);
                i.putExtra("transfered", "failure");
                i.putExtra("message", "Something Went Wrong");
                startActivity(i);
            }

            else {
                Intent i = new Intent(SingleItemPostNoticeList.this, Popup.class);
                i.putExtra("transfered", "success");
                i.putExtra("message","Notice Deleted");
                startActivity(i);
                finish();
            }
            pd.dismiss();
        }
    }
}
