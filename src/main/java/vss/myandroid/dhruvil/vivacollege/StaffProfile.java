/*
 * Shows a staff member's profile on a collapsing-toolbar screen, filling text views and a photo
 * either from rows cached in the local database or, when none are stored and a network is up, from
 * a login API response fetched with Volley. onCreate opens the DBManager, turns every cached row
 * into an Information object, and displays the one chosen by the "Staffselected" preference index
 * or, without one, the last row. The network paths (the Volley callback and the JsonStaffProfile
 * task) parse the first element of the "Table" array into the shared String fields before pushing
 * them to the views. The database stays open until onDestroy closes it, and going back always
 * starts MainActivity.
 */
package vss.myandroid.dhruvil.vivacollege;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

public class StaffProfile extends AppCompatActivity {

    /**
     * Views bound once in onCreate and then written by whichever display path runs: the cached-row
     * path, the Volley callback or JsonStaffProfile.onPostExecute.
     */
    TextView emp_id, name, gender, PermanentPhone, email_address, category, DOB, DOJ, martial_status, current_address, current_department_name, current_designation, pan_no;
    /**
     * Scratch values shared by the cache loop and both network parsers; each parse overwrites
     * them, so the views show whatever was assigned last.
     */
    String emp_id1, name1, father_name1, surname1, dob1, doj1, blood_group1, gender1, martial_status1, caste1, PermanentPhone1, nativePhone1, email_address1, current_address1, current_state1, current_pin1, current_department_name1, current_designation1, category1, pan_no1, photo1, form_id1, form_name1, Group_name1,ayid;
    /**
     * byteArray holds the photo decoded from the Base64 "PHOTO" string on the network paths; bytes
     * holds the raw BLOB read from the cache.
     */
    byte[] byteArray, bytes;
    private Bitmap bmp;
    /**
     * Shared across doInBackground runs; on a failed parse its current contents become the task's
     * result.
     */
    private StringBuilder buffer;
    SharedPreferences settings;
    DBManager dbManager;
    String Group_name;
    String form_name;
    ArrayList<Information> arrayList;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private Toolbar toolbar;
    private boolean hasStudentLoggedIn;
    private String userids, passwords;

