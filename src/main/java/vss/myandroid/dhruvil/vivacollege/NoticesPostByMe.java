/*
 * onCreate reads the staff id from MyPrefsFile, and onResume calls noticesPostByMe, so the list is
 * fetched again whenever the screen returns. The fetch parses the logNotice array into Information
 * items, replaces the list field and hands a new NoticesPostByMeAdapter the list plus the download
 * and delete listeners. Both listeners map the clicked view back to a row through
 * listView.getPositionForView and read that row from the same list. That holds because list and
 * adapter are replaced together. A successful delete calls noticesPostByMe again to refresh.
 */
package vss.myandroid.dhruvil.vivacollege;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every notice the signed-in staff member has posted, to students or to staff (to whom, date, topic, description),
 * newest first. A row's attachment can be downloaded to Downloads/pdf, and a row can be deleted through the same
 * endpoint as SingleItemPostNoticeList's delete.
 */
public class NoticesPostByMe extends AppCompatActivity {

    ListView listView;
    TextView nonotice;
    ArrayList<Information> list = new ArrayList<Information>();
    String emp_id;
    private ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notices_post_by_me);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Notices Posted By Me");
        listView = (ListView) findViewById(R.id.listview);
        nonotice = (TextView) findViewById(R.id.nonotice);
        SharedPreferences sharedPreferences = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        // An absent id gives an empty string, so the request path then ends in the bare notice/
        // segment.
        emp_id = sharedPreferences.getString("staffuserid", "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        noticesPostByMe();
    }

    private void noticesPostByMe() {
        RequestQueue queue = Volley.newRequestQueue(this);
        // Indeterminate and not cancelable, so it blocks the screen until one of the two listeners
        // below dismisses it.
        pd = ProgressDialog.show(NoticesPostByMe.this, "", "Loading", true, false);
        String url = "http://campus.example/API/API/notice/" + emp_id;
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A new list per response, so nothing from an earlier load is kept.
                list = new ArrayList<Information>();
                try {
                    JSONArray arr = new JSONObject(response).getJSONArray("logNotice");
                    // Walks the array backward, reversing the server's order: items A, B, C come
                    // out as C, B, A.
                    for (int i = arr.length() - 1; i >= 0; i--) {
                        JSONObject obj = arr.getJSONObject(i);
                        Information information = new Information(null, null, null);
                        information.setId(obj.getString("Id"));
                        information.setAuthor_name(obj.getString("sent_to"));
                        // Keeps only the first ten characters, so curr_dt must be at least that
                        // long.
                        information.setCurr_date(obj.getString("curr_dt").substring(0, 10));
                        information.setTitle(obj.getString("topic"));
                        information.setDescription(obj.getString("description"));
                        // The attachment's file name and its Base64 content are kept in these two
                        // fields for the download listener.
                        information.setReplied_file(obj.getString("FileName"));
                        information.setSubmitted_file(obj.getString("FileData"));
                        list.add(information);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The message is cleared when rows exist, since it may still show from an earlier
                // empty load.
                nonotice.setText(list.size() == 0 ? "No Notices Posted Yet" : "");
                listView.setAdapter(new NoticesPostByMeAdapter(NoticesPostByMe.this, list, download, delete));
                pd.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                Snackbar.make(findViewById(android.R.id.content), "Weak Connection , Please Try Again Later", Snackbar.LENGTH_LONG).show();
            }
        });
        queue.add(request);
    }

    /** Writes the row's attachment to Downloads/pdf/<file name>. */
    View.OnClickListener download = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // getPositionForView finds the row that contains the clicked view; its index is valid
            // in list because the adapter was built on that same list.
            Information information = list.get(listView.getPositionForView(v));
            // An empty file name means the notice has no attachment, so nothing is written.
            if (information.getReplied_file().equals("")) {
                Snackbar.make(findViewById(android.R.id.content), "No File Attached", Snackbar.LENGTH_LONG).show();
                return;
            }
            File path = new File(android.os.Environment.getExternalStoragePublicDirectory(
                    android.os.Environment.DIRECTORY_DOWNLOADS), "pdf");
            // mkdirs does nothing when the folder exists; if it fails, opening the stream throws
            // and the failure message is shown.
            path.mkdirs();
            File file = new File(path, information.getReplied_file());
            try {
                FileOutputStream fos = new FileOutputStream(file);
                // The stored text is Base64 decoded back to the file's bytes, and an existing file
                // of the same name is overwritten.
                fos.write(Base64.decode(information.getSubmitted_file(), Base64.DEFAULT));
                fos.close();
                Snackbar.make(findViewById(android.R.id.content), "Saved To " + file, Snackbar.LENGTH_LONG).show();
            } catch (IOException e) {
                e.printStackTrace();
                Snackbar.make(findViewById(android.R.id.content), "File Cannot Be Saved", Snackbar.LENGTH_LONG).show();
            }
        }
    };

    /** Deletes the row's notice, then reloads the list. */
    View.OnClickListener delete = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Information information = list.get(listView.getPositionForView(v));
            RequestQueue requestQueue = Volley.newRequestQueue(NoticesPostByMe.this);
            // This reuses the pd field; the reload started after a success shows and dismisses its
            // own dialog.
            pd = ProgressDialog.show(NoticesPostByMe.this, "", "Deleting", true, false);
            StringRequest stringRequest = new StringRequest(Request.Method.GET, "http://campus-portal.example/API/API/common/" + information.getId(),
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            pd.dismiss();
                            // The server's failure answers are the bare text null or the JSON
                            // string "failed" with its quotes; any other body counts as deleted.
                            if (response.equals("null") || response.equals("\"failed\"")) {
                                Snackbar.make(findViewById(android.R.id.content), "Something Went Wrong", Snackbar.LENGTH_LONG).show();
                            } else {
                                Snackbar.make(findViewById(android.R.id.content), "Notice Deleted", Snackbar.LENGTH_LONG).show();
                                // Reloads so the deleted row disappears from the list.
                                noticesPostByMe();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            pd.dismiss();
                            Snackbar.make(findViewById(android.R.id.content), "Something Went Wrong", Snackbar.LENGTH_LONG).show();
                        }
                    });
            requestQueue.add(stringRequest);
        }
    };

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow behaves like back.
        onBackPressed();
        return true;
    }
}
