/*
 * Lets a student file a suggestion: a category picked from a spinner, a title, a description and
 * an optional attachment chosen through a system chooser. onActivityResult resolves the chosen
 * file, then stores its size in KB, its name, its extension and its Base64 text in fields. The
 * submit handler checks those values and calls volleySendData, which builds JSON from the fields
 * plus the stored ayid and user id and POSTs it with Volley. When the server reports the insert,
 * it sets the yourSuggestions preference flag, opens YourSuggestion and finishes this screen. A
 * second route, createJsonObject with the sendData task, fills the shared parentObj and posts it
 * through Apache HttpClient after a connectivity check.
 */
package vss.myandroid.dhruvil.vivacollege;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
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

public class CreateYourSuggestion extends AppCompatActivity {

    ArrayAdapter<String> adapter;
    Spinner spinner;
    /**
     * Read from preferences in onCreate; when a key is missing, the fallback is the literal text
     * "ayid" or "userid".
     */
    String ayid, userid;
    SharedPreferences.Editor editor;
    SharedPreferences settings;
    /**
     * types is set by the spinner listener, while titles and descriptions are set only when submit
     * is pressed, so both request builders read the values captured at that moment.
     */
    String types, titles, descriptions;
    FloatingActionButton btn;
    ImageView imageView;
    /**
     * Raw bytes of the picked file; whether this is non-null decides if the three submitted_file
     * keys carry values or empty strings.
     */
    byte[] submitted_file;
    TextView filetext;
    TextInputLayout desc, titless;
    TextInputEditText title, description;
    TextView totalSuggestion;
    String submitted_file_type, submitted_file_name;
    /**
     * Base64 text of the attachment; this, not the raw bytes, is what goes into the JSON.
     */
    private String submitted_files;
    /**
     * Kept across calls and read by sendData on its worker thread, so each createJsonObject call
     * overwrites the same keys rather than starting fresh.
     */
    JSONObject parentObj = new JSONObject();
    Button submitSuggestion;
    private ProgressDialog pd;
    /**
     * File size in whole KB from integer division; it stays 0 when no file was picked and is also
     * 0 for files under 1024 bytes.
     */
    long length;
    private String imagepath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_your_suggestion);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        btn = (FloatingActionButton) findViewById(R.id.imageupload);
        filetext = (TextView) findViewById(R.id.filetext);
        imageView = (ImageView) findViewById(R.id.imageView);
        spinner = (Spinner) findViewById(R.id.suggestionSpinner);
        title = (TextInputEditText) findViewById(R.id.edittitle);
        description = (TextInputEditText) findViewById(R.id.editSuggestion);
        desc = (TextInputLayout) findViewById(R.id.textInputLayoutDescription);
        titless = (TextInputLayout) findViewById(R.id.textInputLayouttitle);
        submitSuggestion = (Button) findViewById(R.id.submitSuggestion);
        settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        editor = settings.edit();
        ayid = settings.getString("ayid", "ayid");
        userid = settings.getString("studentuserid", "userid");
        // Index 0 is a placeholder label; the submit handler refuses to send while it is selected.
        final String[] spinners = new String[]{"SELECT", "Infrastructure", "Lectures", "Teaching Staff", "Non-Teaching Staff", "Administration", "Office", "Examination", "Results", "Grievances", "Sexual Harassment", "Ragging", "Sports", "Cultural", "Any Other"};
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, spinners);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                String item = adapterView.getItemAtPosition(position).toString();
                String name = spinners[position];
                // The shown label itself is sent as the suggestion type, so renaming an entry
                // changes what the server receives.
                types = item;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // Any MIME type may be picked; request code 1 is what onActivityResult matches.
                intent.setType("*/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Select picture"), 1);
            }
        });
        submitSuggestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                titles = title.getText().toString().trim();
                descriptions = description.getText().toString().trim();
                // The values are trimmed first, so whitespace-only input counts as empty;
                // setErrorEnabled(false) clears an error shown on an earlier attempt.
                if (titles.equals("")) {
                    titless.setError("Please select the title");
                    return;
                } else {
                    titless.setErrorEnabled(false);
                }
                if (descriptions.equals("")) {
                    desc.setError("Please select the title");
                    return;
                } else {
                    desc.setErrorEnabled(false);
                }
                // This relies on the spinner listener having already set types.
                if (!types.equals("SELECT")) {
                    // length is in KB
                    if (length != 0) {
                        if (length < 3000) {
                            try {
                                // Only exceptions raised while building and queueing the request
                                // land here; the server's answer arrives later in the Volley
                                // callbacks.
                                volleySendData();
                            } catch (Exception e) {
                                e.printStackTrace();
                                return;
                            }
                        } else {
                            Message.message(CreateYourSuggestion.this, "File size should not be more than 3 mb.");
                        }
                    } else {
                        try {
                            volleySendData();
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                    }
                } else {
                    Message.message(CreateYourSuggestion.this, "Please Select Suggestion Type");
                }
            }
        });
    }

    public void volleySendData() {
        // The dialog cannot be cancelled by the user, so every callback path below must dismiss
        // it.
        pd = ProgressDialog.show(this, "", "Uploading", true, false);
        JSONObject jsonObject = new JSONObject();
        Calendar c = Calendar.getInstance();
        String currentTime = c.getTime().toString();
        // submit_date is the device-locale default date format, so its text differs between
        // locales.
        String currentDate = DateFormat.getDateInstance().format(new Date());
        try {
            jsonObject.put("stud_id", userid);
            // Fields the server fills later are sent as explicit JSON nulls so the keys are always
            // present.
            jsonObject.put("id", JSONObject.NULL);
            jsonObject.put("ayid", ayid);
            jsonObject.put("type", types);
            jsonObject.put("title", titles);
            jsonObject.put("description", descriptions);
            if (submitted_file != null) {
                jsonObject.put("submitted_file", submitted_files);
                jsonObject.put("submitted_file_type", submitted_file_type);
                jsonObject.put("submitted_file_name", submitted_file_name);
            } else {
                jsonObject.put("submitted_file", "");
                jsonObject.put("submitted_file_type", "");
                jsonObject.put("submitted_file_name", "");
            }
            jsonObject.put("status", JSONObject.NULL);
            jsonObject.put("submit_date", currentDate);
            jsonObject.put("verified_by", JSONObject.NULL);
            jsonObject.put("verified_date", JSONObject.NULL);
            jsonObject.put("reply", JSONObject.NULL);
            jsonObject.put("replied_file", JSONObject.NULL);
            jsonObject.put("replied_file_type", JSONObject.NULL);
            jsonObject.put("del_flag", JSONObject.NULL);
            jsonObject.put("del_date", JSONObject.NULL);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A new request queue is created on each submit.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        String URL = "https://college-api.example/VIVAAPI/VIVAAPI/suggestion/";
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest (Request.Method.POST, URL, jsonObject,
                new Response.Listener<JSONObject>() {
                    String message;

                    @Override
                    public void onResponse(JSONObject response) {
                        String responses = response.toString();
                        // Success is judged by the substring "Data inserted" anywhere in the
                        // serialized reply. The Table1[0].message lookup is best-effort, and a
                        // parse failure there does not stop the success path.
                        if(responses.contains("Data inserted")) {
                            try {
                                JSONObject jsonObject = new JSONObject(responses);
                                JSONArray jsonArray = jsonObject.getJSONArray("Table1");
                                JSONObject obj = jsonArray.getJSONObject(0);
                                message = obj.getString("message");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // commit writes synchronously, so the flag is stored before
                            // YourSuggestion starts.
                            editor.putBoolean("yourSuggestions", true);
                            editor.commit();
                            Intent intent = new Intent(CreateYourSuggestion.this, YourSuggestion.class);
                            startActivity(intent);
                            // Finishing removes the filled form from the back stack, so back from
                            // the list does not return here.
                            finish();
                            pd.dismiss();
                        }else {
                            // Any other reply keeps the form and its contents so the user can
                            // submit again.
                            Snackbar.make(findViewById(android.R.id.content), "Error Occured Please Try Again Later", Snackbar.LENGTH_LONG)
                                    .show();
                            pd.dismiss();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network or HTTP errors only close the dialog; the user gets no message.
                        error.printStackTrace();
                        pd.dismiss();
                    }
                });
        requestQueue.add(jsonObjectRequest);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow behaves the same as the back button.
        onBackPressed();
        return true;
    }

    /**
     * Builds the same key set as volleySendData, but into the shared parentObj. The upload starts
     * only when isInternetOn is true, and the object is returned either way.
     */
    public JSONObject createJsonObject(Context context) throws JSONException {
        Calendar c = Calendar.getInstance();
        String currentTime = c.getTime().toString();
        String currentDate = DateFormat.getDateInstance().format(new Date());
        parentObj.put("stud_id", userid);
        parentObj.put("id", JSONObject.NULL);
        parentObj.put("ayid", ayid);
        parentObj.put("type", types);
        parentObj.put("title", titles);
        parentObj.put("description", descriptions);
        if (submitted_file != null) {
            parentObj.put("submitted_file", submitted_files);
            parentObj.put("submitted_file_type", submitted_file_type);
            parentObj.put("submitted_file_name", submitted_file_name);
        } else {
            parentObj.put("submitted_file", "");
            parentObj.put("submitted_file_type", "");
            parentObj.put("submitted_file_name", "");
        }
        parentObj.put("status", JSONObject.NULL);
        parentObj.put("submit_date", currentDate);
        parentObj.put("verified_by", JSONObject.NULL);
        parentObj.put("verified_date", JSONObject.NULL);
        parentObj.put("reply", JSONObject.NULL);
        parentObj.put("replied_file", JSONObject.NULL);
        parentObj.put("replied_file_type", JSONObject.NULL);
        parentObj.put("del_flag", JSONObject.NULL);
        parentObj.put("del_date", JSONObject.NULL);
        if (isInternetOn()) {
            new sendData().execute("https://college-api.example/VIVAAPI/VIVAAPI/suggestion/");
        }
        return parentObj;
    }

    /**
     * doInBackground runs off the main thread and sends parentObj as a JSON string body;
     * onPostExecute runs on the main thread and handles navigation.
     */
    public class sendData extends AsyncTask<String, JSONObject, String> {
        @Override
        protected String doInBackground(String... params) {
            HttpPost post = new HttpPost("https://college-api.example/ViVAAPI/VIVAAPI/suggestion/");

            StringEntity stringEntity = null;
            try {
                String jsonString = parentObj.toString();
                stringEntity = new StringEntity(jsonString);
                post.setEntity(stringEntity);
                post.setHeader("Content-type", "application/json");
                ResponseHandler<String> responseHandler = new BasicResponseHandler();
                DefaultHttpClient defaultHttpClient = new DefaultHttpClient();
                // BasicResponseHandler returns the body for 2xx statuses and throws for status 300
                // or above, so a server error ends in the ClientProtocolException catch.
                return defaultHttpClient.execute(post, responseHandler);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
                Throwable throwable = e.getCause();
                String message = e.getLocalizedMessage();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Every caught failure collapses into this one string, which onPostExecute treats as
            // an error.
            return "unable to connect";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Success requires the whole body to equal exactly "Data inserted" with its JSON
            // quotes, meaning the server replied with a bare JSON string.
            String one = "\"Data inserted\"";
            if (s.equals(one)) {

                editor.putBoolean("yourSuggestions", true);
                editor.commit();
                Intent intent = new Intent(CreateYourSuggestion.this, YourSuggestion.class);
                startActivity(intent);
                finish();
            } else {
                // This covers both the "unable to connect" result and any other server text.
                Snackbar.make(findViewById(android.R.id.content), "Error Occured Please Try Again Later", Snackbar.LENGTH_LONG)
                        .show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results from the chooser started with code 1 are handled; a cancelled pick leaves
        // the earlier attachment fields untouched.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                // getPath yields null when the provider has no file-path column, which leads to
                // the toast below.
                imagepath = getPath(data.getData());
                if (imagepath != null) {
                    final File file = new File(imagepath);
                    length = file.length();

                    // Integer division truncates: 1,536,000 bytes becomes 1500 KB, and 1023 bytes
                    // becomes 0.
                    length = length / 1024;
                    System.out.println("File Path : " + file.getPath() + ", File size : " + length + " KB");
                    submitted_file = convertFileToByteArray(file);
                    byte[] mybytearray = submitted_file;
                    submitted_file_name = file.getName();
                    // The type is the text after the last dot, without the dot:
                    // "/sdcard/docs/report.pdf" gives "pdf". With no dot, lastIndexOf returns -1,
                    // so the whole path is taken.
                    submitted_file_type = imagepath.substring(imagepath.lastIndexOf(".") + 1);
                    BitmapFactory.Options options = null;
                    options = new BitmapFactory.Options();
                    // A sample size of 4 decodes at a quarter of the width and height, for example
                    // 4000x3000 to 1000x750, to keep the preview bitmap small.
                    options.inSampleSize = 4;
                    Bitmap bitmap;
                    if (submitted_file_type.equals(".jpg")) {
                        imageView.buildDrawingCache();
                        Bitmap bm = imageView.getDrawingCache();
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                        byte[] b = baos.toByteArray();
                        submitted_files = Base64.encodeToString(b, Base64.DEFAULT);
                    } else if (submitted_file_type.equals("pdf")) {
                        File f = new File(imagepath);
                        FileInputStream fis;
                        try {
                            fis = new FileInputStream(f);
                            InputStreamReader isr = new InputStreamReader(fis);
                            submitted_files = Base64.encodeToString(convertFileToByteArray(file), Base64.DEFAULT);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            // Base64.DEFAULT wraps the output with a newline every 76 characters,
                            // so the sent text contains line breaks.
                            submitted_files = Base64.encodeToString(loadFileAsBytesArray(imagepath), Base64.DEFAULT);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    // decodeFile returns null for files that are not images, which clears the
                    // preview for PDFs and other documents.
                    bitmap = BitmapFactory.decodeFile(imagepath, options);
                    imageView.setImageBitmap(bitmap);
                    // The resolved path is shown as confirmation of what will be attached.
                    filetext.setText(imagepath);
                } else {
                    Toast.makeText(this, "Please Choose Proper File", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }


    /**
     * Allocates an array of the file's reported length and fills it with a single read call; any
     * I/O error propagates to the caller, which in this class logs it and leaves submitted_files
     * unchanged.
     */
    public static byte[] loadFileAsBytesArray(String fileName) throws Exception {

        File file = new File(fileName);
        int length = (int) file.length();
        BufferedInputStream reader = new BufferedInputStream(new FileInputStream(file));
        byte[] bytes = new byte[length];
        reader.read(bytes, 0, length);
        reader.close();
        return bytes;
    }


    /**
     * Copies the stream in 8 KB chunks until read returns -1. On any IOException, including a
     * missing file, byteArray is never assigned and null is returned.
     */
    public static byte[] convertFileToByteArray(File pdfFile) {
        byte byteArray[] = null;
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(pdfFile);
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int bytesRead;
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }
            byteArray = outputStream.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return byteArray;
    }

    public String getPath(Uri uri) {
        // The query asks only for MediaStore DATA, and the path is read from the first row; a
        // provider that gives no cursor or no such column gives no path.
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) {
            return null;
        }
        int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
        // The projection holds a single column; moveToFirst positions the cursor on the first row
        // before that column is read.
        cursor.moveToFirst();
        return column_index < 0 ? null : cursor.getString(column_index);
    }

    /**
     * Returns true when mobile network info exists and is CONNECTED or CONNECTING, or when Wi-Fi
     * is CONNECTING or CONNECTED; every other case, including the DISCONNECTED branch, returns
     * false.
     */
    public final boolean isInternetOn() {

        // get Connectivity Manager object to check connection
        Context context = getBaseContext();
        ConnectivityManager connec =
                (ConnectivityManager) getSystemService(context.CONNECTIVITY_SERVICE);

        // Check for network connections
        if (connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && (connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() ==
                android.net.NetworkInfo.State.CONNECTED ||
                connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() ==
                        android.net.NetworkInfo.State.CONNECTING) ||
                connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() ==
                        android.net.NetworkInfo.State.CONNECTING ||
                connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() ==
                        android.net.NetworkInfo.State.CONNECTED) {

            return true;
        } else if (
                connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null || connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() ==
                        android.net.NetworkInfo.State.DISCONNECTED ||
                        connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() ==
                                android.net.NetworkInfo.State.DISCONNECTED) {

            return false;
        }
        // Reached when a state such as SUSPENDED or UNKNOWN matched neither test; it is reported
        // as offline like the branch above.
        return false;
    }
}