    /**
     * Reads the credentials, then chooses a source: the network when the cache is empty, otherwise
     * a cached row picked by the stored index.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staff_profile);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        dbManager = new DBManager(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        collapsingToolbarLayout.setExpandedTitleColor(Color.parseColor("#FFFFFF"));
        collapsingToolbarLayout.setCollapsedTitleTextColor(Color.parseColor("#FFFFFF"));

        // "MyPrefsFile" is the shared preferences store that also supplies the login flags,
        // credentials and the selected staff index read below.
        settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        hasStudentLoggedIn = settings.getBoolean("hasStudentLoggedIn", false);
        if (hasStudentLoggedIn){
            userids = settings.getString("studentuserid", "userid");
            passwords = settings.getString("studentpassword", "passwordText");

        }
        emp_id = (TextView) findViewById(R.id.emp_id);
        name = (TextView) findViewById(R.id.name);
        DOB = (TextView) findViewById(R.id.dob);
        DOJ = (TextView) findViewById(R.id.doj);
        martial_status = (TextView) findViewById(R.id.martialStatus);
        gender = (TextView) findViewById(R.id.gender);
        PermanentPhone = (TextView) findViewById(R.id.PermanentPhone);
        email_address = (TextView) findViewById(R.id.email);
        current_address = (TextView) findViewById(R.id.permanentAddress);
        current_department_name = (TextView) findViewById(R.id.currdeptname);
        current_designation = (TextView) findViewById(R.id.currdesignation);
        category = (TextView) findViewById(R.id.category);
        pan_no = (TextView) findViewById(R.id.pan_no);
        // These staff keys are read unconditionally after the student branch above, so userids and
        // passwords always end up holding the staff values (or the literal defaults) when
        // VolleyStaffProfile is called.
        userids = settings.getString("staffuserid", "userid");
        passwords = settings.getString("staffpassword", "passwordText");
        // The database must be open before getStaffProfileData is queried; it stays open for the
        // activity's life and is closed in onDestroy.
        dbManager.open();
        Cursor cursor = dbManager.getStaffProfileData();
        // An empty cache means there is nothing to show offline; the Volley callback below fills
        // the views directly and never writes to dbManager.
        if (cursor.getCount() == 0) {
            if (isInternetOn() == true) {
                VolleyStaffProfile(userids, passwords);
            } else {
                Toast.makeText(this, "Please Connect To Internet", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Each cursor row becomes one Information in cursor order, so a list index is the same
            // as the row position used by "Staffselected".
            arrayList = new ArrayList<>();
            while (cursor.moveToNext()) {

                Information information = new Information(null, null, null);

                // Column positions must match the query in getStaffProfileData: 0 to 13 are text
                // fields, 14 is the photo BLOB, 15 the ayid, 16 the form name and 17 the group
                // name.
                emp_id1 = cursor.getString(0);
                name1 = cursor.getString(1);
                dob1 = cursor.getString(2);
                doj1 = cursor.getString(3);
                gender1 = cursor.getString(4);
                martial_status1 = cursor.getString(5);
                PermanentPhone1 = cursor.getString(6);
                nativePhone1 = cursor.getString(7);
                email_address1 = cursor.getString(8);
                current_address1 = cursor.getString(9);
                current_department_name1 = cursor.getString(10);
                current_designation1 = cursor.getString(11);
                category1 = cursor.getString(12);
                pan_no1 = cursor.getString(13);
                bytes = cursor.getBlob(14);
                ayid = cursor.getString(15);
                form_name = cursor.getString(16);
                Group_name = cursor.getString(17);

                information.setEmpid(emp_id1);
                information.setName(name1);
                information.setDobs(dob1);
                information.setDoj(doj1);
                information.setGenders(gender1);
                information.setMartial_status(martial_status1);
                information.setPermanentPhones(PermanentPhone1);
                information.setNative_phones(nativePhone1);
                information.setEmails(email_address1);
                information.setPermanentAddresss(current_address1);
                information.setCurrent_department_name(current_department_name1);
                information.setDesignation(current_designation1);
                information.setCategory(category1);
                information.setPan_no(pan_no1);
                information.setProfilepic(bytes);
                information.setAyid(ayid);
                information.setForm_name(form_name);
                information.setGroup_name(Group_name);

                arrayList.add(information);
            }
            // The selection is stored as a decimal index string, with an empty default meaning
            // nothing was chosen. Integer.parseInt throws NumberFormatException on non-numeric
            // text. Example: "2" with three rows shows the third row; with two rows the check
            // below fails and no view is filled.
            String id = settings.getString("Staffselected", "");
            if (!id.equals("")) {
                final int intselected = Integer.parseInt(id);
                if (intselected < arrayList.size()) {
                    Information information = arrayList.get(intselected);
                    emp_id.setText(information.getEmpid());
                    name.setText(information.getName());
                    DOB.setText(information.getDobs());
                    DOJ.setText(information.getDoj());
                    martial_status.setText(information.getMartial_status());
                    gender.setText(information.getGenders());
                    martial_status.setText(information.getMartial_status());
                    PermanentPhone.setText(information.getPermanentPhones());
                    email_address.setText(information.getEmails());
                    current_address.setText(information.getPermanentAddresss());
                    current_department_name.setText(information.getCurrent_department_name());
                    current_designation.setText(information.getDesignation());
                    category.setText(information.getCategory());
                    pan_no.setText(information.getPan_no());
                    // decodeByteArray needs a non-null BLOB for photo.length; if the bytes are not
                    // a decodable image it returns null and setImageBitmap(null) leaves the image
                    // view empty.
                    byte[] photo = information.getProfilepic();
                    bmp = BitmapFactory.decodeByteArray(photo, 0, photo.length);
                    ImageView imageView = (ImageView) this.findViewById(R.id.profile);
                    imageView.setImageBitmap(bmp);
                    cursor.close();
                }
            } else {
                // no staff selected: show the last stored profile
                for (int i = arrayList.size() - 1; i < arrayList.size(); i++) {
                    Information information = arrayList.get(i);
                    emp_id.setText(information.getEmpid());
                    name.setText(information.getName());
                    DOB.setText(information.getDobs());
                    DOJ.setText(information.getDoj());
                    martial_status.setText(information.getMartial_status());
                    gender.setText(information.getGenders());
                    martial_status.setText(information.getMartial_status());
                    PermanentPhone.setText(information.getPermanentPhones());
                    email_address.setText(information.getEmails());
                    current_address.setText(information.getPermanentAddresss());
                    current_department_name.setText(information.getCurrent_department_name());
                    current_designation.setText(information.getDesignation());
                    category.setText(information.getCategory());
                    pan_no.setText(information.getPan_no());
                    byte[] photo = information.getProfilepic();
                    bmp = BitmapFactory.decodeByteArray(photo, 0, photo.length);
                    ImageView imageView = (ImageView) this.findViewById(R.id.profile);
                    imageView.setImageBitmap(bmp);
                    cursor.close();

                }
            }
        }
    }


    /**
     * Fetches the profile JSON from the URL in params[0] on a background thread with
     * HttpURLConnection, parses it the same way VolleyStaffProfile does, and writes the views in
     * onPostExecute on the UI thread.
     */
    public class JsonStaffProfile extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            HttpURLConnection con = null;
            BufferedReader reader = null;

