/*
 * Shows a student's profile. On create it opens the local database through DBManager; if profile
 * rows exist, it fills the text views and photo from the row named by the "selected" preference,
 * or from the last row when none is selected. If no rows exist and a network is up,
 * JsonProfileTask fetches the record from the portal login endpoint: its background step parses
 * the first "Table" entry into fields, and its UI step writes them to the same views. The request
 * uses credentials from the "MyPrefsFile" preferences. profileVolley parses the same response
 * through Volley. Up and back navigation both start MainActivity.
 */
package vss.myandroid.dhruvil.vivacollege;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Profile extends AppCompatActivity{
    /**
     * Holds the raw response body built in JsonProfileTask.doInBackground. It is recreated on each
     * run and is returned as text when an exception cuts parsing short.
     */
    private StringBuilder buffer;
    private Toolbar toolbar;
    private Resources mResources;
    /**
     * Bound once in onCreate and filled by whichever source runs: a database row, JsonProfileTask
     * or the Volley listener. Any new view must be set on all three paths to stay consistent.
     */
    TextView name;
    TextView classes;
    TextView course;
    TextView stud_id;
    TextView dob;
    TextView PermanentPhone;
    TextView gender;
    TextView permanentAddress;
    TextView email;
    TextView native_phone;
    TextView category;
    TextView roll_no;
    TextView religion;

    /**
     * The last decoded profile photo. It is overwritten by whichever path decoded most recently,
     * so it reflects the image currently shown.
     */
    private Bitmap bmp;

    private CollapsingToolbarLayout collapsingToolbarLayout;

    /**
     * Scratch values for the cursor row being read. They are reassigned on every loop pass, so
     * after the loop they hold the last row's data, not the selected one.
     */
    String names;
    String classess;
    String courses;
    String stud_ids;
    String dobs;
    String PermanentPhones;
    String genders;
    String permanentAddresss;
    String emails;
    String native_phones;
    String categorys;
    String roll_nos;
    String religions;
    /**
     * Raw photo bytes read from cursor column 29 and handed to Information before being decoded
     * for display.
     */
    private byte bytes[];

    /**
     * Extra row values copied into each Information object but never written to a view on this
     * screen.
     */
    String division, stud_Mother_FName, stud_DomiciledIn, ayid, subcourse_Id, group_id, subcourse_name, LOGIN_TYPE;


    /**
     * Read once in onCreate. Only when it is true are the stored user id and password loaded for
     * the network request.
     */
    private boolean hasStudentLoggedIn;
    SharedPreferences.Editor editor;
    SharedPreferences settings;
    /**
     * Created and opened in onCreate and closed in onDestroy, so its open state spans the
     * activity's lifetime.
     */
    private DBManager dbManager;

    /**
     * User id and password pulled from preferences and placed in the request URL path.
     */
    private String userids;
    private String passwords;
    /**
     * One Information per database row, in cursor order. The integer in the "selected" preference
     * is an index into this list.
     */
    ArrayList<Information> arrayList;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        // Created before any lookup; open() is called further down, and getProfiledata must not
        // run before that call.
        dbManager = new DBManager(this);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        // Shows the up arrow. A tap reaches onSupportNavigateUp, which routes through
        // onBackPressed so both exits behave the same.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setTitle("Profile");
        toolbar.setTitleTextColor(Color.WHITE);


        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        // The title stays white both expanded and collapsed, matching the toolbar title colour set
        // above.
        collapsingToolbarLayout.setExpandedTitleColor(Color.parseColor("#FFFFFF"));

        collapsingToolbarLayout.setCollapsedTitleTextColor(Color.parseColor("#FFFFFF"));

        mResources = getResources();





        arrayList = new ArrayList<Information>();
        name = (TextView) findViewById(R.id.name);
        classes = (TextView) findViewById(R.id.classes);
        course = (TextView) findViewById(R.id.course);
        stud_id = (TextView) findViewById(R.id.stud_id);
        dob = (TextView) findViewById(R.id.dob);
        PermanentPhone = (TextView) findViewById(R.id.PermanentPhone);
        gender = (TextView) findViewById(R.id.gender);
        permanentAddress = (TextView) findViewById(R.id.permanentAddress);
        email = (TextView) findViewById(R.id.email);
        native_phone = (TextView) findViewById(R.id.nativePhone);
        category = (TextView) findViewById(R.id.category);
        roll_no = (TextView) findViewById(R.id.rollNo);
        religion = (TextView) findViewById(R.id.religion);

        // Private preferences file shared with the login flow. It supplies the login flag,
        // credentials and the selected profile index.
        settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        editor = settings.edit();

        // Defaults to false when the key is absent, in which case the credential fields are not
        // read at all.
        hasStudentLoggedIn = settings.getBoolean("hasStudentLoggedIn",false);
        if (hasStudentLoggedIn) {
            // These defaults apply only when the login flag is set but a key is missing.
            userids = settings.getString("studentuserid", "userid");

            passwords = settings.getString("studentpassword", "passwordText");
        }

        // The database must be open before the cursor is requested.
        dbManager.open();

        Cursor cursor = dbManager.getProfiledata();

        // An empty table means nothing is cached locally, so the network is the only source. Any
        // row at all takes the offline branch and no request is made.
        if(cursor.getCount() == 0) {

            if (isInternetOn()) {

                // The user id is appended as is, while the password goes through Uri.encode so
                // reserved characters stay inside one path segment. For example, "a/b" becomes
                // "a%2Fb" and does not add an extra path level.
                new JsonProfileTask().execute("https://campus-portal.example/PORTALAPI/PORTALAPI/login/" + userids + "/" + Uri.encode(passwords));

            } else {
                // With no cached rows and no network, the views keep their layout defaults and
                // only this toast appears.
                Toast.makeText( Profile.this,"Please Connect To Internet",Toast.LENGTH_SHORT).show();


            }
        }else {
            // The cursor starts before the first row, so moveToNext both advances and ends the
            // loop after the last row.
            while (cursor.moveToNext()) {

                // A fresh object per row, so each list entry keeps its own values even though the
                // scratch fields are reused.
                Information information = new Information(null,null,null);

                // Fixed column positions: 0–4 hold name, class, course, id and birth date. Columns
                // 5, 6, 10, 13, 14, 17–19 and 28 are not read here. A change in the table's column
                // order shifts every value below.
                names =  cursor.getString(0);
                classess = cursor.getString(1);
                courses = cursor.getString(2);
                stud_ids = cursor.getString(3);
                dobs = cursor.getString(4);
                religions = cursor.getString(7);
                PermanentPhones = cursor.getString(8);
                genders = cursor.getString(9);
                permanentAddresss = cursor.getString(11);
                emails = cursor.getString(12);
                native_phones = cursor.getString(15);
                categorys = cursor.getString(16);
                roll_nos = cursor.getString(20);
                division = cursor.getString(21);
                stud_Mother_FName = cursor.getString(22);
                stud_DomiciledIn = cursor.getString(23);
                ayid = cursor.getString(24);
                group_id = cursor.getString(25);
                subcourse_name =cursor.getString(26);
                LOGIN_TYPE = cursor.getString(27);
                // The photo is stored as a blob in column 29 and read as bytes, not as a Base64
                // string.
                bytes = cursor.getBlob(29);
                information.setName(names);
                information.setClasss(classess);
                information.setCourses(courses);
                information.setStud_id(stud_ids);
                information.setDobs(dobs);
                information.setReligions(religions);
                information.setPermanentPhones(PermanentPhones);
                information.setGenders(genders);
                information.setPermanentAddresss(permanentAddresss);
                information.setEmails(emails);
                information.setNative_phones(native_phones);
                information.setCategorys(categorys);
                information.setRoll_nos(roll_nos);
                information.setDivision(division);
                information.setStud_Mother_FName(stud_Mother_FName);
                information.setStud_DomiciledIn(stud_DomiciledIn);
                information.setAyid(ayid);
                information.setSubcourse_Id(subcourse_Id);
                information.setGroupid(group_id);
                information.setSubcourse_name(subcourse_name);
                information.setLOGIN_TYPE(LOGIN_TYPE);
                information.setProfilepic(bytes);
                arrayList.add(information);


            }
            // An empty string means no profile has been chosen and selects the else branch. Any
            // stored value must be a decimal index, because Integer.parseInt throws on other text.
            String getselected = settings.getString("selected", "");
            if (!getselected.equals("")) {

                int selected = Integer.parseInt(getselected);
                // Only an index below the row count is displayed. For example, with 2 rows a
                // stored "2" fails this test and the views stay empty.
                if (selected < arrayList.size()) {
                    Information information = arrayList.get(selected);
                    name.setText(information.getName());
                    classes.setText(information.getClasss());
                    course.setText(information.getCourses());
                    stud_id.setText(information.getStud_id());
                    dob.setText(information.getDobs());
                    PermanentPhone.setText(information.getPermanentPhones());
                    gender.setText(information.getGenders());
                    permanentAddress.setText(information.getPermanentAddresss());
                    email.setText(information.getEmails());
                    native_phone.setText(information.getNative_phones());
                    category.setText(information.getCategorys());
                    roll_no.setText(information.getRoll_nos());
                    religion.setText(information.getReligions());
                    byte[] profilePic = information.getProfilepic();
                    // All row data is already copied into arrayList, so the cursor can be released
                    // before the image is decoded.
                    cursor.close();
                    // BitmapFactory returns null for bytes that are not a decodable image, and the
                    // image view then shows no picture.
                    bmp = BitmapFactory.decodeByteArray(profilePic, 0, profilePic.length);

                    ImageView imageView = (ImageView) findViewById(R.id.profile);
                    imageView.setImageBitmap(bmp);

                }
            } else {

                // no profile selected: show the last stored one
                for(int i=arrayList.size()-1;i<arrayList.size();i++) {
                    // The loop starts at size-1, so it runs exactly once for the last row. With 3
                    // rows, only i = 2 is shown.
                    Information information = arrayList.get(i);
                    name.setText(information.getName());
                    classes.setText(information.getClasss());
                    course.setText(information.getCourses());
                    stud_id.setText(information.getStud_id());
                    dob.setText(information.getDobs());
                    PermanentPhone.setText(information.getPermanentPhones());
                    gender.setText(information.getGenders());
                    permanentAddress.setText(information.getPermanentAddresss());
                    email.setText(information.getEmails());
                    native_phone.setText(information.getNative_phones());
                    category.setText(information.getCategorys());
                    roll_no.setText(information.getRoll_nos());
                    religion.setText(information.getReligions());
                    byte[] profilePic = information.getProfilepic();
                    cursor.close();
                    bmp = BitmapFactory.decodeByteArray(profilePic, 0, profilePic.length);

                    ImageView imageView = (ImageView) findViewById(R.id.profile);
                    imageView.setImageBitmap(bmp);
                }
            }

        }






    }

    /**
     * Fetches the profile on a background thread and then updates the views on the main thread.
     * Parsed values pass between the two steps through this task's fields, not through the result
     * string.
     */
    public class JsonProfileTask extends AsyncTask<String, String, String> {
        /**
         * Stays null unless "stud_photo", the last key read, was parsed. onPostExecute treats null
         * as the sign that the request or parsing failed.
         */
        String profileImage;
        String userName;
        String stud_F_Name, stud_M_Name,stud_L_Name,stud_Mother_FName,stud_Gender, stud_BloodGroup, stud_DOB ,stud_Nationality ,stud_Religion ,stud_BirthPlace ,stud_PermanentPhone ,stud_DomiciledIn ,stud_PermanentAdd ,stud_MartialStatus ,stud_Email ,stud_MotherTounge ,stud_NativePhone ,stud_Category ,stud_Caste ,Phy_handicap ,Phy_handicap_Description ,ayid ,subcourse_Id ,group_id ,course_name ,Group_title ,  subcourse_name ,Roll_no ,LOGIN_TYPE;

        /**
         * Ignores result1 and reads the fields filled by doInBackground. Those fields are complete
         * only when profileImage is non-null.
         */
        @Override
        protected void onPostExecute(String result1) {

            super.onPostExecute(result1);
            // Any exception in doInBackground leaves profileImage null, so a network or parse
            // failure ends here with a toast and no view changes.
            if (profileImage == null) {
                Toast.makeText( Profile.this,"Please Connect To Internet",Toast.LENGTH_SHORT).show();
                return;
            }
            // Joins the three name parts with single spaces. First "A", middle "B" and last "C"
            // give "A B C".
            String fullname = stud_F_Name + " " + stud_M_Name + " " + stud_L_Name ;
            // The server sends the photo as Base64 text; decoding yields the image file bytes that
            // BitmapFactory reads.
            byte[] decodedString = Base64.decode(profileImage, Base64.DEFAULT);

            bmp = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);

            ImageView imageView = (ImageView) findViewById(R.id.profile);
            imageView.setImageBitmap(bmp);
            name.setText(fullname);
            classes.setText(course_name);
            course.setText(Group_title);
            stud_id.setText(userName);
            dob.setText(stud_DOB);
            PermanentPhone.setText(stud_PermanentPhone);
            gender.setText(stud_Gender);
            permanentAddress.setText(stud_PermanentAdd);
            email.setText(stud_Email);
            native_phone.setText(stud_NativePhone);
            category.setText(stud_Category);
            roll_no.setText(Roll_no);
            religion.setText(stud_Religion);

        }

        /**
         * Opens a connection to strings[0], reads the whole body, parses the first record and
         * stores each value in a task field. It returns a newline-joined summary string on success
         * and the buffer text otherwise.
         */
        @Override
        protected String doInBackground(String... strings) {

            InputStream inputStream = null;
            BufferedReader reader = null;
            HttpURLConnection connection = null;

            try {
                URL url = new URL(strings[0]);
                connection = (HttpURLConnection) url.openConnection();
                // connect is explicit, but getInputStream below would also open the connection.
                // Either way, network errors surface as IOException and are caught below.
                connection.connect();

                inputStream = connection.getInputStream();

                reader = new BufferedReader(new InputStreamReader(inputStream));

                String line = "";
                buffer = new StringBuilder();

                // readLine drops line breaks. This is harmless for JSON because whitespace between
                // tokens carries no meaning.
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                }
                String finalJason = buffer.toString();

                JSONObject parentobject = new JSONObject(finalJason);
                // Expects an object with a "Table" array and uses only its first element. A
                // missing key or an empty array throws JSONException, which is caught below.
                JSONArray parentarray = parentobject.getJSONArray("Table");
                JSONObject finalobject = parentarray.getJSONObject(0);

                // getString throws when a key is absent. One missing key stops the remaining
                // assignments, including the photo, so the UI step reports failure.
                userName =  finalobject.getString("stud_id");
                stud_F_Name =finalobject.getString("stud_F_Name");
                stud_M_Name = finalobject.getString("stud_M_Name");
                stud_L_Name = finalobject.getString("stud_L_Name");
                stud_Mother_FName = finalobject.getString("stud_Mother_FName");
                stud_Gender = finalobject.getString("stud_Gender");
                stud_BloodGroup = finalobject.getString("stud_BloodGroup");
                stud_DOB = finalobject.getString("stud_DOB");
                stud_Nationality = finalobject.getString("stud_Nationality");
                stud_Religion = finalobject.getString("stud_Religion");
                stud_BirthPlace = finalobject.getString("stud_BirthPlace");
                stud_PermanentPhone = finalobject.getString("stud_PermanentPhone");
                stud_DomiciledIn = finalobject.getString("stud_DomiciledIn");
                stud_PermanentAdd = finalobject.getString("stud_PermanentAdd");
                stud_MartialStatus = finalobject.getString("stud_MartialStatus");
                stud_Email = finalobject.getString("stud_Email");
                stud_MotherTounge = finalobject.getString("stud_MotherTounge");
                stud_NativePhone = finalobject.getString("stud_NativePhone");
                stud_Category = finalobject.getString("stud_Category");
                stud_Caste = finalobject.getString("stud_Caste");
                Phy_handicap = finalobject.getString("Phy_handicap");
                Phy_handicap_Description = finalobject.getString("Phy_handicap_Description");
                ayid = finalobject.getString("ayid");
                subcourse_Id = finalobject.getString("subcourse_Id");
                group_id = finalobject.getString("group_id");
                course_name = finalobject.getString("course_name");
                Group_title = finalobject.getString("Group_title");
                subcourse_name = finalobject.getString("subcourse_name");
                Roll_no = finalobject.getString("Roll_no");
                LOGIN_TYPE = finalobject.getString("LOGIN_TYPE");
                profileImage = finalobject.getString("stud_photo");
                byte[] decodedString = Base64.decode(profileImage, Base64.DEFAULT);

                // The summary is returned as the task result, but onPostExecute does not use it.
                String all = userName + " \n " + stud_F_Name + "\n" + stud_M_Name + "\n" + stud_L_Name + "\n" + stud_Mother_FName + "\n" + stud_Gender + "\n" + stud_BloodGroup + "\n" + stud_DOB + "\n" + stud_Nationality + "\n" + stud_Religion + "\n" + stud_BirthPlace + "\n" + stud_PermanentPhone + "\n" + stud_DomiciledIn + "\n" + stud_PermanentAdd + "\n" + stud_MartialStatus + "\n" + stud_Email + "\n" + stud_MotherTounge + "\n" + stud_NativePhone + "\n" + stud_Category + "\n" + stud_Caste + "\n" + Phy_handicap + "\n" + Phy_handicap_Description + "\n" + ayid + "\n" + subcourse_Id + "\n" + group_id + "\n" + course_name + "\n" + Group_title + "\n" + subcourse_name + "\n" + Roll_no + "\n" + LOGIN_TYPE + "\n" + decodedString;

                return all;
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {

                // Runs on success and on every caught exception. The connection and reader are
                // released before either return statement.
                if (connection != null)
                    connection.disconnect();
                try {
                    if (reader != null)
                        reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // Reached only after an exception. Whatever text the buffer collected before the
            // failure becomes the result, and onPostExecute ignores it.
            return String.valueOf(buffer);
        }


    }

    /**
     * Loads the same profile with Volley: it builds the login URL from the given id and password,
     * queues a GET request and, in the listener, parses and shows the record exactly as
     * JsonProfileTask does.
     */
    private void profileVolley(final String userid,final String password) {
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        String loginurl = "https://campus-portal.example/PORTALAPI/PORTALAPI/login/" + userid + "/" + password;

        StringRequest stringRequest = new StringRequest(Request.Method.GET, loginurl, new Response.Listener<String>() {
            // Listener-local copies of the parsed values. They live in the anonymous listener, so
            // they do not clash with the task's or the activity's fields.
            String userName;
            String stud_F_Name, stud_M_Name,stud_L_Name,stud_Mother_FName,stud_Gender, stud_BloodGroup, stud_DOB ,stud_Nationality ,stud_Religion ,stud_BirthPlace ,stud_PermanentPhone ,stud_DomiciledIn ,stud_PermanentAdd ,stud_MartialStatus ,stud_Email ,stud_MotherTounge ,stud_NativePhone ,stud_Category ,stud_Caste ,Phy_handicap ,Phy_handicap_Description ,ayid ,subcourse_Id ,group_id ,course_name ,Group_title ,  subcourse_name ,Roll_no ,LOGIN_TYPE;
            String profileImage;




            @Override
            public void onResponse(String response) {

                try {
                    // Same response shape as the AsyncTask path: the first element of the "Table"
                    // array holds every field.
                    JSONObject parentobject = new JSONObject(response);
                    JSONArray parentarray = parentobject.getJSONArray("Table");
                    JSONObject finalobject = parentarray.getJSONObject(0);

                    userName =  finalobject.getString("stud_id");
                    stud_F_Name =finalobject.getString("stud_F_Name");
                    stud_M_Name = finalobject.getString("stud_M_Name");
                    stud_L_Name = finalobject.getString("stud_L_Name");
                    stud_Mother_FName = finalobject.getString("stud_Mother_FName");
                    stud_Gender = finalobject.getString("stud_Gender");
                    stud_BloodGroup = finalobject.getString("stud_BloodGroup");
                    stud_DOB = finalobject.getString("stud_DOB");
                    stud_Nationality = finalobject.getString("stud_Nationality");
                    stud_Religion = finalobject.getString("stud_Religion");
                    stud_BirthPlace = finalobject.getString("stud_BirthPlace");
                    stud_PermanentPhone = finalobject.getString("stud_PermanentPhone");
                    stud_DomiciledIn = finalobject.getString("stud_DomiciledIn");
                    stud_PermanentAdd = finalobject.getString("stud_PermanentAdd");
                    stud_MartialStatus = finalobject.getString("stud_MartialStatus");
                    stud_Email = finalobject.getString("stud_Email");
                    stud_MotherTounge = finalobject.getString("stud_MotherTounge");
                    stud_NativePhone = finalobject.getString("stud_NativePhone");
                    stud_Category = finalobject.getString("stud_Category");
                    stud_Caste = finalobject.getString("stud_Caste");
                    Phy_handicap = finalobject.getString("Phy_handicap");
                    Phy_handicap_Description = finalobject.getString("Phy_handicap_Description");
                    ayid = finalobject.getString("ayid");
                    subcourse_Id = finalobject.getString("subcourse_Id");
                    group_id = finalobject.getString("group_id");
                    course_name = finalobject.getString("course_name");
                    Group_title = finalobject.getString("Group_title");
                    subcourse_name = finalobject.getString("subcourse_name");
                    Roll_no = finalobject.getString("Roll_no");
                    LOGIN_TYPE = finalobject.getString("LOGIN_TYPE");
                    profileImage = finalobject.getString("stud_photo");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                byte[] decodedString = Base64.decode(profileImage, Base64.DEFAULT);

                String fullname = stud_F_Name + " " + stud_M_Name + " " + stud_L_Name ;
                // Volley delivers onResponse on the main thread, so views are updated directly
                // here without a separate post-execute step.
                bmp = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                name.setText(fullname);
                classes.setText(course_name);
                course.setText(Group_title);
                stud_id.setText(userName);
                dob.setText(stud_DOB);
                PermanentPhone.setText(stud_PermanentPhone);
                gender.setText(stud_Gender);
                permanentAddress.setText(stud_PermanentAdd);
                email.setText(stud_Email);
                native_phone.setText(stud_NativePhone);
                category.setText(stud_Category);
                roll_no.setText(Roll_no);
                religion.setText(stud_Religion);


                ImageView imageView = (ImageView) findViewById(R.id.profile);
                imageView.setImageBitmap(bmp);




            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });

        // Each call creates a new request queue, and the request starts once added to it.
        requestQueue.add(stringRequest);

    }

    /**
     * Reports a network as usable when the mobile or Wi-Fi connection is connected or still
     * connecting. The mobile entry is null-checked before its state is read.
     */
    public final boolean isInternetOn() {
        ConnectivityManager connec = (ConnectivityManager) getSystemService(getBaseContext().CONNECTIVITY_SERVICE);
        if (connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && (connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == android.net.NetworkInfo.State.CONNECTED ||
                connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == android.net.NetworkInfo.State.CONNECTING) ||
                connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == android.net.NetworkInfo.State.CONNECTING ||
                connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == android.net.NetworkInfo.State.CONNECTED) {

            return true;
        } else if (
                connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null || connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == android.net.NetworkInfo.State.DISCONNECTED ||
                        connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == android.net.NetworkInfo.State.DISCONNECTED) {

            return false;
        }
        return false;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation reuses the back handling, so both exits land on MainActivity.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // The default behaviour finishes this activity. MainActivity is then started explicitly,
        // so the user returns to it even if it was not below this screen in the back stack.
        super.onBackPressed();
        Intent i = new Intent(this, MainActivity.class);
        startActivity(i);

    }

    @Override
    protected void onDestroy() {
        // Closes the database opened in onCreate. Any later dbManager access from this activity
        // would need to reopen it.
        super.onDestroy();
        dbManager.close();
    }


}
