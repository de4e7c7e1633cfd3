/*
 * Lets a staff user write a notice with a title, a description and an optional attached file, and
 * pick its recipients through three chained multi-choice dialogs: departments, then designations,
 * then individual staff. Each resume fetches the department list. Confirming departments posts a
 * request for designations, confirming designations posts a request for staff names, and
 * confirming staff stores their emp ids in groupidspeople. The lookup requests share one JSON
 * body, parentObj, which each task serialises in doInBackground, while submitting builds
 * parentObj2 with the Base64 file text from onActivityResult and posts it. Every AsyncTask shows
 * the shared pd dialog before its request and dismisses it at the end of onPostExecute.
 */
package vss.myandroid.dhruvil.vivacollege;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostNoticeStaff extends AppCompatActivity {

    /**
     * Builders for the designation dialog and the staff dialog; their item lists are only set
     * after the matching fetch returns rows, so creating a dialog before then shows no choices.
     */
    AlertDialog.Builder builderdiv,builderpeople;
    TextView text2,text3;
    /**
     * Indexed like divtext and arraylist13; each entry mirrors whether that designation row is
     * ticked.
     */
    boolean[] checkedValuesdiv;
    String[] divtext;
    /**
     * Indexes of ticked designations in the order they were ticked; the designation OK handler
     * reads names and ids through these indexes.
     */
    ArrayList<Integer> itemsSelecteddiv;
    private ArrayAdapter<String> semAdapter;
    /**
     * Designation rows aligned index for index with divtext; getGroup_id returns the emp_des_id
     * from the server row.
     */
    ArrayList<StudentRoll> arraylist13;
    private ArrayList<String> divbatcharray;
    private ProgressDialog pd;
    /**
     * Tick state and selected indexes for the staff dialog, kept in step by the listener set in
     * PeopleDetailsJsonTask.
     */
    private boolean[] checkedValuespeople;
    private String[] peopletext;
    private ArrayList<Integer> itemsSelectedpeople;
    String userid;
    private ArrayList<String> peoplebatcharray;
    /**
     * Staff rows aligned with peopletext; getEmp_id supplies the ids joined into groupidspeople.
     */
    private ArrayList<NamesOfStaff> arraylist14;
    TextInputEditText titletext;
    TextInputEditText descriptiontext;
    TextInputLayout textInputLayouttitle;
    TextInputLayout textInputLayoutdescription;
    FloatingActionButton uploadFile;
    FloatingActionButton selectFile;
    /**
     * File system path resolved from the picked Uri by getPath; stays null when the provider has
     * no data column.
     */
    private String imagepath;
    LinearLayout linear12;
    ImageView imageView;
    TextView imagetextview;
    SharedPreferences sharedPreferences;
    AlertDialog.Builder builder;
    /**
     * Department names shown in the first dialog, with arraylist12 holding one StudentRoll per
     * name whose del_dt field carries that same name.
     */
    private ArrayList<String> arrayList2;
    ArrayList<StudentRoll> arraylist12;
    ArrayList<Integer> itemsSelected;
    boolean[] checkedValues;
    private String item2,grpid;
    /**
     * Comma-separated group ids read from shared preferences in onCreate.
     */
    String groups;
    String AYID;
    /**
     * Tokens appended by Jsontask; onResume refetches departments whenever this list is empty.
     */
    private ArrayList<String> arrayList;
    /**
     * One Information object per row parsed by Jsontask, added in the same order as the tokens in
     * arrayList.
     */
    private ArrayList<Information> studentIdarray;
    TextView department;
    String LOGIN_TYPE;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_notice_staff);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setTitle("Post Notice");
        // Empty defaults let createJsonObject send empty filename, type and size fields when no
        // file was picked.
        submitted_files="";
        submitted_file_name="";
        submitted_file_type="";
        arrayList = new ArrayList<String>();
        studentIdarray=new ArrayList<Information>();
        arraylist13=new ArrayList<StudentRoll>();
        arraylist14=new ArrayList<NamesOfStaff>();
        builder = new AlertDialog.Builder(this);
        builderdiv = new AlertDialog.Builder(this);
        builderpeople = new AlertDialog.Builder(this);
        // Missing keys come back as empty strings, so userid and the other ids are never null
        // here.
        sharedPreferences = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        groups=sharedPreferences.getString("groupids","");
        userid=sharedPreferences.getString("staffuserid","");
        AYID=sharedPreferences.getString("ayid","");
        LOGIN_TYPE=sharedPreferences.getString("LOGIN_TYPE","");
        // Only the three listed casings are matched, and the office check runs first: "OF12" gives
        // office, "Mgmt3" gives principal, "oF12" gives staff, and an id containing both "of" and
        // "mgmt" gives office.
        if(userid.contains("of") || userid.contains("OF") || userid.contains("Of")){
            logintoken="office";
        }
        else if(userid.contains("mgmt") || userid.contains("MGMT") || userid.contains("Mgmt")) {
            logintoken = "principal";
        }
        else{
            logintoken="staff";
        }

        titletext=(TextInputEditText)findViewById(R.id.titletext);
        descriptiontext=(TextInputEditText)findViewById(R.id.descriptiontext);
        textInputLayouttitle=(TextInputLayout)findViewById(R.id.textInputLayouttitle);
        textInputLayoutdescription=(TextInputLayout)findViewById(R.id.textInputLayoutdescription);
        selectFile = (FloatingActionButton)findViewById(R.id.uploadfile);
        uploadFile = (FloatingActionButton)findViewById(R.id.uploadfilefinal);
        linear12=(LinearLayout)findViewById(R.id.linear12);
        imageView = (ImageView)findViewById(R.id.imageView);
        imagetextview = (TextView)findViewById(R.id.imagetext);
        department=(TextView)findViewById(R.id.department);
        text2=(TextView)findViewById(R.id.text2);
        text3=(TextView)findViewById(R.id.text3);

        // Each touch turns focus back on for the field, and returning false lets the normal touch
        // handling still place the cursor and open the keyboard.
        titletext.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                view.setFocusable(true);
                view.setFocusableInTouchMode(true);
                return false;
            }
        });
        descriptiontext.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                view.setFocusable(true);
                view.setFocusableInTouchMode(true);
                return false;
            }
        });

        // Turns "a,b" into "a','b"; splitting that on commas then gives the two entries "a'" and
        // "'b", and the -1 limit keeps trailing empty entries, so an empty groups string yields
        // one empty entry.
        groups = groups.replace(",", "','");
        String[] array1 = groups.split(",", -1);
        Arrays.sort(array1);

        // The description is only checked once the title passes, so at most one error shows at a
        // time; trim makes whitespace-only input count as empty.
        uploadFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String title=titletext.getText().toString().trim(),description=descriptiontext.getText().toString().trim();
                if (title.equals("")) {
                    textInputLayouttitle.setError("Enter Title");
                }
                else{
                    textInputLayouttitle.setErrorEnabled(false);
                    if (description.equals("")) {
                        textInputLayoutdescription.setError("Enter Description");
                    }
                    else{
                        textInputLayoutdescription.setErrorEnabled(false);
                        try {
                            // createJsonObject reads the field text again without trimming, so
                            // leading and trailing spaces are sent as typed.
                            createJsonObject();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

        // flag is true only after the department fetch produced at least one name; the dialog is
        // created from the builder on every click, so it shows the latest item list.
        department.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(flag){
                    final AlertDialog dialog = builder.create();
                    dialog.show();
                    // The neutral button gets its real listener after show, because a listener set
                    // this way does not dismiss the dialog. It clears everything when add is true
                    // and ticks everything otherwise; the listener only enables the button with
                    // none or all ticked, so the clear loop's remove(0) calls match the list size
                    // and the tick loop starts from an empty list.
                    dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(add){
                                for (int i = 0; i < arrayList2.size(); i++) {
                                    checkedValues[i] = false;
                                    itemsSelected.remove(0);
                                    dialog.getListView().setItemChecked(i,false);
                                }
                                add=false;

                            }
                            else{
                                for (int i = 0; i < arrayList2.size(); i++) {
                                    checkedValues[i] = true;
                                    itemsSelected.add(i);
                                    dialog.getListView().setItemChecked(i,true);
                                }
                                add=true;
                            }
                        }
                    });
                }
                else{
                    // No departments were loaded, either because the fetch failed or because it
                    // returned no usable names.
                    Snackbar.make(findViewById(android.R.id.content), "Something Went Wrong Please Try Again Later", Snackbar.LENGTH_LONG)
                            .show();
                }
            }
        });

        text2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(flagdiv){
                    try {
                        // For an existing list equals(null) is false and the dialog opens; if the
                        // list was never created the call throws, and the catch shows the
                        // department prompt instead.
                        if(!divbatcharray.equals(null)) {
                            final AlertDialog dialog = builderdiv.create();
                            dialog.show();
                            // Same check-all and clear-all toggle as the department dialog, driven
                            // by adddiv and the designation arrays.
                            dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if(adddiv){
                                        for (int i = 0; i < divbatcharray.size(); i++) {
                                            checkedValuesdiv[i] = false;
                                            itemsSelecteddiv.remove(0);
                                            dialog.getListView().setItemChecked(i,false);
                                        }
                                        adddiv=false;
                                    }
                                    else{
                                        for (int i = 0; i < divbatcharray.size(); i++) {
                                            checkedValuesdiv[i] = true;
                                            itemsSelecteddiv.add(i);
                                            dialog.getListView().setItemChecked(i,true);
                                        }
                                        adddiv=true;
                                    }
                                }
                            });
                        }
                        else
                        {
                            Snackbar.make(findViewById(android.R.id.content), "Please Select Department", Snackbar.LENGTH_LONG)
                                    .show();
                        }
                    }
                    catch (Exception e){
                        Snackbar.make(findViewById(android.R.id.content), "Please Select Department", Snackbar.LENGTH_LONG)
                                .show();
                    }
                }
                else{
                    Snackbar.make(findViewById(android.R.id.content), "Something Went Wrong Please Try Again Later", Snackbar.LENGTH_LONG)
                            .show();
                }
            }
        });

        text3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(flagpeople){
                    try {
                        // For an existing list the dialog opens; a list that was never created
                        // throws here, and the catch shows the designation prompt.
                        if(!peoplebatcharray.equals(null)) {
                            final AlertDialog dialog = builderpeople.create();
                            dialog.show();
                            // Same toggle as the other two dialogs, using addpeople and the staff
                            // arrays.
                            dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if(addpeople){
                                        for (int i = 0; i < peoplebatcharray.size(); i++) {
                                            checkedValuespeople[i] = false;
                                            itemsSelectedpeople.remove(0);
                                            dialog.getListView().setItemChecked(i,false);
                                        }
                                        addpeople=false;
                                    }
                                    else{
                                        for (int i = 0; i < peoplebatcharray.size(); i++) {
                                            checkedValuespeople[i] = true;
                                            itemsSelectedpeople.add(i);
                                            dialog.getListView().setItemChecked(i,true);
                                        }
                                        addpeople=true;
                                    }
                                }
                            });
                        }
                        else
                        {
                            Snackbar.make(findViewById(android.R.id.content), "Please Select Designation", Snackbar.LENGTH_LONG)
                                    .show();
                        }
                    }
                    catch (Exception e){
                        Snackbar.make(findViewById(android.R.id.content), "Please Select Designation", Snackbar.LENGTH_LONG)
                                .show();
                    }
                }
                else{
                    Snackbar.make(findViewById(android.R.id.content), "Something Went Wrong Please Try Again Later", Snackbar.LENGTH_LONG)
                            .show();
                }
            }
        });

        selectFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any MIME type may be picked; request code 1 is the only code onActivityResult
                // handles.
                Intent intent = new Intent();
                intent.setType("*/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Select picture"), 1);
            }
        });

        // Joins ticked department names in the order they were ticked: with names CS, IT, ME and
        // ticks on index 2 then 0, the label becomes "ME,CS" and grp becomes "ME','CS". The ids
        // are the names themselves, because arraylist12 stores each name as its del_dt.
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (itemsSelected.size() != 0) {
                    String item = "";
                    String id="";
                    for (int i = 0; i < itemsSelected.size(); i++) {
                        int index = itemsSelected.get(i);
                        if(item.equals("")){
                            item = departmentItems[index];
                            id=arraylist12.get(index).getDel_dt();
                        }
                        else{
                            item = item + "," + departmentItems[index];
                            id=id + "," + arraylist12.get(index).getDel_dt();
                        }

                    }
                    department.setText(item);
                    grp=id;
                    grp=grp.replace(",","','");
                    try {
                        // Starts the designation lookup for the chosen departments; designation
                        // and staff choices only exist after this returns.
                        getCurrentDesignationidsJsonobject(grp);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else
                {
                    // With nothing ticked no request is sent, and grp keeps the value from the
                    // previous confirmation.
                    Toast.makeText(getBaseContext(), "Please Select Department", Toast.LENGTH_LONG).show();
                    department.setText("Select Department");
                }
                Log.d("items", String.valueOf(itemsSelected.size()));
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
            }
        });
        // The null listeners only make the neutral buttons appear; their behaviour is attached
        // after each dialog is shown.
        builder.setNeutralButton("check all", null);
        builderdiv.setNeutralButton("check all", null);
        builderpeople.setNeutralButton("check all", null);

        // Builds the designation label and an id list from emp_des_id values, for example
        // "12','15", then requests staff for those designations together with grp.
        builderdiv.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (itemsSelecteddiv.size() != 0) {
                    String item = "";
                    String id="";
                    for (int i = 0; i < itemsSelecteddiv.size(); i++) {
                        int index = itemsSelecteddiv.get(i);
                        if(item.equals("")){
                            item = divtext[index];
                            id=arraylist13.get(index).getGroup_id();
                        }
                        else{
                            item = item + "," + divtext[index];
                            id=id + "," + arraylist13.get(index).getGroup_id();
                        }

                    }
                    text2.setText(item);
                    id=id.replace(",","','");
                    try {
                        getCurrentPeopleDetailsJsonTask(id,grp);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else
                {
                    Toast.makeText(getBaseContext(), "Please Select Designation", Toast.LENGTH_LONG).show();
                    text2.setText("Select Designation");
                }
                Log.d("items", String.valueOf(itemsSelecteddiv.size()));
            }
        });
        builderdiv.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
            }
        });
        // Rebuilds groupidspeople from scratch, since the first ticked index overwrites it, so
        // only the latest confirmed staff ids are kept.
        builderpeople.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (itemsSelectedpeople.size() != 0) {
                    String item = "";
                    for (int i = 0; i < itemsSelectedpeople.size(); i++) {
                        int index = itemsSelectedpeople.get(i);
                        if(item.equals("")){
                            item = peopletext[index];
                            groupidspeople=arraylist14.get(index).getEmp_id();
                        }
                        else{
                            item = item + "," + peopletext[index];
                            groupidspeople=groupidspeople + "," + arraylist14.get(index).getEmp_id();
                        }
                    }
                    text3.setText(item);
                    groupidspeople.replace(",","','");
                } else
                {
                    Toast.makeText(getBaseContext(), "Please Select Person", Toast.LENGTH_LONG).show();
                    // With nothing ticked the label resets, but groupidspeople keeps whatever a
                    // previous confirmation stored.
                    text3.setText("Select");
                }
                Log.d("items", String.valueOf(itemsSelecteddiv.size()));
            }
        });
        builderpeople.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
    }
    /**
     * Each flag is true once every item in its dialog is ticked; the neutral button then clears
     * all instead of ticking all.
     */
    Boolean add=false;
    Boolean adddiv=false;
    Boolean addpeople=false;
    String logintoken="";
    /**
     * Writes id and type into the shared parentObj and starts the designation task, which
     * serialises parentObj on a background thread. Keys are overwritten rather than cleared, so
     * keys from earlier calls stay in the body. The same object is returned.
     */
    public JSONObject getCurrentDesignationidsJsonobject(String id) throws JSONException {
        parentObj.put("id",id);
        parentObj.put("type", "getempid");
        String url = "http://college-portal.example/VIVAAPI/VIVAAPI/staffnotice/";
        getCurrentDesignationJsonTask getCurrentDesignationJsonTask = new getCurrentDesignationJsonTask();
        getCurrentDesignationJsonTask.execute(url);
        return parentObj;
    }
    /**
     * The type field is grp with "getnameofstaff" appended, so grp "CS','IT" sends the type
     * "CS','ITgetnameofstaff".
     */
    public JSONObject getCurrentPeopleDetailsJsonTask(String id,String grp) throws JSONException {
        parentObj.put("id",id);
        parentObj.put("type", grp+"getnameofstaff");
        String url = "http://college-portal.example/VIVAAPI/VIVAAPI/staffnotice/";
        PeopleDetailsJsonTask peopleDetailsJsonTask = new PeopleDetailsJsonTask();
        peopleDetailsJsonTask.execute(url);
        return parentObj;
    }
    /**
     * Token lookup for the given id; the response rows are appended to arrayList and
     * studentIdarray by Jsontask.
     */
    public JSONObject getCurrentTokenJsonTask(String id) throws JSONException {
        parentObj.put("id",id);
        parentObj.put("type", "getTokenofstaff");
        String url = "http://college-portal.example/VIVAAPI/VIVAAPI/staffnotice/";
        Jsontask jsontask = new Jsontask();
        jsontask.execute(url);
        return parentObj;
    }
    /**
     * parentObj is the body shared by the three lookup tasks; parentObj2 is the notice body posted
     * by sendData.
     */
    JSONObject parentObj = new JSONObject();
    JSONObject parentObj2 = new JSONObject();
    /**
     * Comma-joined emp ids of the confirmed staff, sent as the notice's groupid; it stays empty
     * until the staff OK handler has run with a selection.
     */
    String groupidspeople = "";
    /**
     * Fills parentObj2 from the current fields and file state, then posts it asynchronously.
     * Recipients are not checked here, so a notice can be sent with an empty groupid.
     */
    public JSONObject createJsonObject() throws JSONException {
        Calendar c = Calendar.getInstance();
        String strDate = c.getTime().toString();
        String dateStr = DateFormat.getDateInstance().format(new Date());
        String title1=titletext.getText().toString();
        String description1=descriptiontext.getText().toString();
        parentObj2.put("filename", submitted_file_name);
        parentObj2.put("strFileType", submitted_file_type);
        parentObj2.put("size", submitted_files);
        parentObj2.put("groupid",groupidspeople);
        parentObj2.put("del_flag","0");
        // getDateInstance formats with the device's default locale and style, so the date text
        // sent depends on device settings.
        parentObj2.put("curr_dt",dateStr);
        parentObj2.put("title",title1);
        parentObj2.put("emp_id", userid);
        parentObj2.put("description", description1);
        parentObj2.put("ayid",AYID);
        // div is always sent as an empty string.
        parentObj2.put("div","");

        sendData sendDataString = new sendData();
        sendDataString.execute();
        return parentObj2;
    }
    @Override
    protected void onResume() {
        super.onResume();
        if(!(arrayList.size()!=0)){
        getCurrentDepartmentJsontask getCurrentDepartmentJsontask = new getCurrentDepartmentJsontask();
        getCurrentDepartmentJsontask.execute();}

    }
    /**
     * Size of the picked file in whole kilobytes.
     */
    long length;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks and other request codes are ignored, leaving the earlier file state
        // unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK ) {
            linear12.setVisibility(View.VISIBLE);
            // The picked Uri is resolved to a file path through the MediaStore data column; URIs
            // without that column give null and reach the snackbar below.
            Uri selectedImageUri=data.getData();
            imagepath=getPath(selectedImageUri);
            if (imagepath!=null) {
                File file = new File(imagepath);
                // Integer division rounds down: a 2500-byte file is reported as 2 KB.
                length = file.length();
                length = length / 1024;
                System.out.println("File Path : " + file.getPath() + ", File size : " + length + " KB");
                // Reads the whole file into memory; convertFileToByteArray returns null if reading
                // fails.
                submitted_file=convertFileToByteArray(file);
                byte[] data1=submitted_file;
                submitted_file_name=file.getName();
                // Takes the text after the last dot: "notes.PDF" gives "PDF", which is not equal
                // to "pdf" and falls to the last branch. A path with no dot gives index -1, so the
                // whole path is used.
                submitted_file_type=imagepath.substring(imagepath.lastIndexOf(".")+1);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // A sample size of 4 decodes the preview at a quarter of the width and height, one
                // sixteenth of the pixels.
                options.inSampleSize = 4;
                if(submitted_file_type==".jpg"){
                    imageView.buildDrawingCache();
                    Bitmap bmap = imageView.getDrawingCache();
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    byte[] byte_arr = stream.toByteArray();
                    submitted_files = Base64.encodeToString(byte_arr, Base64.DEFAULT);
                }
                else if(submitted_file_type.equals("pdf")){
                    File fi = new File(imagepath);
                    try {
                        FileInputStream fileInputStreamReader = new FileInputStream(fi);
                        InputStreamReader inputStreamReader = new InputStreamReader(fileInputStreamReader);
                        submitted_files = Base64.encodeToString(convertFileToByteArray(file),Base64.DEFAULT);
                        if(submitted_files.equals("")){
                            Toast.makeText(this,"Please select Proper File",Toast.LENGTH_SHORT).show();
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                else {
                    // Every other type is read with loadFileAsBytesArray; Base64.DEFAULT inserts
                    // line breaks in the encoded text.
                    try {
                        byte[] byte_arr = loadFileAsBytesArray(imagepath);
                        submitted_files = Base64.encodeToString(byte_arr, Base64.DEFAULT);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // decodeFile returns null for files that are not images, so a pdf pick clears the
                // preview while the path text is still shown.
                Bitmap d = BitmapFactory.decodeFile(imagepath, options);
                imageView.setImageBitmap(d);
                imagetextview.setText(imagepath);

            }
            else
            {
                Snackbar.make(findViewById(android.R.id.content), "Something Went Wrong , File Cannot Be Uploaded", Snackbar.LENGTH_LONG)
                        .show();
            }
        }
    }
    /**
     * Sizes the array from file.length() cast to int and fills it with a single read call; open or
     * read failures are thrown to the caller.
     */
    public static byte[] loadFileAsBytesArray(String fileName) throws Exception {
        File file = new File(fileName);
        int length = (int)file.length();
        BufferedInputStream reader = new BufferedInputStream(new FileInputStream(file));
        byte[] bytes = new byte[length];
        reader.read(bytes, 0, length);
        reader.close();
        return bytes;
    }

    /**
     * Copies the file in 8 KB chunks until read returns -1. On any IOException, including a
     * missing file, the error is logged and null is returned.
     */
    public static byte[] convertFileToByteArray(File f)
    {
        byte[] byteArray = null;
        try
        {
            InputStream inputStream = new FileInputStream(f);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] b = new byte[1024*8];
            int bytesRead =0;
            while ((bytesRead = inputStream.read(b)) != -1)
            {
                bos.write(b, 0, bytesRead);
            }
            byteArray = bos.toByteArray();
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
        return byteArray;
    }

    /**
     * Base64 text of the picked file, posted under the key "size"; submitted_file holds the raw
     * bytes.
     */
    String submitted_files;
    byte[] submitted_file;
    String submitted_file_name;
    String submitted_file_type;
    /**
     * Returns null when the query gives no cursor or the data column is absent; otherwise returns
     * the first row's value, and the cursor is closed before returning.
     */
    public String getPath(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) {
            return null;
        }
        int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String result = column_index < 0 ? null : cursor.getString(column_index);
        cursor.close();
        return result;
    }
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Posts parentObj and turns each row of the logNotice array into an Information holding id,
     * token, IMEI_NO and stud_id, adding the token to arrayList and the object to studentIdarray.
     */
    public class Jsontask extends AsyncTask<String, String, String> {

        String id,token;
        private StringBuilder buffer;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = ProgressDialog.show(PostNoticeStaff.this, "", "Loading", true, false);

        }

        @Override
        protected String doInBackground(String... params) {
            // BasicResponseHandler throws for HTTP status codes of 300 and above; that and every
            // other caught failure end in the "unable to connect" return.
            HttpPost httpPost = new HttpPost(params[0]);
            try {
                String jsonstr = parentObj.toString();
                StringEntity se = new StringEntity(jsonstr);
                httpPost.setEntity(se);
                httpPost.setHeader("Content-type", "application/json");
                DefaultHttpClient client = new DefaultHttpClient();
                ResponseHandler<String> resonseHandler = new BasicResponseHandler();
                final String response = client.execute(httpPost, resonseHandler);
                return response;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
                e.getCause();
                e.getLocalizedMessage();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return "unable to connect";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // Only the literal body "null" shows the snackbar; any other unparseable text,
            // including "unable to connect", fails in the JSON parse and is logged.
            if (result.equals("null")) {
                Snackbar.make(findViewById(android.R.id.content), "Weak Connection , Please Try Again Later", Snackbar.LENGTH_LONG)
                        .show();
            } else {
                    try {
                        JSONObject jsonobject = new JSONObject(result);
                        JSONArray jsonArray = jsonobject.getJSONArray("logNotice");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String temp = jsonArray.getString(i);
                            Log.d("tag", temp);
                            Information student = new Information(null,null,null);
                            JSONObject login_json = jsonArray.getJSONObject(i);
                            // The row values land in task fields, so after the loop they hold the
                            // last row's values.
                            id= login_json.getString("id");
                            token= login_json.getString("token");
                            IMEI_NO= login_json.getString("IMEI_NO");
                            stud_id= login_json.getString("stud_id");
                            student.setToken(token);
                            student.setId(id);
                            student.setIMEI_NO(IMEI_NO);
                            student.setStud_id(stud_id);
                            arrayList.add(token);
                            studentIdarray.add(student);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
            }
            // Runs on every path, so the loading dialog closes even when parsing failed.
            pd.dismiss();
        }
        String IMEI_NO,stud_id,emp_id;
    }
    /**
     * Fetches staff for the chosen designations and rebuilds the staff dialog; onPreExecute runs
     * on the UI thread, so the old staff ticks are cleared before the request is sent.
     */
    private class PeopleDetailsJsonTask extends AsyncTask<String, String, String> {

        String NAME,FATHER,SURNAME,emp_id;
        private StringBuilder buffer;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = ProgressDialog.show(PostNoticeStaff.this, "", "Loading", true, false);
            itemsSelectedpeople = new ArrayList<Integer>();
            peoplebatcharray = new ArrayList<String>();
        }

        @Override
        protected String doInBackground(String... params) {
            HttpPost httpPost = new HttpPost(params[0]);
            try {
                String jsonstr = parentObj.toString();
                StringEntity se = new StringEntity(jsonstr);
                httpPost.setEntity(se);
                httpPost.setHeader("Content-type", "application/json");
                DefaultHttpClient client = new DefaultHttpClient();
                ResponseHandler<String> resonseHandler = new BasicResponseHandler();
                final String response = client.execute(httpPost, resonseHandler);
                return response;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
                e.getCause();
                e.getLocalizedMessage();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return "unable to connect";
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (result.equals("null")) {
                Snackbar.make(findViewById(android.R.id.content), "Weak Connection , Please Try Again Later", Snackbar.LENGTH_LONG)
                        .show();
            } else {
                try {
                    // Recreated on each response so its indexes line up with peoplebatcharray,
                    // which onPreExecute reset.
                    arraylist14=new ArrayList<NamesOfStaff>();
                    JSONObject jsonobject = new JSONObject(result);
                    JSONArray jsonArray = jsonobject.getJSONArray("logNotice");
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject login_json = jsonArray.getJSONObject(i);
                        NamesOfStaff staff = new NamesOfStaff();
                        emp_id = login_json.getString("emp_id");
                        NAME= login_json.getString("NAME");
                        FATHER= login_json.getString("FATHER");
                        SURNAME= login_json.getString("SURNAME");
                        // The display name joins the three parts with spaces, for example "A B C".
                        String groupname= NAME+" "+FATHER+" "+SURNAME;
                        staff.setEmp_id(emp_id);
                        staff.setNAME(NAME);
                        staff.setFATHER(FATHER);
                        staff.setSURNAME(SURNAME);
                        // Both lists are appended only after every field of a row was read, so a
                        // JSONException partway through still leaves them aligned with the rows
                        // parsed so far.
                        peoplebatcharray.add(groupname);
                        arraylist14.add(staff);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // New arrays sized to this response; the loop sets every entry to false, which
                // Java already uses as the default.
                peopletext = peoplebatcharray.toArray(new String[peoplebatcharray.size()]);
                checkedValuespeople = new boolean[peoplebatcharray.size()];
                for (int j = 0; j < peoplebatcharray.size(); j++) {
                    checkedValuespeople[j] = false;
                }
                if (peoplebatcharray.size() != 0) {
                    // Keeps itemsSelectedpeople and checkedValuespeople in step. The neutral
                    // button is enabled only with none or all ticked: with 3 staff, ticking one
                    // disables it; ticking all three enables it and sets addpeople, so the next
                    // press clears all.
                    builderpeople.setMultiChoiceItems(peopletext, checkedValuespeople, new DialogInterface.OnMultiChoiceClickListener() {
                        public void onClick(DialogInterface dialogInterface, int item, boolean isChecked) {
                            if (isChecked) {
                                itemsSelectedpeople.add(item);
                                checkedValuespeople[item] = true;
                            } else if (itemsSelectedpeople.contains(item)) {
                                // Integer.valueOf makes remove match the index value rather than a
                                // list position.
                                itemsSelectedpeople.remove(Integer.valueOf(item));
                                checkedValuespeople[item] = false;
                            }
                            if (itemsSelectedpeople.size() == 0) {
                                ((AlertDialog) dialogInterface).getButton(AlertDialog.BUTTON_NEUTRAL).setEnabled(true);
                            } else if (itemsSelectedpeople.size() == checkedValuespeople.length) {
                                ((AlertDialog) dialogInterface).getButton(AlertDialog.BUTTON_NEUTRAL).setEnabled(true);
                                addpeople=true;
                            } else {
                                ((AlertDialog) dialogInterface).getButton(AlertDialog.BUTTON_NEUTRAL).setEnabled(false);
                                addpeople=false;
                            }
                        }
                    });
                    // Opening the staff dialog is allowed only when this response produced names;
                    // a "null" response leaves the flag unchanged.
                    flagpeople=true;
                }
                else{
                    flagpeople=false;
                }
            }
            pd.dismiss();
        }
    }
    /**
     * Fetches designations for the chosen departments and rebuilds the designation dialog;
     * onPreExecute resets the designation selection and names first.
     */
    private class getCurrentDesignationJsonTask extends AsyncTask<String, String, String> {

        String CURRENT_DESIGNATION,emp_des_id,group_id,title;
        private StringBuilder buffer;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = ProgressDialog.show(PostNoticeStaff.this, "", "Loading", true, false);
            itemsSelecteddiv = new ArrayList<Integer>();
            divbatcharray = new ArrayList<String>();
        }
        @Override
        protected String doInBackground(String... params) {
            HttpPost httpPost = new HttpPost(params[0]);
            try {
                String jsonstr = parentObj.toString();
                StringEntity se = new StringEntity(jsonstr);
                httpPost.setEntity(se);
                httpPost.setHeader("Content-type", "application/json");
                DefaultHttpClient client = new DefaultHttpClient();
                ResponseHandler<String> resonseHandler = new BasicResponseHandler();
                final String response = client.execute(httpPost, resonseHandler);
                return response;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
                e.getCause();
                e.getLocalizedMessage();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return "unable to connect";
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // On either exact response the snackbar shows and the department label is blanked.
            if (result.equals("null") || result.equals("\"unable to connect\"")) {
                Snackbar.make(findViewById(android.R.id.content), "Weak Connection , Please Try Again Later", Snackbar.LENGTH_LONG)
                        .show();
                department.setText("");
            } else {
                try {
                    arraylist13=new ArrayList<StudentRoll>();
                    JSONObject jsonobject = new JSONObject(result);
                    JSONArray jsonArray = jsonobject.getJSONArray("logNotice");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject login_json = jsonArray.getJSONObject(i);
                        StudentRoll details = new StudentRoll();
                        CURRENT_DESIGNATION= login_json.getString("CURRENT_DESIGNATION");
                        emp_des_id= login_json.getString("emp_des_id");
                        details.setGroup_title(CURRENT_DESIGNATION);
                        // The emp_des_id is stored as group_id; the designation OK handler joins
                        // these ids for the staff request.
                        details.setGroup_id(emp_des_id);
                        divbatcharray.add(CURRENT_DESIGNATION);
                        arraylist13.add(details);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Rebuilds the designation labels and an all-false tick array sized to this
                // response.
                divtext = divbatcharray.toArray(new String[divbatcharray.size()]);
                checkedValuesdiv = new boolean[divbatcharray.size()];
                for (int j = 0; j < divbatcharray.size(); j++) {
                    checkedValuesdiv[j] = false;
                }
                if (divbatcharray.size() != 0) {
                    // Same selection bookkeeping as the staff dialog: adddiv turns true only when
                    // every designation is ticked.
                    builderdiv.setMultiChoiceItems(divtext, checkedValuesdiv, new DialogInterface.OnMultiChoiceClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                            if (isChecked) {
                                itemsSelecteddiv.add(which);
                                checkedValuesdiv[which] = true;
                            } else if (itemsSelecteddiv.contains(which)) {
                                itemsSelecteddiv.remove(Integer.valueOf(which));
                                checkedValuesdiv[which] = false;
                            }
                            if (itemsSelecteddiv.size() == 0) {
                                ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEUTRAL).setEnabled(true);
                            } else if (itemsSelecteddiv.size() == checkedValuesdiv.length) {
                                ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEUTRAL).setEnabled(true);
                                adddiv=true;
                            } else {
                                ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEUTRAL).setEnabled(false);
                                adddiv=false;
                            }
                        }
                    });
                    // Allows the designation dialog only when this response produced at least one
                    // designation.
                    flagdiv=true;
                }
                else{
                    flagdiv=false;
                }
            }
            pd.dismiss();
        }
    }
    /**
     * Posts parentObj2 to the notice endpoint and opens Popup with a success or failure extra.
     */
    public class sendData extends AsyncTask<String, JSONObject, String>{
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = ProgressDialog.show(PostNoticeStaff.this, "", "Loading", true, false);
        }
        @Override
        protected String doInBackground(String... ar) {
            HttpPost httpPost = new HttpPost("http://college-portal.example/VIVAAPI/VIVAAPI/Notice/");
            try {
                String jsonstr = parentObj2.toString();
                StringEntity se = new StringEntity(jsonstr);
                httpPost.setEntity(se);
                httpPost.setHeader("Content-type", "application/json");
                DefaultHttpClient client = new DefaultHttpClient();
                ResponseHandler<String> resonseHandler = new BasicResponseHandler();
                final String response = client.execute(httpPost, resonseHandler);
                return response;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
                e.getCause();
                e.getLocalizedMessage();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return "unable to connect";
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Only this exact quoted body counts as success; any other body, including "unable to
            // connect", opens the failure popup.
            if(result.equals("\"Saved Successfully!!\"")){
                Intent intent = new Intent(PostNoticeStaff.this, Popup.class);
                intent.putExtra("transfered","success");
                intent.putExtra("message","Everything Is Great");
                startActivity(intent);
                // On success the activity finishes; on failure it stays open so the user can
                // resubmit.
                PostNoticeStaff.this.finish();
            }
            else{
                Intent intent = new Intent(PostNoticeStaff.this, Popup.class);
                intent.putExtra("transfered","failure");
                intent.putExtra("message","Something Went Wrong");
                startActivity(intent);
            }
            pd.dismiss();
        }
    }
    /**
     * Loads the department list with a plain GET and builds the first dialog from it; rows are
     * parsed in doInBackground, so arrayList2 and arraylist12 are filled off the UI thread.
     */
    public class getCurrentDepartmentJsontask extends AsyncTask<String, String, String> {

        private StringBuilder buffer;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = ProgressDialog.show(PostNoticeStaff.this, "", "Loading", true, false);
            arrayList2 = new ArrayList<String>();
            arraylist12 = new ArrayList<StudentRoll>();
            itemsSelected = new ArrayList<Integer>();
        }

        String CURRENT_DEPARTMENT_NAME;
        @Override
        protected String doInBackground(String... params) {
            try {
                // The request carries no body; the response is read line by line and joined
                // without newlines.
                URL url = new URL("http://college-portal.example/VIVAAPI/VIVAAPI/staffnotice");
                HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.connect();
                InputStream inputStream = httpURLConnection.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                buffer = new StringBuilder();
                String line = "";
                while ((line = bufferedReader.readLine()) != null) {
                    buffer.append(line);
                }
                String finalJson = buffer.toString();
                JSONObject jsonobject = new JSONObject(finalJson);
                JSONArray jsonArray = jsonobject.getJSONArray("logNotice");
                for (int i = 0; i < jsonArray.length(); i++) {
                    StudentRoll details = new StudentRoll();
                    JSONObject login_json = jsonArray.getJSONObject(i);
                    CURRENT_DEPARTMENT_NAME= login_json.getString("CURRENT_DEPARTMENT_NAME");
                    StudentRoll std = new StudentRoll();
                    // Drops rows whose name is the text "null" or a single space; getString on a
                    // JSON null value returns "null".
                    if(!CURRENT_DEPARTMENT_NAME.equals("null") && !CURRENT_DEPARTMENT_NAME.equals(" ")){
                    std.setDel_dt(CURRENT_DEPARTMENT_NAME);
                    arrayList2.add(CURRENT_DEPARTMENT_NAME);
                    arraylist12.add(std);
                    }
                }
                // Returns a fixed marker on success. On failure the method returns buffer + "": a
                // failure before buffer exists yields "null", which shows the snackbar, while a
                // JSON failure yields the raw body and still builds the dialog from any rows added
                // so far.
                return "successful";
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return buffer+"";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result.equals("null")) {
                Snackbar.make(findViewById(android.R.id.content), "Weak Connection , Please Try Again Later", Snackbar.LENGTH_LONG)
                        .show();
            } else {
                // Labels indexed like arraylist12 and checkedValues, which the department OK
                // handler relies on.
                departmentItems = arrayList2.toArray(new String[arrayList2.size()]);
                checkedValues = new boolean[arrayList2.size()];
                for (int j = 0; j < arrayList2.size(); j++) {
                    checkedValues[j] = false;
                }
                if (arrayList2.size() != 0) {
                    // Same selection bookkeeping as the other dialogs: add turns true only when
                    // every department is ticked, enabling the clear-all press.
                    builder.setMultiChoiceItems(departmentItems, checkedValues, new DialogInterface.OnMultiChoiceClickListener() {
                        public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                            if (isChecked) {
                                itemsSelected.add(which);
                                checkedValues[which] = true;
                            } else if (itemsSelected.contains(which)) {
                                itemsSelected.remove(Integer.valueOf(which));
                                checkedValues[which] = false;
                            }
                            if (itemsSelected.size() == 0) {
                                ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEUTRAL).setEnabled(true);
                            } else if (itemsSelected.size() == checkedValues.length) {
                                ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEUTRAL).setEnabled(true);
                                add=true;
                            } else {
                                ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEUTRAL).setEnabled(false);
                                add=false;
                            }
                        }
                    });
                    // Lets the department label open the dialog only when at least one department
                    // was loaded.
                    flag=true;
                }
                else{
                    flag=false;
                }

            }
            pd.dismiss();
        }
    }
    String[] departmentItems;
    /**
     * Whether each dialog has items; each starts false until its fetch fills the matching list.
     */
    Boolean flag=false,flagdiv=false,flagpeople=false;
    /**
     * Quote-joined department names from the last department confirmation, for example "CS','IT";
     * the staff request prepends it to its type.
     */
    String grp="";
}