            try {
                //Create URL connection
                URL url = new URL(params[0]);
                con = (HttpURLConnection) url.openConnection();
                // The whole body is read before parsing; readLine strips line breaks, so lines are
                // joined with nothing between them, which JSON tolerates.
                con.connect();

                // read the response
                InputStream stream = con.getInputStream();
                reader = new BufferedReader(new InputStreamReader(stream));
                buffer = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                }
                String finalJson = buffer.toString();

                JSONObject parentObject = new JSONObject(finalJson);
                // Only the first element of "Table" is used; a missing key or an empty array
                // throws JSONException, caught below.
                JSONArray parentArray = parentObject.getJSONArray("Table");

                JSONObject finalObject = parentArray.getJSONObject(0);

                emp_id1 = finalObject.getString("emp_id");
                name1 = finalObject.getString("NAME");
                father_name1 = finalObject.getString("FATHER");
                surname1 = finalObject.getString("SURNAME");
                dob1 = finalObject.getString("DOB");
                doj1 = finalObject.getString("DOJ");
                blood_group1 = finalObject.getString("BLOOD_GROUP");
                gender1 = finalObject.getString("GENDER");
                martial_status1 = finalObject.getString("MARITIAL_STATUS");
                caste1 = finalObject.getString("CASTE");
                PermanentPhone1 = finalObject.getString("MOBILE1");
                nativePhone1 = finalObject.getString("MOBILE2");
                email_address1 = finalObject.getString("EMAIL_ADDRESS");
                current_address1 = finalObject.getString("CURRENT_ADDRESS");
                current_state1 = finalObject.getString("CURRENT_STATE");
                current_pin1 = finalObject.getString("CURRENT_PIN");
                current_department_name1 = finalObject.getString("CURRENT_DEPARTMENT_NAME");
                current_designation1 = finalObject.getString("CURRENT_DESIGNATION");
                category1 = finalObject.getString("CATEGORY");
                // EMAIL_ADDRESS1 replaces the EMAIL_ADDRESS value read a few lines up, so the
                // email view shows EMAIL_ADDRESS1.
                email_address1 = finalObject.getString("EMAIL_ADDRESS1");
                pan_no1 = finalObject.getString("PAN_NO");
                photo1 = finalObject.getString("PHOTO");
                form_id1 = finalObject.getString("form_id");
                form_name1 = finalObject.getString("form_name");
                Group_name1 = finalObject.getString("Group_name");
                ayid = finalObject.getString("ayid");

                // Base64.decode throws IllegalArgumentException on malformed input, and that
                // exception is not among those caught below.
                byteArray = Base64.decode(photo1, Base64.DEFAULT);

                // The result joins every parsed value with " \n "; onPostExecute ignores it and
                // reads the fields instead.
                return emp_id1 + " \n " + name1 + " \n " + father_name1 + " \n " + surname1 + " \n " + dob1 + " \n " + doj1 + " \n " + blood_group1 + " \n " + gender1 + " \n " + martial_status1 + " \n " + caste1 + " \n " + PermanentPhone1 + " \n " + nativePhone1 + " \n " + email_address1 + " \n " + current_address1 + " \n " + current_state1 + " \n " + current_pin1 + " \n " + current_department_name1 + " \n " + current_designation1 + " \n " + category1 + " \n " + pan_no1 + " \n " + photo1 + " \n " + form_id1 + " \n " + form_name1 + " \n " + Group_name1 + "\n"+ ayid;

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                if (con != null) {
                    con.disconnect();
                }
                try {
                    if (reader != null) {
                        reader.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Reached only after a caught exception. String.valueOf returns the buffer's contents
            // so far, or the text "null" when no buffer was ever created.
            return String.valueOf(buffer);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            emp_id.setText(emp_id1);
            // The displayed name is the three parts joined by single spaces: name "A", father "B"
            // and surname "C" give "A B C".
            String Names = name1 + " " + father_name1 + " " + surname1;
            name.setText(Names);
            // Keeps only the first 10 characters of the date string: a 19-character value shows
            // its first 10, and a value shorter than 10 throws StringIndexOutOfBoundsException.
            String dob11 = dob1.substring(0, 10);
            DOB.setText(dob11);
            String doj11 = doj1.substring(0, 10);
            DOJ.setText(doj11);
            martial_status.setText(martial_status1);
            gender.setText(gender1);
            PermanentPhone.setText(PermanentPhone1);
            email_address.setText(email_address1);
            current_address.setText(current_address1);
            current_department_name.setText(current_department_name1);
            current_designation.setText(current_designation1);
            category.setText(category1);
            pan_no.setText(pan_no1);
            bmp = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
            ImageView imageView = (ImageView) findViewById(R.id.profile);
            imageView.setImageBitmap(bmp);

        }
    }

