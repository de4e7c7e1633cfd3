/*
 * onCreate wires the views and the two choice dialogs, then groups() loads the staff member's
 * groups into arraylist12 and the parallel title array grouptext. Choosing groups and pressing OK
 * stores their comma-joined ids in groupids, clears any chosen divisions and starts
 * DivisionJsonTask, whose reply fills divtext for the division dialog. So groups must load before
 * the group dialog opens, and a group must be chosen before the division dialog has items. A
 * picked file is read into Base64 fields. The upload button checks title and description, then
 * createJsonObject builds the notice body and sends it with sendData, which opens Popup with the
 * outcome.
 */
package vss.myandroid.dhruvil.vivacollege;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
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
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts a notice to students, the counterpart of PostNoticeStaff: the staff member picks one or more of their groups,
 * then divisions of those groups, writes a title and a description and may attach a file. The notice goes to the same
 * Notice/ endpoint, with the group ids and the divisions that students' notices are fetched by.
 */
public class PostNotice extends AppCompatActivity {

    TextInputEditText titletext, descriptiontext;
    TextInputLayout textInputLayouttitle, textInputLayoutdescription;
    FloatingActionButton uploadFile, selectFile;
    LinearLayout linear12;
    ImageView imageView;
    TextView imagetextview, group, division;
    SharedPreferences sharedPreferences;
    String userid, AYID;
    private ProgressDialog pd;
    /**
     * builder lists groups and builderdiv lists divisions; their OK and Cancel buttons are set
     * once in onCreate, their items again on each open.
     */
    AlertDialog.Builder builder, builderdiv;
    /**
     * Parallel to grouptext: dialog index i names the group whose id is arraylist12.get(i).
     */
    ArrayList<StudentRoll> arraylist12 = new ArrayList<StudentRoll>();
    /**
     * Indexes currently checked in the group and division dialogs, in the order they were checked.
     */
    ArrayList<Integer> itemsSelected = new ArrayList<Integer>(), itemsSelecteddiv = new ArrayList<Integer>();
    String[] grouptext, divtext;
    /**
     * Comma-joined group ids and division names that go into the notice body; empty until chosen.
     */
    String groupids = "", divisions = "";
    /**
     * All empty until a file is picked; then they hold the Base64 content, the file name and its
     * extension.
     */
    String submitted_files = "", submitted_file_name = "", submitted_file_type = "";
    /**
     * parentObj is the division lookup body and parentObj2 the notice body; both live as long as
     * the screen, and put replaces a key's old value.
     */
    JSONObject parentObj = new JSONObject(), parentObj2 = new JSONObject();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_notice);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Post Notice");
        sharedPreferences = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        userid = sharedPreferences.getString("staffuserid", "");
        AYID = sharedPreferences.getString("ayid", "");

        titletext = (TextInputEditText) findViewById(R.id.titletext);
        descriptiontext = (TextInputEditText) findViewById(R.id.descriptiontext);
        textInputLayouttitle = (TextInputLayout) findViewById(R.id.textInputLayouttitle);
        textInputLayoutdescription = (TextInputLayout) findViewById(R.id.textInputLayoutdescription);
        selectFile = (FloatingActionButton) findViewById(R.id.uploadfile);
        uploadFile = (FloatingActionButton) findViewById(R.id.uploadfilefinal);
        linear12 = (LinearLayout) findViewById(R.id.linear12);
        imageView = (ImageView) findViewById(R.id.imageView);
        imagetextview = (TextView) findViewById(R.id.imagetext);
        group = (TextView) findViewById(R.id.group);
        division = (TextView) findViewById(R.id.division);
        builder = new AlertDialog.Builder(this);
        builderdiv = new AlertDialog.Builder(this);

        group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // grouptext stays null until groups() gets its reply, and is empty when the staff
                // member has no groups or the first entry failed to parse.
                if (grouptext != null && grouptext.length != 0) {
                    itemsSelected = new ArrayList<Integer>();
                    // A fresh all-false checked array and a fresh index list on each open, so the
                    // dialog starts unchecked and the list agrees with it.
                    builder.setMultiChoiceItems(grouptext, new boolean[grouptext.length], new DialogInterface.OnMultiChoiceClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                            if (isChecked) {
                                itemsSelected.add(which);
                            } else {
                                // Removes by value: remove(int) would drop the entry at that
                                // position instead, so unchecking group 0 from [2, 0] would drop
                                // the 2.
                                itemsSelected.remove(Integer.valueOf(which));
                            }
                        }
                    });
                    builder.create().show();
                } else {
                    Snackbar.make(findViewById(android.R.id.content), "Something Went Wrong Please Try Again Later", Snackbar.LENGTH_LONG).show();
                }
            }
        });
        division.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // divtext is null until a division reply arrives after a group choice, and is set
                // back to null on each group OK.
                if (divtext != null && divtext.length != 0) {
                    itemsSelecteddiv = new ArrayList<Integer>();
                    builderdiv.setMultiChoiceItems(divtext, new boolean[divtext.length], new DialogInterface.OnMultiChoiceClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                            if (isChecked) {
                                itemsSelecteddiv.add(which);
                            } else {
                                itemsSelecteddiv.remove(Integer.valueOf(which));
                            }
                        }
                    });
                    builderdiv.create().show();
                } else {
                    Snackbar.make(findViewById(android.R.id.content), "Please Select Group", Snackbar.LENGTH_LONG).show();
                }
            }
        });
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String item = "", id = "";
                // Walks indexes in dialog order, not click order: checking groups 2 then 0 gives
                // the title of 0 before that of 2, with ids in the same order.
                for (int i = 0; i < grouptext.length; i++) {
                    if (itemsSelected.contains(i)) {
                        item = item.equals("") ? grouptext[i] : item + "," + grouptext[i];
                        id = id.equals("") ? arraylist12.get(i).getGroup_id() : id + "," + arraylist12.get(i).getGroup_id();
                    }
                }
                groupids = id;
                // New groups make the old divisions stale, so they are cleared and must be chosen
                // again once the new division list arrives.
                divisions = "";
                divtext = null;
                division.setText("Select Division");
                if (id.equals("")) {
                    Toast.makeText(getBaseContext(), "Please Select Group", Toast.LENGTH_LONG).show();
                    group.setText("Select Group");
                } else {
                    group.setText(item);
                    try {
                        // Ids "5,7" become "5','7" here, while groupids keeps the plain comma
                        // form.
                        parentObj.put("id", id.replace(",", "','"));
                        parentObj.put("type", "getdivision");
                        // Asynchronous: divtext is filled in the task's onPostExecute, so the
                        // division dialog has no items until then.
                        new DivisionJsonTask().execute("http://college-portal.example/VIVAAPI/VIVAAPI/staffnotice/");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        builder.setNegativeButton("Cancel", null);
        builderdiv.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String item = "";
                for (int i = 0; i < divtext.length; i++) {
                    if (itemsSelecteddiv.contains(i)) {
                        item = item.equals("") ? divtext[i] : item + "," + divtext[i];
                    }
                }
                // Stored even when empty, which clears an earlier division choice.
                divisions = item;
                if (item.equals("")) {
                    Toast.makeText(getBaseContext(), "Please Select Division", Toast.LENGTH_LONG).show();
                    division.setText("Select Division");
                } else {
                    division.setText(item);
                }
            }
        });
        builderdiv.setNegativeButton("Cancel", null);

        selectFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // Any MIME type may be picked; request code 1 is what onActivityResult checks.
                intent.setType("*/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Select picture"), 1);
            }
        });
        uploadFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimmed only for these checks; createJsonObject reads the fields again
                // untrimmed.
                String title = titletext.getText().toString().trim(), description = descriptiontext.getText().toString().trim();
                // Only title and description are checked, title first; groupids and divisions are
                // sent as they stand, even if empty.
                if (title.equals("")) {
                    textInputLayouttitle.setError("Enter Title");
                } else {
                    textInputLayouttitle.setErrorEnabled(false);
                    if (description.equals("")) {
                        textInputLayoutdescription.setError("Enter Description");
                    } else {
                        textInputLayoutdescription.setErrorEnabled(false);
                        try {
                            createJsonObject();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        groups();
    }

    /** The staff member's groups (title and id), as PostNoticeList loads them for its spinner. */
    private void groups() {
        RequestQueue queue = Volley.newRequestQueue(this);
        // Not cancelable; dismissed by either listener below.
        pd = ProgressDialog.show(PostNotice.this, "", "Loading", true, false);
        String url = "http://campus.example/API/API/SearchStudentInfo/getGroupId/" + userid;
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ArrayList<String> titles = new ArrayList<String>();
                // Replaced with titles from the same loop, so the indexes of arraylist12 and
                // grouptext stay aligned.
                arraylist12 = new ArrayList<StudentRoll>();
                try {
                    JSONArray arr = new JSONObject(response).getJSONArray("groupIds");
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject obj = arr.getJSONObject(i);
                        StudentRoll details = new StudentRoll();
                        details.setGroup_title(obj.getString("Group_title"));
                        details.setGroup_id(obj.getString("Group_id"));
                        titles.add(details.getGroup_title());
                        arraylist12.add(details);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Built even after a parse error, holding the groups read before it.
                grouptext = titles.toArray(new String[titles.size()]);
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

    public JSONObject createJsonObject() throws JSONException {
        parentObj2.put("filename", submitted_file_name);
        parentObj2.put("strFileType", submitted_file_type);
        // The size key carries the Base64 content itself, or an empty string when nothing is
        // attached.
        parentObj2.put("size", submitted_files);
        parentObj2.put("groupid", groupids);
        parentObj2.put("del_flag", "0");
        // Today's date in the default locale's default date style, formatted on the device.
        parentObj2.put("curr_dt", DateFormat.getDateInstance().format(new Date()));
        parentObj2.put("title", titletext.getText().toString());
        parentObj2.put("emp_id", userid);
        parentObj2.put("description", descriptiontext.getText().toString());
        parentObj2.put("ayid", AYID);
        parentObj2.put("div", divisions);
        new sendData().execute("http://college-portal.example/VIVAAPI/VIVAAPI/Notice/");
        return parentObj2;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the chooser's request code with a picked item is handled; a cancelled chooser
        // changes nothing.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            String imagepath = getPath(data.getData());
            if (imagepath != null) {
                File file = new File(imagepath);
                submitted_file_name = file.getName();
                // Text after the last dot, e.g. report.pdf gives pdf; with no dot, lastIndexOf is
                // -1 and the whole path is taken.
                submitted_file_type = imagepath.substring(imagepath.lastIndexOf(".") + 1);
                // Base64.DEFAULT wraps lines in its output, so the encoded string holds line
                // breaks.
                submitted_files = Base64.encodeToString(PostNoticeStaff.convertFileToByteArray(file), Base64.DEFAULT);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Decodes the preview at a quarter of the width and height, one sixteenth of the
                // pixels; for a non-image file the bitmap is null and no preview shows.
                options.inSampleSize = 4;
                imageView.setImageBitmap(BitmapFactory.decodeFile(imagepath, options));
                imagetextview.setText(imagepath);
                linear12.setVisibility(View.VISIBLE);
            } else {
                Snackbar.make(findViewById(android.R.id.content), "Something Went Wrong , File Cannot Be Uploaded", Snackbar.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Resolves the picked content uri to a file path through the MediaStore data column. The
     * provider must return a row with that column, since getColumnIndexOrThrow throws otherwise.
     * The result may be null, which onActivityResult handles.
     */
    public String getPath(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String result = cursor.getString(column_index);
        cursor.close();
        return result;
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /** POSTs the JSON body to the url and returns the response, or "unable to connect". */
    private static String post(String url, JSONObject body) {
        try {
            HttpPost httpPost = new HttpPost(url);
            httpPost.setEntity(new StringEntity(body.toString()));
            httpPost.setHeader("Content-type", "application/json");
            ResponseHandler<String> resonseHandler = new BasicResponseHandler();
            return new DefaultHttpClient().execute(httpPost, resonseHandler);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "unable to connect";
    }

    /** The divisions of the chosen groups: {"logNotice":[{"Division":..}]}. */
    private class DivisionJsonTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Reuses the pd field; the groups dialog has already been dismissed by the time a
            // group can be chosen.
            pd = ProgressDialog.show(PostNotice.this, "", "Loading", true, false);
        }

        @Override
        protected String doInBackground(String... params) {
            return post(params[0], parentObj);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            ArrayList<String> names = new ArrayList<String>();
            try {
                // The unable-to-connect text is not JSON, so a failed post lands in the catch
                // below and divtext stays null.
                JSONArray jsonArray = new JSONObject(result).getJSONArray("logNotice");
                for (int i = 0; i < jsonArray.length(); i++) {
                    names.add(jsonArray.getJSONObject(i).getString("Division"));
                }
                divtext = names.toArray(new String[names.size()]);
            } catch (JSONException e) {
                e.printStackTrace();
                Snackbar.make(findViewById(android.R.id.content), "Weak Connection , Please Try Again Later", Snackbar.LENGTH_LONG).show();
            }
            pd.dismiss();
        }
    }

    /**
     * Sends parentObj2 to the url passed to execute and reports the outcome through Popup.
     */
    public class sendData extends AsyncTask<String, JSONObject, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = ProgressDialog.show(PostNotice.this, "", "Loading", true, false);
        }

        @Override
        protected String doInBackground(String... params) {
            return post(params[0], parentObj2);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Intent intent = new Intent(PostNotice.this, Popup.class);
            // Success is only the exact JSON string "Saved Successfully!!" with its quotes; on
            // success the screen closes, otherwise it stays with its inputs for another try.
            if (result.equals("\"Saved Successfully!!\"")) {
                intent.putExtra("transfered", "success");
                intent.putExtra("message", "Everything Is Great");
                startActivity(intent);
                PostNotice.this.finish();
            } else {
                intent.putExtra("transfered", "failure");
                intent.putExtra("message", "Something Went Wrong");
                startActivity(intent);
            }
            pd.dismiss();
        }
    }
}
