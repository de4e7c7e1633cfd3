/*
 * Lets a staff member choose one of their groups in a spinner and browse the notices posted to it,
 * and opens a tapped notice in SingleItemPostNoticeList. On the first resume with a network link,
 * postnotice loads the groups into two parallel lists, arrayList for titles and groupIdList for
 * ids, and gives the spinner its adapter. A spinner selection stores the group id in grpid and
 * calls postNoticeList, which rebuilds list from the server and replaces the ListView adapter, so
 * row positions index list. The floating button opens a small menu of two buttons leading to
 * PostNotice and PostNoticeStaff. The inner AsyncTasks Jsontask and JsonTask1 perform the same two
 * loads with HttpURLConnection off the main thread, and every load shares the one dialog field pd.
 */
package vss.myandroid.dhruvil.vivacollege;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is also the click listener for its three floating buttons, and onClick tells them
 * apart by view id.
 */
public class PostNoticeList extends AppCompatActivity implements View.OnClickListener {
    ListView listView;
    TextView staff,student;
    Spinner spinner;
    /**
     * Group titles shown by the spinner, in server order; onResume reads its size to decide
     * whether the groups still have to be loaded.
     */
    ArrayList<String> arrayList;
    // the ids of the groups whose titles arrayList holds, in the same order
    ArrayList<String> groupIdList = new ArrayList<>();
    private ArrayAdapter<String> semAdapter;
    SharedPreferences sharedPreferences;
    /**
     * The "groupids" preference with each comma replaced by "','", so "3,7" becomes "3','7".
     */
    String groups;
    String AYID;
    /**
     * Staff id from the "staffuserid" preference; it is the last path segment of the group URL and
     * the first segment of the notice URL.
     */
    String emp_id;
    /**
     * Notices of the selected group, replaced on each load; the row click handler indexes it by
     * position, so it must be the list the current adapter shows.
     */
    ArrayList<Information> list;
    /**
     * Raw response text built by the two AsyncTasks; after a failure its text, or "null" if it was
     * never assigned, becomes their result.
     */
    StringBuilder buffer;
    RelativeLayout relativeLayout;
    /**
     * One dialog slot for every load; each new load overwrites it, and onResume checks it to see
     * whether a load is still running.
     */
    private ProgressDialog pd;
    private String item2;
    String grpid;
    /**
     * Copy of grpid that is handed to the detail screen as the "specificgroup" extra.
     */
    private String specificgroup;
    FloatingActionButton newpost;
    private Animation fab_open, fab_close, rotate_forward, rotate_backward;
    private FloatingActionButton fab1,fab2;
    /**
     * True while the two small buttons are shown; animateFAB reads it to pick a direction and then
     * flips it.
     */
    private Boolean isFabOpen=false;
    /**
     * Overlay that is shown while the button menu is open.
     */
    private View mShadowView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_notice_list);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Post Notice");
        spinner=(Spinner)findViewById(R.id.spinner);
        spinner.setEnabled(true);
        newpost=(FloatingActionButton)findViewById(R.id.newpost);
         staff=(TextView)findViewById(R.id.staff);
        student=(TextView)findViewById(R.id.student);
        mShadowView = findViewById(R.id.shadowView);
        listView=(ListView)findViewById(R.id.listview);
        arrayList=new ArrayList<>();
        sharedPreferences=getSharedPreferences("MyPrefsFile",MODE_PRIVATE);
        // An absent preference gives "", so groups, AYID and emp_id are empty strings rather than
        // null.
        groups=sharedPreferences.getString("groupids","");
        AYID=sharedPreferences.getString("ayid","");
        emp_id=sharedPreferences.getString("staffuserid","");
        String groupIds=groups;
        groups=groups.replace(",","','");
        // tokens come from the unquoted comma-separated group ids, sorted; the spinner does not
        // index them but groupIdList, the ids the server returns with the titles. With an empty
        // "groupids" preference, tokens holds one empty string.
        final String[] tokens = groupIds.split(",",-1);
        Arrays.sort(tokens);
        fab1=(FloatingActionButton)findViewById(R.id.fab1);
        fab2=(FloatingActionButton)findViewById(R.id.fab2);
        fab_open = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_open);
        fab_close = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_close);
        rotate_forward = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_forward);
        rotate_backward = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_backward);

        // One listener, this activity, handles all three buttons.
        newpost.setOnClickListener(this);
        fab1.setOnClickListener(this);
        fab2.setOnClickListener(this);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id){
                // Title of the selected group, read from the spinner's adapter at that position.
                item2=parent.getItemAtPosition(position).toString();

                // Position in the spinner indexes groupIdList, filled with arrayList from the same
                // response.
                grpid=groupIdList.get(position);
                // Kept separately from grpid so that the row click handler can pass the group on
                // to the detail screen.
                specificgroup=grpid;
                // Each selection starts a new request with its own dialog, so switching groups
                // reloads the notice list.
                postNoticeList(emp_id,grpid);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes list directly, which holds because the adapter was
                // built from this same list.
                Information object = list.get(position);

                Intent i=new Intent(PostNoticeList.this,SingleItemPostNoticeList.class);
                i.putExtra("title",object.getTitle());
                i.putExtra("desc",object.getDescription());
                i.putExtra("date",object.getCurr_date());
                i.putExtra("filename",object.getReplied_file());
                // The "userid" extra carries the notice's user_id field, which was stored through
                // setStud_id.
                i.putExtra("userid",object.getStud_id());
                i.putExtra("id",object.getId());
                i.putExtra("specificgroup",specificgroup);
                startActivity(i);
            }
        });
    }
    /**
     * Fetches the notices for one employee and group, then replaces the list adapter. If the
     * request fails, the dialog is closed and the weak-connection message shows.
     */
    private void postNoticeList(String empId, String groupId) {
        // Each call creates its own Volley request queue.
        RequestQueue queue = Volley.newRequestQueue(this);
        // The dialog is indeterminate and not cancelable, so the screen stays blocked until
        // onResponse or onErrorResponse dismisses it.
        pd = ProgressDialog.show(PostNoticeList.this, "", "Loading", true, false);
        // For empId "12" and groupId "5" the request goes to .../notice/12/5.
        String url = "http://campus.example/API/API/notice/" + empId + "/" + groupId;
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A fresh list is made for every response, so notices of an earlier group never
                // mix in.
                list = new ArrayList<>();
                String id;
                String FileName;
                String FileType;
                String group_id;
                String del_flag;
                String curr_dt;
                String topic;
                String user_id;
                String description;
                String ayid;
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-mm-dd");
                Date date = null;
                try {
                    JSONObject obj = new JSONObject(response);
                    // The body must be an object holding a "logNotice" array; a missing key in any
                    // entry throws JSONException, which ends the loop and keeps the notices added
                    // before it.
                    JSONArray arr = obj.getJSONArray("logNotice");
                    for (int i = 0; i < arr.length(); i++) {
                        Log.d("tag", arr.getString(i));
                        // Built with three nulls, then filled field by field through the setters
                        // below.
                        Information information = new Information(null,null,null);
                         obj = arr.getJSONObject(i);
                        id = obj.getString("Id");
                        FileName = obj.getString("FileName");
                        FileType = obj.getString("FileType");
                        group_id = obj.getString("group_id");
                        del_flag = obj.getString("del_flag");
                        curr_dt = obj.getString("curr_dt");
                        topic = obj.getString("topic");
                        user_id = obj.getString("user_id");
                        description = obj.getString("description");
                        ayid = obj.getString("ayid");
                        // Keeps the first ten characters of curr_dt, so any time that follows the
                        // date part is cut off before parsing.
                        String substring = curr_dt.substring(0, 10);
                        try {
                            date = dateFormat.parse(substring );
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // The shown date text comes from formatting the parsed Date with the same
                        // pattern, not from curr_dt itself.
                        String datetime = dateFormat.format(date);
                        information.setId(id);
                        information.setReplied_file(FileName);
                        information.setReplied_file_type(FileType);
                        information.setCurr_date(datetime);
                        information.setTitle(topic);
                        information.setDescription(description);
                        information.setGroupid(group_id);
                        information.setDel_flag(del_flag);
                        information.setAyid(ayid);
                        information.setStud_id(user_id);
                        list.add(information);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The adapter is installed even after a parse error, so a bad body shows the
                // notices read before it, or an empty list.
                PostNoticeListAdapter adapter = new PostNoticeListAdapter(PostNoticeList.this, list);
                listView.setAdapter(adapter);
                pd.dismiss();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a failed request list and the adapter are left as they were, so the screen
                // keeps showing the previous notices under the message.
                pd.dismiss();
                Snackbar.make(findViewById(android.R.id.content), "Weak Connection , Please Try Again Later", Snackbar.LENGTH_LONG).show();
            }
        });
        // Volley runs the request off the main thread and calls both listeners back on the main
        // thread, so they can touch views directly.
        queue.add(request);


    }

    /**
     * Loads the staff member's groups into the parallel title and id lists and gives the spinner
     * its adapter; onResume calls it only while arrayList is empty.
     */
    private void postnotice(String emp_id) {
        RequestQueue queue = Volley.newRequestQueue(this);
        pd = ProgressDialog.show(PostNoticeList.this, "", "Loading", true, false);
        // The group list is requested for the id in the "staffuserid" preference.
        String url="http://campus.example/API/API/SearchStudentInfo/getGroupId/"+emp_id;
        StringRequest request=new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String Group_title;
                String Group_id;
                String Subcourse_id;
                String Descritption;
                String No_of_seats;
                String No_of_Subject;
                String ayid;
                String user_id;
                String curr_dt;
                String mod_dt;
                String del_flag;
                String del_dt;
                try {
                    JSONObject obj=new JSONObject(response);
                    JSONArray arr=obj.getJSONArray("groupIds");
                    // With an empty "groupIds" array the loop never runs, so the spinner gets no
                    // adapter, no group is selected and no notices load.
                    for(int i=0;i<arr.length();i++){
                        Log.d("tag", arr.getString(i));
                       obj=arr.getJSONObject(i);
                        // Each of these keys must be present; a missing one throws JSONException,
                        // which stops the loop with the groups added so far and shows the
                        // weak-connection message.
                        Group_title=obj.getString("Group_title");
                        Group_id=obj.getString("Group_id");
                        Subcourse_id=obj.getString("Subcourse_id");
                        Descritption=obj.getString("Descritption");
                        No_of_seats=obj.getString("No_of_seats");
                        No_of_Subject=obj.getString("No_of_Subject");
                        ayid=obj.getString("AYID");
                        user_id=obj.getString("user_id");
                        curr_dt=obj.getString("curr_dt");
                        mod_dt=obj.getString("mod_dt");
                        del_flag=obj.getString("del_flag");
                        del_dt=obj.getString("del_dt");
                        // Titles and ids are appended and never cleared; onResume loads them
                        // again only while the list is empty and no load is running.
                        arrayList.add(Group_title);
                        groupIdList.add(Group_id);
                        if (response.equals("null")) {
                            Snackbar.make(findViewById(android.R.id.content), "Weak Connection , Please Try Again Later", Snackbar.LENGTH_LONG).show();
                        } else {
                            // The adapter is rebuilt over the whole of arrayList on each pass, so
                            // after the last pass the spinner lists every title.
                            semAdapter = new ArrayAdapter<String>(PostNoticeList.this, android.R.layout.simple_spinner_dropdown_item, arrayList);
                            semAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            // Setting an adapter with entries makes the spinner report its first
                            // entry as selected, which calls onItemSelected and loads that group's
                            // notices.
                            spinner.setAdapter(semAdapter);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Snackbar.make(findViewById(android.R.id.content), "Weak Connection , Please Try Again Later", Snackbar.LENGTH_LONG).show();
                }
                // Closed after the loop, so also with an empty "groupIds" array or a failed parse.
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.newpost:
                // The main button only toggles the menu open or shut.
                animateFAB();
                break;
            case R.id.fab1:
                Intent i=new Intent(PostNoticeList.this,PostNotice.class);
                startActivity(i);
                // The menu is toggled again after the new screen starts, so it is shut when this
                // screen comes back.
                animateFAB();
                break;
            case R.id.fab2:
                Intent intent=new Intent(PostNoticeList.this,PostNoticeStaff.class);
                startActivity(intent);
                animateFAB();
                break;


        }
    }
    /**
     * Opens or shuts the two-button menu; the two branches mirror each other because isFabOpen
     * alone decides the next direction.
     */
    public void animateFAB(){

        if(isFabOpen){

            newpost.startAnimation(rotate_backward);
            fab1.startAnimation(fab_close);
            fab2.startAnimation(fab_close);
            // A view animation only changes how the buttons are drawn, so taps on the hidden
            // buttons are stopped separately here.
            fab1.setClickable(false);
            fab2.setClickable(false);
            isFabOpen = false;
            staff.setAnimation(fab_close);
            student.setAnimation(fab_close);
            // Closing removes the overlay and gives the spinner and list their input back.
            mShadowView.setVisibility(View.GONE);
            spinner.setClickable(true);
            spinner.setEnabled(true);
            listView.setEnabled(true);


        } else {
            newpost.startAnimation(rotate_forward);
            fab1.startAnimation(fab_open);
            fab2.startAnimation(fab_open);
            fab1.setClickable(true);
            fab2.setClickable(true);
            staff.startAnimation(fab_open);
            student.startAnimation(fab_open);
            isFabOpen = true;
            // While the menu is open, the overlay and the disabled spinner and list keep taps
            // behind it from changing the group or opening a notice.
            mShadowView.setVisibility(View.VISIBLE);
            spinner.setClickable(false);
            spinner.setEnabled(false);
            listView.setEnabled(false);


        }

    }

    @Override
    public boolean onSupportNavigateUp() {
        // The Up arrow acts like Back and finishes this screen; returning true marks it as
        // handled.
        onBackPressed();
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume loads the groups. Later resumes reload the notices for the selected
        // group so new posts appear. Before a selection is made, grpid is still null, and the URL
        // ends in "null". A load still running (the screen was left and opened again) is left to
        // finish and close its dialog.
        if (pd != null && pd.isShowing()) {
            return;
        }
        // Offline, nothing loads and only the message shows; the next resume tries again.
        if(isInternetOn()){
            if (arrayList.size() == 0) {
                postnotice(emp_id);
            }else{
                postNoticeList(emp_id,grpid);
            }
        }
        else
        {

            Snackbar.make(findViewById(android.R.id.content), "Please Check The Internet Connection", Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The action_settings item opens NoticesPostByMe; all other items get the default
        // handling.
        if (id == R.id.action_settings) {
            Intent i=new Intent(PostNoticeList.this,NoticesPostByMe.class);
            startActivity(i);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    /**
     * Loads the same group list as postnotice, with HttpURLConnection on a background thread, then
     * fills the spinner on the main thread.
     */
    public class Jsontask extends AsyncTask<String,String,String> {
        @Override
        protected void onPreExecute() {
            // onPreExecute runs on the main thread, so the dialog can be shown here before the
            // background work starts.
            pd = ProgressDialog.show(PostNoticeList.this, "", "Loading", true, false);
        }

        @Override
        protected String doInBackground(String... params) {
            HttpURLConnection connection;
            BufferedReader reader;
            try {
                URL url = new URL("http://campus.example/API/API/SearchStudentInfo/getGroupId/"+emp_id);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();
                InputStream is = connection.getInputStream();
                reader = new BufferedReader(new InputStreamReader(is));
                buffer = new StringBuilder();
                String line = " ";
                // readLine drops the line breaks, so the lines are joined without them; the JSON
                // parser does not need them.
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                }
                String data = buffer.toString();
                JSONObject obj = new JSONObject(data);
                String Group_title;
                String Group_id;
                String Subcourse_id;
                String Descritption;
                String No_of_seats;
                String No_of_Subject;
                String ayid;
                String user_id;
                String curr_dt;
                String mod_dt;
                String del_flag;
                String del_dt;
                JSONArray arr = obj.getJSONArray("groupIds");
                for (int i = 0; i < arr.length(); i++) {
                    Log.d("tag", arr.getString(i));
                    obj = arr.getJSONObject(i);
                    Group_title = obj.getString("Group_title");
                    Group_id = obj.getString("Group_id");
                    Subcourse_id = obj.getString("Subcourse_id");
                    Descritption = obj.getString("Descritption");
                    No_of_seats = obj.getString("No_of_seats");
                    No_of_Subject = obj.getString("No_of_Subject");
                    ayid = obj.getString("AYID");
                    user_id = obj.getString("user_id");
                    curr_dt = obj.getString("curr_dt");
                    mod_dt = obj.getString("mod_dt");
                    del_flag = obj.getString("del_flag");
                    del_dt = obj.getString("del_dt");
                    // The titles and ids are appended here, but they only reach the screen when
                    // onPostExecute builds the adapter.
                    arrayList.add(Group_title);
                    groupIdList.add(Group_id);
                }

                // "successful" marks a response that was read and parsed to the end.
                return "successful";

            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // After an IOException or JSONException the result is the text read so far, or "null"
            // if buffer was never assigned, because String.valueOf gives "null" for a null
            // reference.
            return String.valueOf(buffer);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Only a "null" result shows the message; any other text, even from a failed parse,
            // still installs the adapter with the titles added so far.
            if (s.equals("null")) {
                Snackbar.make(findViewById(android.R.id.content), "Weak Connection , Please Try Again Later", Snackbar.LENGTH_LONG).show();
            } else {
                semAdapter = new ArrayAdapter<String>(PostNoticeList.this, android.R.layout.simple_spinner_dropdown_item, arrayList);
                semAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner.setAdapter(semAdapter);
            }
            pd.dismiss();
        }


    }
    /**
     * Background-thread form of postNoticeList; the full notice URL must be passed as the first
     * argument to execute.
     */
    public class JsonTask1 extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = ProgressDialog.show(PostNoticeList.this, "", "Loading", true, false);

        }

        @Override
        protected String doInBackground(String... params) {
            // list is replaced before the request starts, so after a failed request it is empty
            // and not the previous group's notices.
            list = new ArrayList<>();
            String id;
            String FileName;
            String FileType;
            String group_id;
            String del_flag;
            String curr_dt;
            String topic;
            String user_id;
            String description;
            String ayid;
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-mm-dd");
            Date date = null;
            HttpURLConnection connection;
            BufferedReader reader;
            try {
                URL url = new URL(params[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();
                InputStream is = connection.getInputStream();
                reader = new BufferedReader(new InputStreamReader(is));
                buffer = new StringBuilder();
                String line = " ";
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                }
                String data = buffer.toString();
                JSONObject obj = new JSONObject(data);
                JSONArray arr = obj.getJSONArray("logNotice");
                for (int i = 0; i < arr.length(); i++) {
                    Log.d("tag", arr.getString(i));
                    Information information = new Information(null, null, null);
                    obj = arr.getJSONObject(i);
                    id = obj.getString("Id");
                    FileName = obj.getString("FileName");
                    FileType = obj.getString("FileType");
                    group_id = obj.getString("group_id");
                    del_flag = obj.getString("del_flag");
                    curr_dt = obj.getString("curr_dt");
                    topic = obj.getString("topic");
                    user_id = obj.getString("user_id");
                    description = obj.getString("description");
                    ayid = obj.getString("ayid");
                    String substring = curr_dt.substring(0, 10);
                    try {
                        date = dateFormat.parse(substring);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    String datetime = dateFormat.format(date);
                    information.setId(id);
                    information.setReplied_file(FileName);
                    information.setReplied_file_type(FileType);
                    information.setCurr_date(datetime);
                    information.setTitle(topic);
                    information.setDescription(description);
                    information.setGroupid(group_id);
                    information.setDel_flag(del_flag);
                    information.setAyid(ayid);
                    information.setStud_id(user_id);
                    list.add(information);

                }
                return "successful";

            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Gives the same fallback result as Jsontask, but onPostExecute does not read it.
            return String.valueOf(buffer);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The result string is not checked, so the adapter always shows whatever list holds,
            // which is empty after a request that failed before any notice was parsed.
            PostNoticeListAdapter adapter = new PostNoticeListAdapter(PostNoticeList.this, list);
            listView.setAdapter(adapter);
            pd.dismiss();
        }
    }
    /**
     * A device without a mobile radio returns null for TYPE_MOBILE, which counts as not connected.
     */
    public final boolean isInternetOn() {
        ConnectivityManager connec = (ConnectivityManager) getBaseContext().getSystemService(
                Context.CONNECTIVITY_SERVICE);

        // True when mobile data or Wi-Fi is connected or still connecting, so a load can start
        // while a link is coming up.
        if (connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && (connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED
                || connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTING)
                || connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTING
                || connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED) {



            return true;
        } else if (connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null || connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.DISCONNECTED
                || connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.DISCONNECTED) {



            return false;
        }
        return false;
    }
}