    /**
     * Builds a new request queue for each call and issues one GET. Volley delivers the listener on
     * the main thread, which is why the callback can update views directly.
     */
    public void VolleyStaffProfile(final String username, final String password) {
        final RequestQueue queue = Volley.newRequestQueue(this);
        // Uri.encode percent-escapes reserved characters in the password, such as "/" or "?", so
        // they cannot split the path or start a query; the username is inserted unchanged.
        String url = "https://college.example/API/API/login/" + username + "/" + Uri.encode(password);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(final String response) {
                        // Every field is parsed before any view is touched, so a JSONException
                        // from a missing key or an empty "Table" leaves the screen as it was.
                        try {
                            JSONObject parentObject = new JSONObject(response);
                            JSONArray parentArray = parentObject.getJSONArray("Table");
                            JSONObject finalObject = parentArray.getJSONObject(0);

                            emp_id1 = finalObject.getString("emp_id");
                            name1 = finalObject.getString("NAME");
                            father_name1 = finalObject.getString("FATHER");
                            surname1 = finalObject.getString("SURNAME");
                            dob1 = finalObject.getString("DOB");
                            doj1 = finalObject.getString("DOJ");
                            blood_group1 = finalObject.getString("BLOOD_GROUP");
                            gender1 = finalObject.getString("GENDER");
                            martial_status1 = finalObject.getString("MARITIAL_STATUS");
                            caste1 = finalObject.getString("CASTE");
                            PermanentPhone1 = finalObject.getString("MOBILE1");
                            nativePhone1 = finalObject.getString("MOBILE2");
                            email_address1 = finalObject.getString("EMAIL_ADDRESS");
                            current_address1 = finalObject.getString("CURRENT_ADDRESS");
                            current_state1 = finalObject.getString("CURRENT_STATE");
                            current_pin1 = finalObject.getString("CURRENT_PIN");
                            current_department_name1 = finalObject.getString("CURRENT_DEPARTMENT_NAME");
                            current_designation1 = finalObject.getString("CURRENT_DESIGNATION");
                            category1 = finalObject.getString("CATEGORY");
                            email_address1 = finalObject.getString("EMAIL_ADDRESS1");
                            pan_no1 = finalObject.getString("PAN_NO");
                            photo1 = finalObject.getString("PHOTO");
                            form_id1 = finalObject.getString("form_id");
                            form_name1 = finalObject.getString("form_name");
                            Group_name1 = finalObject.getString("Group_name");
                            ayid = finalObject.getString("ayid");
                            // Same Base64 decoding as the background task; the result must decode
                            // to image bytes for the bitmap below to be non-null.
                            byteArray = Base64.decode(photo1, Base64.DEFAULT);

                            emp_id.setText(emp_id1);
                            String Names = name1 + " " + father_name1 + " " + surname1;
                            name.setText(Names);
                            String dob11 = dob1.substring(0, 10);
                            DOB.setText(dob11);
                            String doj11 = doj1.substring(0, 10);
                            DOJ.setText(doj11);
                            martial_status.setText(martial_status1);
                            gender.setText(gender1);
                            PermanentPhone.setText(PermanentPhone1);
                            email_address.setText(email_address1);
                            current_address.setText(current_address1);
                            current_department_name.setText(current_department_name1);
                            current_designation.setText(current_designation1);
                            category.setText(category1);
                            pan_no.setText(pan_no1);
                            bmp = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
                            ImageView imageView = (ImageView)findViewById(R.id.profile);
                            imageView.setImageBitmap(bmp);


                        } catch (JSONException e) {

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }
        );
        queue.add(stringRequest);
    }
    /**
     * Returns true when mobile network info exists and is CONNECTED or CONNECTING, or when Wi-Fi
     * is CONNECTED or CONNECTING; every other case ends in false. A CONNECTING state counts as
     * online, so a request can be sent before the link is usable.
     */
    public final boolean isInternetOn() {
        Context context = this.getBaseContext();
        // get Connectivity Manager object to check connection
        ConnectivityManager connec = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // Check for network connections
        if (connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && (connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED
                || connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTING)
                || connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTING
                || connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED) {
            // if connected with internet

            return true;

        } else if (connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null || connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.DISCONNECTED
                || connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.DISCONNECTED) {

            return false;
        }
        return false;
    }

        /**
         * The up arrow enabled in onCreate goes through onBackPressed, so both kinds of navigation
         * share the same route to MainActivity.
         */
        @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * super.onBackPressed finishes this activity by default, and MainActivity is then started
     * explicitly, so back always lands there rather than on whatever screen came before.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(StaffProfile.this, MainActivity.class));
    }
    /**
     * Closes the database opened in onCreate. It runs only once the activity is destroyed, so the
     * connection stays open across pauses.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        dbManager.close();
    }
}
