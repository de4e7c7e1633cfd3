/*
 * Shows one library catalogue record for the book id passed in the launching intent. onCreate
 * binds the detail views, reads the id and calls OPAC, which sends a Volley GET, parses the first
 * entry of the "detail" array, writes selected fields into the views and loads a cover image keyed
 * by accession number with Picasso. JsonTask performs the same fetch and display with
 * HttpURLConnection on an AsyncTask, keeping parsed fields in its own members between the
 * background and UI steps. Both paths share the pd field: each opens a non-cancelable progress
 * dialog and must dismiss it on every outcome.
 */
package vss.myandroid.dhruvil.vivacollege;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OpacBookDetail extends AppCompatActivity {

    TextView book_idtext, booktitletext, authornametext, general_nametext, isbn_notext, remarktext, keywordstext;
    TextView accnnotext, callnotext, noofpagestext, statustext;
    /**
     * Spinner over the cover image; the Picasso callback hides it whether the image loads or falls
     * back to the placeholder.
     */
    ProgressBar originalprogressbar;
    /**
     * Response body accumulator filled by JsonTask; it stays null until a task reaches its reading
     * step, which affects JsonTask's fallback return value.
     */
    private StringBuilder buffer;
    /**
     * Current loading dialog; whichever of OPAC or JsonTask opened it last owns it, and it is
     * dismissed from the success, parse-failure and error paths.
     */
    private ProgressDialog pd;
    ImageView imageView;
    String bookid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opac_book_detail);

        // Makes the window background transparent so only the layout's own backgrounds show.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        originalprogressbar = (ProgressBar) findViewById(R.id.originalprogressbar);
        book_idtext = (TextView) findViewById(R.id.book_idtext);
        booktitletext = (TextView) findViewById(R.id.booktitletext);
        authornametext = (TextView) findViewById(R.id.authornametext);
        general_nametext = (TextView) findViewById(R.id.general_nametext);
        isbn_notext = (TextView) findViewById(R.id.isbn_notext);
        remarktext = (TextView) findViewById(R.id.remarktext);
        accnnotext = (TextView) findViewById(R.id.accnnotext);
        callnotext = (TextView) findViewById(R.id.callnotext);
        noofpagestext = (TextView) findViewById(R.id.noofpagestext);
        statustext = (TextView) findViewById(R.id.statustext);
        imageView = (ImageView)findViewById(R.id.imageview);
        // Reads the id from the "bookid" extra; if the extra is missing this is null and the
        // request URL ends in the text "null".
        bookid = getIntent().getStringExtra("bookid");
        // Starts the load immediately; the views keep their layout defaults until the response
        // arrives.
        OPAC(bookid);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The Up action behaves like Back, and returning true marks the event as handled.
        onBackPressed();
        return true;
    }

    public void OPAC(String bookid) {

        // A fresh request queue is created on every call, each with its own dispatcher threads.
        RequestQueue rqu = Volley.newRequestQueue(this);
        // Indeterminate and not cancelable (the last two arguments), so the user cannot close it;
        // every callback below must call dismiss or the screen stays blocked.
        pd = ProgressDialog.show(this, "", "Loading", true, false);
        // The id is appended as a raw path segment without URL encoding.
        String url = "http://college.example/CollegeAPI/CollegeAPI/Opac/getbookdetail/" + bookid;

        StringRequest request = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Volley delivers this on the main thread, so the views are updated
                        // directly here.
                        try {
                            JSONObject jo = new JSONObject(response);
                            JSONArray ja = jo.getJSONArray("detail");
                            // Only the first record is used; an empty array makes getJSONObject
                            // throw JSONException, which is handled below.
                            JSONObject jojo = ja.getJSONObject(0);

                            // getString throws on any absent key, so a response missing any one of
                            // these fields aborts the whole display, including fields that are
                            // never shown.
                            String id = jojo.getString("id");
                            String TITLE = jojo.getString("TITLE");
                            String AUTHOR = jojo.getString("AUTHOR");
                            String EDITION = jojo.getString("EDITION");
                            String PUBLISHER = jojo.getString("PUBLISHER");
                            String CALLNO = jojo.getString("CALLNO");
                            String ISBN = jojo.getString("ISBN");
                            String LANG = jojo.getString("LANG");
                            String KEYWORD = jojo.getString("KEYWORD");
                            String YEAR = jojo.getString("YEAR");
                            String NOOFPAGES = jojo.getString("NOOFPAGES");
                            String SUBJ = jojo.getString("SUBJ");
                            String REMARK = jojo.getString("REMARK");
                            String ACC_MATERIALS = jojo.getString("ACC_MATERIALS");
                            String CATOGARY = jojo.getString("CATOGARY");
                            String ISSUE_TYPE = jojo.getString("ISSUE_TYPE");
                            String BOUND = jojo.getString("BOUND");
                            String DONOR_ID = jojo.getString("DONOR_ID");
                            String ACCESSION_NO = jojo.getString("ACCESSION_NO");
                            String BILL_NO = jojo.getString("BILL_NO");
                            String BILL_DT = jojo.getString("BILL_DT");
                            String MRP = jojo.getString("MRP");
                            String DISCOUNT = jojo.getString("DISCOUNT");
                            String Discount_type = jojo.getString("Discount_type");
                            String PRICE = jojo.getString("PRICE");
                            String VENDOR = jojo.getString("VENDOR");
                            String REG_DT = jojo.getString("REG_DT");
                            String USERID = jojo.getString("USERID");
                            String CURR_DATE = jojo.getString("CURR_DATE");
                            String MOD_DATE = jojo.getString("MOD_DATE");
                            String DEL_FLAG = jojo.getString("DEL_FLAG");
                            String DEL_DATE = jojo.getString("DEL_DATE");

                            book_idtext.setText(id);
                            booktitletext.setText(TITLE);
                            authornametext.setText(AUTHOR);
                            general_nametext.setText(PUBLISHER);
                            isbn_notext.setText(ISBN);
                            accnnotext.setText(ACCESSION_NO);
                            callnotext.setText(CALLNO);
                            noofpagestext.setText(NOOFPAGES);
                            // Only the exact string "1" marks the copy unavailable; "0", an empty
                            // string or any other value shows Available.
                            if (DEL_FLAG.equals("1")) {
                                statustext.setText("Not Available");
                            } else {
                                statustext.setText("Available");
                            }
                            // The cover URL is built from the accession number. Both cache
                            // policies are disabled, so the image is fetched from the network each
                            // time, and ic_books replaces it when loading fails.
                            Picasso.with(OpacBookDetail.this)
                                    .load("http://203.0.113.35/staff/library/book/" + ACCESSION_NO + ".jpg")
                                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                                    .networkPolicy(NetworkPolicy.NO_CACHE)
                                    .error(R.drawable.ic_books)
                                    .into(imageView, new com.squareup.picasso.Callback() {
                                        @Override
                                        public void onSuccess() {
                                            originalprogressbar.setVisibility(View.GONE);
                                        }

                                        @Override
                                        public void onError() {
                                            // The progress bar is hidden on failure too, since the
                                            // error drawable is shown in its place.
                                            originalprogressbar.setVisibility(View.GONE);
                                        }
                                    });
                            // Dismissed once the image request is queued, not when the image
                            // arrives; the separate progress bar covers the image load.
                            pd.dismiss();
                        } catch (JSONException e) {
                            // On a parse failure the views stay as they were and only the dialog
                            // is closed.
                            e.printStackTrace();
                            pd.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP errors close the dialog without changing the views or telling
                // the user.
                pd.dismiss();
            }
        });

        rqu.add(request);
    }

    /**
     * Alternative loader that takes the full URL as its first parameter. The fields below carry
     * parsed values from the worker thread to onPostExecute on the UI thread.
     */
    class JsonTask extends AsyncTask<String,String,String> {
        String id, TITLE, AUTHOR, EDITION, PUBLISHER, CALLNO, ISBN, LANG, KEYWORD, YEAR, NOOFPAGES, SUBJ;
        String REMARK, ACC_MATERIALS, CATOGARY, ISSUE_TYPE, BOUND, DONOR_ID, ACCESSION_NO, BILL_NO, BILL_DT;
        String MRP, DISCOUNT, Discount_type, PRICE, VENDOR, REG_DT, USERID, CURR_DATE, MOD_DATE, DEL_FLAG, DEL_DATE;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before the fetch and replaces the shared pd field.
            pd = ProgressDialog.show(OpacBookDetail.this, "", "Loading", true, false);
        }

        @Override
        protected String doInBackground(String... params) {
            // Runs on a background thread, so no views are touched in this method.
            HttpURLConnection conne = null;
            BufferedReader reader = null;

            try {
                URL url = new URL(params[0]);
                conne = (HttpURLConnection) url.openConnection();
                conne.connect();

                InputStream stream = conne.getInputStream();

                reader = new BufferedReader(new InputStreamReader(stream));

                // Resets the shared buffer for this run; readLine drops line terminators, so lines
                // are joined with no separator between them.
                buffer = new StringBuilder();

                // Read line by line
                String line = "";

                while((line = reader.readLine()) != null){
                    buffer.append(line);
                }

                String finalJson = buffer.toString();

                JSONObject jo = new JSONObject(finalJson);
                JSONArray ja = jo.getJSONArray("detail");
                // As in OPAC, only the first record is read, and an empty array or any missing key
                // throws JSONException.
                JSONObject jojo = ja.getJSONObject(0);
                id = jojo.getString("id");
                TITLE = jojo.getString("TITLE");
                AUTHOR = jojo.getString("AUTHOR");
                EDITION = jojo.getString("EDITION");
                PUBLISHER = jojo.getString("PUBLISHER");
                CALLNO = jojo.getString("CALLNO");
                ISBN = jojo.getString("ISBN");
                LANG = jojo.getString("LANG");
                KEYWORD = jojo.getString("KEYWORD");
                YEAR = jojo.getString("YEAR");
                NOOFPAGES = jojo.getString("NOOFPAGES");
                SUBJ = jojo.getString("SUBJ");
                REMARK = jojo.getString("REMARK");
                ACC_MATERIALS = jojo.getString("ACC_MATERIALS");
                CATOGARY = jojo.getString("CATOGARY");
                ISSUE_TYPE = jojo.getString("ISSUE_TYPE");
                BOUND = jojo.getString("BOUND");
                DONOR_ID = jojo.getString("DONOR_ID");
                ACCESSION_NO = jojo.getString("ACCESSION_NO");
                BILL_NO = jojo.getString("BILL_NO");
                BILL_DT = jojo.getString("BILL_DT");
                MRP = jojo.getString("MRP");
                DISCOUNT = jojo.getString("DISCOUNT");
                Discount_type = jojo.getString("Discount_type");
                PRICE = jojo.getString("PRICE");
                VENDOR = jojo.getString("VENDOR");
                REG_DT = jojo.getString("REG_DT");
                USERID = jojo.getString("USERID");
                CURR_DATE = jojo.getString("CURR_DATE");
                MOD_DATE = jojo.getString("MOD_DATE");
                DEL_FLAG = jojo.getString("DEL_FLAG");
                DEL_DATE = jojo.getString("DEL_DATE");

                // Marker string that onPostExecute checks before touching the views; the finally
                // block still runs before this value is returned.
                return "success";

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();

            } finally {
                // Cleanup runs on both success and failure; a failure while closing the reader is
                // only logged.
                if(conne != null){
                    conne.disconnect();
                }
                try {
                    if(reader != null){
                        reader.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // Reached only after a caught exception: returns whatever the shared buffer holds, or
            // the text "null" if it was never assigned, so the result is not "success" unless the
            // body itself was exactly that text.
            return String.valueOf(buffer);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // Any result other than "success" skips the view updates but still reaches the dismiss
            // below.
            if(result.equals("success")){
                book_idtext.setText(id);
                booktitletext.setText(TITLE);
                authornametext.setText(AUTHOR);
                general_nametext.setText(PUBLISHER);
                isbn_notext.setText(ISBN);
                accnnotext.setText(ACCESSION_NO);
                callnotext.setText(CALLNO);
                noofpagestext.setText(NOOFPAGES);
                // Same availability rule as in OPAC: only "1" shows Not Available.
                if (DEL_FLAG.equals("1")){
                    statustext.setText("Not Available");
                }else {
                    statustext.setText("Available");
                }
                Picasso.with(OpacBookDetail.this)
                        .load("http://203.0.113.35/staff/library/book/" + ACCESSION_NO + ".jpg")
                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                        .networkPolicy(NetworkPolicy.NO_CACHE)
                        .error(R.drawable.ic_books)
                        .into(imageView, new com.squareup.picasso.Callback() {
                            @Override
                            public void onSuccess() {
                                originalprogressbar.setVisibility(View.GONE);
                            }

                            @Override
                            public void onError() {
                                originalprogressbar.setVisibility(View.GONE);
                            }
                        });
            }
            // Closes the non-cancelable dialog whichever branch ran.
            pd.dismiss();
        }
    }

}
