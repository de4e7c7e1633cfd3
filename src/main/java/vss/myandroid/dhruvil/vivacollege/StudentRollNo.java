/*
 * Lets a staff user pick one of their groups, view that group's student roll list, and export it
 * to a spreadsheet. onCreate reads the staff user id from shared preferences and calls
 * VolleySpinner. VolleySpinner fetches the user's groups, fills arrayList with titles and
 * groupIdList with ids in matching order, and stores AYID from the response. Picking a spinner
 * entry looks up the id at the same position and calls VolleyTask, which replaces list with that
 * group's students and shows them through StudentRollNoAdapter. The export button writes list to
 * an .xls file in app-specific external storage with saveExcelFile and opens it in a viewer app
 * through a FileProvider URI. JsonTask1 and Jsontask do the same two fetches with
 * HttpURLConnection on a background thread and write to the same fields.
 */
package vss.myandroid.dhruvil.vivacollege;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StudentRollNo extends AppCompatActivity {
    Button getexcel;
    StringBuilder buffer;
    Spinner spinner;
    ListView listview;
    /**
     * AYID is taken from the group response and becomes the first path part of each roll request.
     * filename holds the selected group's title and goes into the export file name; it stays empty
     * until a group is selected.
     */
    String userid, AYID, groups, filename = "";
    ArrayList<String> arrayList;
    // the ids of the groups whose titles arrayList holds, in the same order
    ArrayList<String> groupIdList = new ArrayList<>();
    /**
     * Each request path assigns a fresh dialog here and dismisses it when its response or error
     * arrives.
     */
    ProgressDialog pd;
    private ArrayAdapter<String> semAdapter;
    private String item2;
    /**
     * Holds the students of the current group. It is replaced at the start of each roll fetch, and
     * both the ListView and the Excel export read from it.
     */
    ArrayList<Information> list;
    CardView card1;
    static String TAG = "ExelLog";
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_roll_no);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Roll No List");
        spinner = (Spinner) findViewById(R.id.spinner);
        sharedPreferences = getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        // A comma-separated list of group ids saved under "groupids"; it is empty when the key is
        // missing.
        groups = sharedPreferences.getString("groupids", "");
        arrayList = new ArrayList<>();
        listview = (ListView) findViewById(R.id.listview);
        userid = sharedPreferences.getString("staffuserid", "");
        card1 = (CardView) findViewById(R.id.card1);
        getexcel = (Button) findViewById(R.id.getexcel);
        // Installing a VmPolicy built with no detection or penalty options replaces any earlier VM
        // policy with one that checks nothing.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        String groupList = groups;
        // groups becomes the quoted-list form, so "3,7" turns into "3','7"; groupList keeps the
        // original text.
        groups = groupList.replace(",", "','");
        // A limit of -1 keeps trailing empty tokens, so "3,7," gives three tokens, the last one
        // empty; an empty preference gives one empty token.
        String[] tokens = groupList.split(",", -1);

        Arrays.sort(tokens);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner position indexes arrayList and groupIdList together, which only
                // works because both lists are appended in the same loop.
                item2 = parent.getItemAtPosition(position).toString();
                String groupId = groupIdList.get(position);
                filename = arrayList.get(position);
                // Each selection starts a new roll fetch for the chosen group, using the AYID
                // stored while the groups were parsed.
                StudentRollNo.this.VolleyTask(AYID, groupId);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        getexcel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");
                String formattedDate = df.format(c.getTime());
                // Colons are swapped for dashes so the timestamp can be used in a file name; a
                // time of 14:30:09 becomes 14-30-09.
                String formattedDate2 = formattedDate.replace(":", "-");
                // saveExcelFile writes into getExternalFilesDir(null) under this exact name. The
                // File below rebuilds the same path, so the two name expressions must stay
                // identical.
                StudentRollNo.this.saveExcelFile(StudentRollNo.this, formattedDate2 + filename + "RollNolist.xls");
                // open the saved file
                File file = new File(StudentRollNo.this.getExternalFilesDir(null) + "/" + formattedDate2 + filename + "RollNolist.xls");
                // getUriForFile maps the file to a content URI under the authority package name +
                // ".fileprovider". That authority has to match a FileProvider configured for the
                // app.
                Uri path = FileProvider.getUriForFile(StudentRollNo.this, getPackageName() + ".fileprovider", file);

                Intent objIntent = new Intent(Intent.ACTION_VIEW);
                objIntent.setDataAndType(path, "application/vnd.ms-excel");
                objIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // setFlags replaces every flag set before it. After this line the intent carries
                // only NEW_TASK, plus the read grant added next.
                objIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The read grant lets the receiving viewer open the content URI without storage
                // permission of its own.
                objIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    StudentRollNo.this.startActivity(objIntent);
                } catch (ActivityNotFoundException e)

                {
                    // Raised when no installed app handles the application/vnd.ms-excel type.
                    Toast.makeText(StudentRollNo.this, "No Application Available to View Excel", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // The group fetch starts the whole chain. The spinner, and with it any roll fetch, only
        // has entries once this response has been handled.
        VolleySpinner(userid);


    }


    /**
     * Fetches the roll list for one academic year and group. It parses each element of the
     * response's groupIds array into an Information, then binds the list to listview and reveals
     * card1. Each call creates its own RequestQueue.
     */
    public void VolleyTask(String AYID, String group_id) {
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        list = new ArrayList<>();
        // The last argument makes the dialog non-cancelable, so it stays up until one of the two
        // listeners dismisses it.
        pd = ProgressDialog.show(this, "", "Loading", true, false);
        String endpoint = "https://college.example/COLLEGEAPI/COLLEGEAPI/SearchStudentInfo/getStudentRollInfo/" + AYID + "/" + group_id;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, endpoint, new Response.Listener<String>() {
            String stud_id, Student_Name, Roll_No, Category, Group_title;

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    // Student rows arrive under the key groupIds, the same key the group response
                    // uses.
                    JSONArray jsonArray = object.getJSONArray("groupIds");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Log.d("tag", jsonArray.getString(i));
                        // The Information is created empty and filled through setters; the
                        // Category value is stored as general_name.
                        final Information information = new Information(null, null, null);
                        JSONObject object1 = jsonArray.getJSONObject(i);
                        stud_id = object1.getString("stud_id");
                        Student_Name = object1.getString("Student Name");
                        Roll_No = object1.getString("Roll_No");
                        Category = object1.getString("Category");
                        information.setStud_id(stud_id);
                        information.setName(Student_Name);
                        information.setRoll_no(Roll_No);
                        information.setGeneral_name(Category);
                        list.add(information);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The adapter is bound after the catch. If a JSONException stops the loop at a bad
                // element, the students parsed before it are still shown.
                StudentRollNoAdapter adapter = new StudentRollNoAdapter(StudentRollNo.this, list);
                listview.setAdapter(adapter);
                card1.setVisibility(View.VISIBLE);
                pd.dismiss();


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error opens Popup with a failure message and leaves this activity
                // open, so another group can be selected.
                Intent intent = new Intent(StudentRollNo.this, Popup.class);
                intent.putExtra("transfered", "failure");
                intent.putExtra("message", "Weak Connection , Please Try Again Later");
                startActivity(intent);
                pd.dismiss();
            }
        });

        requestQueue.add(stringRequest);

    }

    /**
     * Fetches the groups of the given staff user and fills the spinner. Only Group_title, Group_id
     * and AYID are used after the loop. The other keys are still read with getString, which throws
     * JSONException when a key is missing and so ends the loop early.
     */
    public void VolleySpinner(String info) {
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        pd = ProgressDialog.show(this, "", "Loading", true, false);
        String endpoint = "https://college.example/COLLEGEAPI/COLLEGEAPI/SearchStudentInfo/getGroupId/" + info;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, endpoint, new Response.Listener<String>() {
            String Group_title, Group_id, Subcourse_id, Descritption, No_of_seats, No_of_Subject, user_id, curr_dt, mod_dt, del_flag, del_dt;

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    JSONArray jsonArray = object.getJSONArray("groupIds");
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject object1 = jsonArray.getJSONObject(i);
                        Group_title = object1.getString("Group_title");
                        Group_id = object1.getString("Group_id");
                        Subcourse_id = object1.getString("Subcourse_id");
                        Descritption = object1.getString("Descritption");
                        No_of_seats = object1.getString("No_of_seats");
                        No_of_Subject = object1.getString("No_of_Subject");
                        // AYID is overwritten on each element, so the value from the last group is
                        // the one sent with every later roll request.
                        AYID = object1.getString("AYID");
                        user_id = object1.getString("user_id");
                        curr_dt = object1.getString("curr_dt");
                        mod_dt = object1.getString("mod_dt");
                        del_flag = object1.getString("del_flag");
                        del_dt = object1.getString("del_dt");
                        // The title and id are added in the same pass, which keeps the two lists
                        // aligned by index for the spinner listener.
                        arrayList.add(Group_title);
                        groupIdList.add(Group_id);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A body that is the literal text null counts as failure. new JSONObject("null")
                // throws, so nothing is added, and the popup opens and the activity closes.
                if (response.equals("null")) {
                    Intent intent = new Intent(StudentRollNo.this, Popup.class);
                    intent.putExtra("transfered", "failure");
                    intent.putExtra("message", "Weak Connection , Please Try Again Later");
                    startActivity(intent);
                    finish();
                    pd.dismiss();
                } else {

                    // The adapter holds a reference to arrayList, so the spinner shows exactly the
                    // titles appended above, in response order.
                    semAdapter = new ArrayAdapter<>(StudentRollNo.this, android.R.layout.simple_spinner_dropdown_item, arrayList);
                    semAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner.setAdapter(semAdapter);
                    pd.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Intent intent = new Intent(StudentRollNo.this, Popup.class);
                intent.putExtra("transfered", "failure");
                intent.putExtra("message", "Weak Connection , Please Try Again Later");
                startActivity(intent);
                // With no group list the screen has nothing to select, so a network error closes
                // the activity after opening the popup.
                finish();
                pd.dismiss();
            }
        });

        requestQueue.add(stringRequest);

    }

    private static boolean isExternalStorageReadOnly() {
        String extStorageState = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED_READ_ONLY.equals(extStorageState);
    }

    /**
     * Only the fully mounted, writable state counts as available; the read-only state is rejected
     * separately by the caller check.
     */
    private static boolean isExternalStorageAvailable() {
        String extStorageState = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(extStorageState);
    }

    /**
     * Writes list to an .xls workbook in the older HSSF format, with one sheet named RollNoList: a
     * header row at index 0 and one row per student after it. The file is saved under
     * getExternalFilesDir(null). Returns true only when workbook.write finishes. Returns false
     * when storage is missing or read-only, or when any exception happens while writing.
     */
    private boolean saveExcelFile(Context context, String fileName) {

        if (!isExternalStorageAvailable() || isExternalStorageReadOnly()) {
            Log.e(TAG, "Storage not available or read only");
            return false;
        }

        boolean success = false;

        //Create new Excel Workbook
        Workbook workbook = new HSSFWorkbook();
        Sheet sheet;

        Row row;
        Cell cell;


        sheet = workbook.createSheet("RollNoList");
        row = sheet.createRow(0);
        // n counts header columns and ends at 3, so the width loop below covers columns 0 to 3.
        int n = 0;
        // Header row
        cell = row.createCell(n);
        cell.setCellValue("  Student Id  ");
        n++;
        cell = row.createCell(n);
        cell.setCellValue("  Student Name  ");
        n++;

        cell = row.createCell(n);
        cell.setCellValue("  Roll No  ");
        n++;

        cell = row.createCell(n);
        cell.setCellValue("  Category  ");

        int j = 0;
        for (int i = 0; i < list.size(); i++) {
            // j runs one ahead of i, so student i goes into sheet row i + 1. With 3 students that
            // is rows 1, 2 and 3, and the check j <= list.size() holds on every pass.
            ++j;

            Row row1 = null;
            if (j <= list.size()) {
                row1 = sheet.createRow(j);
            }

            row1.createCell(0).setCellValue(list.get(i).getStud_id());
            row1.createCell(1).setCellValue(list.get(i).getName());
            row1.createCell(2).setCellValue(list.get(i).getRoll_no());
            row1.createCell(3).setCellValue(list.get(i).getGeneral_name());

        }
        // Column width is in 1/256ths of a character, so 15 * 500 = 7500 is about 29 characters.
        for (int column = 0; column <= n; column++)
            sheet.setColumnWidth(column, (15 * 500));
        // Create a path where we will place our List of objects on external storage
        File file = new File(context.getExternalFilesDir(null), fileName);
        FileOutputStream os = null;

        try {
            os = new FileOutputStream(file);
            workbook.write(os);
            Log.w("FileUtils", "Writing file" + file);

            success = true;
        } catch (IOException e) {
            Log.w("FileUtils", "Error writing " + file, e);
        } catch (Exception e) {
            Log.w("FileUtils", "Failed to save file", e);
        } finally {
            // The finally block closes the stream whether or not the write succeeded.
            try {
                if (null != os)
                    os.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }

        return success;
    }

    /**
     * Background version of VolleyTask. doInBackground takes the roll URL as its first argument,
     * reads the body line by line into buffer, and parses it the same way into list. onPostExecute
     * then binds list on the UI thread.
     */
    public class JsonTask1 extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = ProgressDialog.show(StudentRollNo.this, "", "Loading", true, false);
        }

        @Override
        protected String doInBackground(String... strings) {
            // list is replaced on the worker thread, before any network I/O starts.
            list = new ArrayList<>();
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;
            String stud_id, Student_Name, Roll_No, Category;
            InputStream stream = null;


            // Will contain the raw JSON response as a string.
            String dataJsonStr = null;
            JSONArray jsonArray;
            try {
                URL url = new URL(strings[0]);
                urlConnection = (HttpURLConnection) url.openConnection();

                urlConnection.connect();


                stream = urlConnection.getInputStream();
                reader = new BufferedReader(new InputStreamReader(stream));
                buffer = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                }
                dataJsonStr = buffer.toString();
                JSONObject object = new JSONObject(dataJsonStr);
                jsonArray = object.getJSONArray("groupIds");
                for (int i = 0; i < jsonArray.length(); i++) {
                    Log.d("tag", jsonArray.getString(i));
                    final Information information = new Information(null, null, null);
                    JSONObject object1 = jsonArray.getJSONObject(i);
                    stud_id = object1.getString("stud_id");
                    Student_Name = object1.getString("Student Name");
                    Roll_No = object1.getString("Roll_No");
                    Category = object1.getString("Category");
                    information.setStud_id(stud_id);
                    information.setName(Student_Name);
                    information.setRoll_no(Roll_No);
                    information.setGeneral_name(Category);
                    list.add(information);
                }
                // On an exception, control falls through to the return below. It returns the text
                // read so far, or "null" when buffer has never been assigned.
                return "successful";

            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return String.valueOf(buffer);

        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            StudentRollNoAdapter adapter = new StudentRollNoAdapter(StudentRollNo.this, list);
            listview.setAdapter(adapter);
            card1.setVisibility(View.VISIBLE);
            pd.dismiss();
        }


    }

    /**
     * Background version of VolleySpinner. It ignores its arguments and builds the group URL from
     * the userid field, appending to arrayList, groupIdList and AYID just as the Volley path does.
     */
    public class Jsontask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            pd = ProgressDialog.show(StudentRollNo.this, "", "Loading", true, false);
        }

        @Override
        protected String doInBackground(String... URL) {
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;
            String Group_title, Group_id, Subcourse_id, Descritption, No_of_seats, No_of_Subject, user_id, curr_dt, mod_dt, del_flag, del_dt;
            InputStream stream = null;

            // Will contain the raw JSON response as a string.
            String dataJsonStr = null;
            JSONArray jsonArray;
            try {
                URL url = new URL("https://college.example/COLLEGEAPI/COLLEGEAPI/SearchStudentInfo/getGroupId/" + userid);
                urlConnection = (HttpURLConnection) url.openConnection();

                urlConnection.connect();


                stream = urlConnection.getInputStream();
                reader = new BufferedReader(new InputStreamReader(stream));
                buffer = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                }
                dataJsonStr = buffer.toString();
                JSONObject object = new JSONObject(dataJsonStr);
                jsonArray = object.getJSONArray("groupIds");
                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject object1 = jsonArray.getJSONObject(i);
                    Group_title = object1.getString("Group_title");
                    Group_id = object1.getString("Group_id");
                    Subcourse_id = object1.getString("Subcourse_id");
                    Descritption = object1.getString("Descritption");
                    No_of_seats = object1.getString("No_of_seats");
                    No_of_Subject = object1.getString("No_of_Subject");
                    AYID = object1.getString("AYID");
                    user_id = object1.getString("user_id");
                    curr_dt = object1.getString("curr_dt");
                    mod_dt = object1.getString("mod_dt");
                    del_flag = object1.getString("del_flag");
                    del_dt = object1.getString("del_dt");
                    arrayList.add(Group_title);
                    groupIdList.add(Group_id);
                }
                return "successful";

            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return String.valueOf(buffer);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // doInBackground returns "null" when an exception occurs before any buffer exists, and
            // that case is treated as failure here.
            if (s.equals("null")) {
                Intent intent = new Intent(StudentRollNo.this, Popup.class);
                intent.putExtra("transfered", "failure");
                intent.putExtra("message", "Weak Connection , Please Try Again Later");
                startActivity(intent);
                finish();
                pd.dismiss();
            } else {

                semAdapter = new ArrayAdapter<>(StudentRollNo.this, android.R.layout.simple_spinner_dropdown_item, arrayList);
                semAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner.setAdapter(semAdapter);
                pd.dismiss();
            }
        }


    }


    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow acts as the back button.
        onBackPressed();
        return true;
    }
}
