/*
 * Resets a user's password from an ID, a picked birth date and a new password entered twice. The
 * user must pick the birth date before submitting. The date picker dialog calls showDate, which
 * stores the day and year and a month abbreviation in fields. The submit handler later reads those
 * fields and turns the abbreviation back into a month number. IDs made only of digits, dots,
 * question marks and spaces also need the mother's name and go through changePasswordStudent;
 * other alphanumeric IDs go through changepasswordstaff without it. Both send a Volley GET and
 * match the reply against a fixed set of quoted strings.
 */
package vss.myandroid.dhruvil.vivacollege;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.DatePicker;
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
import java.util.Calendar;

public class ForgotPassword extends AppCompatActivity {
    AppCompatButton btn;
    /**
     * Birth date sent to the server; Days and Years are set in showDate, while Months is set in
     * the click handler as 1 to 12 from monthString.
     */
    int Days,Months,Years;
    /**
     * Index 0..11 matches the month numbering the date picker reports. The click handler compares
     * against these exact spellings, so a spelling changed here must also change there.
     */
    final String[] MONTHS = { "Jan", "Feb", "Mar", "Apr","May","June",
            "July","Aug","Sept","Oct","Nov","Dec" };
    /**
     * Stays null until a date is picked; the click handler reads it only after date is non-empty,
     * and showDate sets both together.
     */
    String monthString = null;
    TextView textView;
    /**
     * Today's date, used as the picker's starting selection; month is 0-based as Calendar returns
     * it.
     */
    int day,month,year;
    Calendar calendar;
    /**
     * An empty string means no birth date has been chosen yet; the click handler tests this before
     * anything else.
     */
    String date;
    TextInputEditText mothernameText,passwordText,confirmpasswordText,studidText;
    TextInputLayout mothername,password,confirmpassword,studid;
    /**
     * imei is read once in onCreate and appended as the last URL segment of each reset request.
     */
    String mothernames,passwords,confirmpasswords,imei,userids;
    /**
     * Holds the last clicked view so the asynchronous reply handlers have an anchor for their
     * Snackbars.
     */
    View view;
    /**
     * Filled by JsonTask.doInBackground and turned into its result string.
     */
    private StringBuilder buffer;
    Boolean idflag=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
        setContentView(R.layout.activity_forgot_password);
        // The up arrow shown here is handled by onSupportNavigateUp, which acts as back.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        btn=(AppCompatButton)findViewById(R.id.submit);
        mothernameText=(TextInputEditText)findViewById(R.id.textInputLayoutMothersNameText);
        passwordText=(TextInputEditText)findViewById(R.id.textInputLayoutPasswordText);
        confirmpasswordText=(TextInputEditText)findViewById(R.id.textInputLayoutConfirmPasswordText);
        studidText=(TextInputEditText)findViewById(R.id.textInputLayoutStudidText);

        textView=(TextView)findViewById(R.id.datetext);
        mothername=(TextInputLayout)findViewById(R.id.textInputLayoutMothersName);
        password=(TextInputLayout)findViewById(R.id.textInputLayoutPassword);
        confirmpassword=(TextInputLayout)findViewById(R.id.textInputLayoutConfirmPassword);
        studid=(TextInputLayout)findViewById(R.id.textInputLayoutStudid);

        // Seeds year, month and day with the current date so the picker opens on today.
        calendar=Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        date="";

        TelephonyManager manager=(TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
        // The device identifier is read once here and reused for every request made from this
        // screen.
        imei=manager.getDeviceId();
        studidText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
              // Enables or disables the mother-name field as the ID is typed. For example, "12345"
              // enables it and "AB12" disables it. Text with any other character, such as "-",
              // matches neither pattern, so the field keeps its last state.
              String word=s.toString();
              if(word.matches("[0-9.? ]*"))
              {
                  word=word.toUpperCase();
                  mothernameText.setEnabled(true);
              }else if(word.matches("[a-zA-Z0-9.? ]*")){
                  word=word.toUpperCase();
                  mothernameText.setEnabled(false);
              }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Saved for the Snackbars shown later from the network callbacks.
                view=v;

                // With no date picked, this skips all validation and only shows the "Select Birth
                // Date" message.
                if(!date.equals(""))
                {
                    // Turns the abbreviation back into a 1-based month: picker month 2 gives "Mar"
                    // in showDate, which becomes 3 here. A value matching none of these leaves
                    // Months unchanged.
                    if(monthString.equals("Jan"))
                    {
                        Months=1;
                    } else if(monthString.equals("Feb")){
                        Months=2;
                    } else if(monthString.equals("Mar")){
                        Months=3;
                    }else if(monthString.equals("Apr")){
                        Months=4;
                    }else if(monthString.equals("May")){
                        Months=5;
                    }else if(monthString.equals("June")){
                        Months=6;
                    }else if(monthString.equals("July")){
                        Months=7;
                    }else if(monthString.equals("Aug")){
                        Months=8;
                    }else if(monthString.equals("Sept")){
                        Months=9;
                    }else if(monthString.equals("Oct")){
                        Months=10;
                    }else if(monthString.equals("Nov")){
                        Months=11;
                    }else if(monthString.equals("Dec")){
                        Months=12;
                    }

                    //Calling Reset Password Function Here
                    mothernames=mothernameText.getText().toString().replace(" ", "%20").trim();
                    passwords=passwordText.getText().toString().trim();
                    confirmpasswords=confirmpasswordText.getText().toString().trim();

                    userids=studidText.getText().toString().trim();

                    // The same two patterns as the text watcher choose the path. An empty ID
                    // matches the first pattern, so it takes the student branch and is reported
                    // there as a missing ID.
                    if(userids.matches("[0-9.? ]*"))
                    {
                        userids=userids.toUpperCase();
                        mothernameText.setEnabled(true);
                        // All four fields are required here, including the mother's name, which
                        // has spaces already replaced by %20.
                        if(!mothernames.equals("")&&!passwords.equals("")&&!confirmpasswords.equals("")&&!userids.equals(""))
                        {
                            // A mismatch only shows the error; nothing is sent until both entries
                            // are equal.
                            if(!confirmpasswords.equals(passwords))
                            {
                                confirmpassword.setError("Password Does Not Match");
                            }else{
                                confirmpassword.setErrorEnabled(false);
                                if(isInternetOn())
                                {
                                    String MONTHS,DAYS;
                                    // Zero-pads the month and day, so 3 becomes "03" and 11 stays
                                    // "11".
                                    if(String.valueOf(Months).length()==1)
                                    {
                                        MONTHS="0"+Months;
                                    }else{
                                        MONTHS=String.valueOf(Months);
                                    }

                                    if(String.valueOf(Days).length()==1)
                                    {
                                        DAYS="0"+Days;
                                    }else{
                                        DAYS=String.valueOf(Days);
                                    }

                                    // The student request is the one that carries the mother's
                                    // name segment.
                                    changePasswordStudent(userids,mothernames,Days,Months,Years,confirmpasswords,imei);

                                }else {
                                    Snackbar.make(view,"Please Connect To Internet",Snackbar.LENGTH_LONG).show();

                                }
                            }

                        }else{
                            // Checks run in a fixed order (mother name, password, confirmation,
                            // ID). Each failure returns, so only the first empty field gets an
                            // error. Errors on the fields before it are cleared as they pass.
                            if(mothernames.equals(""))
                            {
                                mothername.setError("Enter Mother Name");
                                return;
                            }
                            if(!mothernames.equals(""))
                            {
                                mothername.setErrorEnabled(false);
                            }
                            if(passwords.equals(""))
                            {
                                password.setError("Enter Password");
                                return;
                            }
                            if(!passwords.equals("")){
                                password.setErrorEnabled(false);
                            }
                            if(confirmpasswords.equals(""))
                            {
                                confirmpassword.setError("Enter ConfirmPassword");
                                return;
                            }
                            if(!confirmpasswords.equals("")){
                                confirmpassword.setErrorEnabled(false);
                            }
                            if(userids.equals(""))
                            {
                                studid.setError("Enter Stud ID");
                                return;
                            }
                            if(!userids.equals("")){
                                studid.setErrorEnabled(false);
                            }
                        }

                    }else if(userids.matches("[a-zA-Z0-9.? ]*"))
                    {
                        // IDs containing letters skip the mother's name; the field is disabled and
                        // its value is not sent.
                        userids=userids.toUpperCase();
                        mothernameText.setEnabled(false);
                        // Only password, confirmation and ID are required on this path.
                        if(!passwords.equals("")&&!confirmpasswords.equals("")&&!userids.equals(""))
                        {
                            if(!confirmpasswords.equals(passwords))
                            {
                                confirmpassword.setError("Password Does Not Match");
                            }else{
                                confirmpassword.setErrorEnabled(false);
                                if(isInternetOn())
                                {
                                    String MONTHS,DAYS;
                                    if(String.valueOf(Months).length()==1)
                                    {
                                        MONTHS="0"+Months;
                                    }else{
                                        MONTHS=String.valueOf(Months);
                                    }

                                    if(String.valueOf(Days).length()==1)
                                    {
                                        DAYS="0"+Days;
                                    }else{
                                        DAYS=String.valueOf(Days);
                                    }

                                    // Same request as the student path, but without the mother's
                                    // name segment.
                                    changepasswordstaff(userids,Days,Months,Years,confirmpasswords,imei);

                                }else {
                                    Snackbar.make(view,"Please Connect To Internet",Snackbar.LENGTH_LONG).show();

                                }
                            }

                        }else{
                            // Same first-error-wins order as the student branch, minus the
                            // mother-name check.
                            if(passwords.equals(""))
                            {
                                password.setError("Enter Password");
                                return;
                            }
                            if(!passwords.equals("")){
                                password.setErrorEnabled(false);
                            }
                            if(confirmpasswords.equals(""))
                            {
                                confirmpassword.setError("Enter ConfirmPassword");
                                return;
                            }
                            if(!confirmpasswords.equals("")){
                                confirmpassword.setErrorEnabled(false);
                            }
                            if(userids.equals(""))
                            {
                                studid.setError("Enter Stud ID");
                                return;
                            }
                            if(!userids.equals("")){
                                studid.setErrorEnabled(false);
                            }
                        }
                    }

                }else{
                    Snackbar.make(v,"Select Birth Date",Snackbar.LENGTH_LONG).show();
                }
            }
        });

    }

    /**
     * Requests managed dialog 999, which the activity builds through onCreateDialog.
     */
    public void setDate(View v){
        showDialog(999);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Only id 999 produces a dialog: a date picker starting on the date captured in onCreate.
        // Any other id gets null.
        if (id == 999){
            return new DatePickerDialog(this,myDateListener,year,month,day);
        }
        return null;
    }

    /**
     * Passes the chosen year, 0-based month and day straight to showDate.
     */
    DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener(){
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth){
            showDate(year, month, dayOfMonth);
        }
    };

    /**
     * Stores the picked date for the submit handler. The month arrives 0-based, so month 2 maps to
     * "Mar" and day 7 of that month becomes "7-Mar-" followed by the year. Only Days and Years are
     * stored as numbers; Months is derived from monthString at submit time.
     */
    public void showDate(int year, int month, int day){
        if(month==0)
        {
            monthString=MONTHS[0];
        }else if(month==1)
        {
            monthString=MONTHS[1];
        }else if(month==2)
        {
            monthString=MONTHS[2];
        }else if(month==3)
        {
            monthString=MONTHS[3];
        }else if(month==4)
        {
            monthString=MONTHS[4];
        }else if(month==5)
        {
            monthString=MONTHS[5];
        }else if(month==6)
        {
            monthString=MONTHS[6];
        }else if(month==7)
        {
            monthString=MONTHS[7];
        }else if(month==8)
        {
            monthString=MONTHS[8];
        }else if(month==9)
        {
            monthString=MONTHS[9];
        }else if(month==10)
        {
            monthString=MONTHS[10];
        }else if(month==11)
        {
            monthString=MONTHS[11];
        }

        // Setting date to a non-empty value is what lets the click handler proceed.
        date=day+"-"+monthString+"-"+year;


        Days=day;
        Years=year;


        // The leading spaces affect only the displayed text, not the stored date.
        textView.setText("  "+day+"-"+monthString+"-"+year);
    }

    /**
     * Builds a GET URL whose path segments are, in order: user ID, mother's name, day, month,
     * year, new password and device identifier. Only the password goes through Uri.encode; the
     * mother's name arrives with spaces already replaced by %20. Month and day are sent unpadded,
     * so March is "3".
     */
    public void changePasswordStudent(String userid,String mothername,int days,int months,int years,String confirmPassword,String imei)
    {
        String url="https://college.example/API/API/resetpassword/"+userid+"/"+mothername+"/"+days+"/"+months+"/"+years+"/"+Uri.encode(confirmPassword)+"/"+imei;
        // A new request queue is created on every call.
        RequestQueue requestQueue= Volley.newRequestQueue(this);
        StringRequest stringRequest=new StringRequest(Request.Method.GET,url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Replies are compared including the surrounding double quotes. A reply matching
                // none of the four strings changes nothing on screen.
                if (response.equals("\"Password Changed\""))
                {
                    Toast.makeText(ForgotPassword.this,"Password Changed",Toast.LENGTH_SHORT).show();
                    finish();
                } else if (response.equals("\"Check The Birthdate Properly\"")) {
                    Snackbar.make(view,"Birth Date Is Invalid",Snackbar.LENGTH_LONG).show();
                } else if (response.equals("\"Mother's name not proper\"")) {
                    // The String parameter mothername shadows the TextInputLayout field, so the
                    // qualified name is needed to reach the field.
                    ForgotPassword.this.mothername.setError("Mothers name Is Invalid");
                }else if (response.equals("\"No Data Found\"")) {
                    studid.setError("userId Is Invalid");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any Volley failure, such as no response or an error status, produces only this
                // generic toast.
                Toast.makeText(ForgotPassword.this,"Error Occured",Toast.LENGTH_SHORT).show();
            }
        });

        requestQueue.add(stringRequest);
    }

    /**
     * Same request and reply handling as changePasswordStudent, with six path segments because the
     * mother's name is left out.
     */
    public void changepasswordstaff(String userid,int days,int months,int years,String confirmPassword,String imei)
    {
        String url="https://college.example/API/API/resetpassword/"+userid+"/"+days+"/"+months+"/"+years+"/"+Uri.encode(confirmPassword)+"/"+imei;
        RequestQueue requestQueue= Volley.newRequestQueue(this);
        StringRequest stringRequest=new StringRequest(Request.Method.GET,url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response.equals("\"Password Changed\""))
                {
                    Toast.makeText(ForgotPassword.this,"Password Changed",Toast.LENGTH_SHORT).show();
                    finish();
                } else if (response.equals("\"Check The Birthdate Properly\"")) {
                    Snackbar.make(view,"Birth Date Is Invalid",Snackbar.LENGTH_LONG).show();
                } else if (response.equals("\"Mother's name not proper\"")) {
                    // No parameter shadows the field here, so this is the mother-name
                    // TextInputLayout.
                    mothername.setError("Mothers name Is Invalid");
                }else if (response.equals("\"No Data Found\"")) {
                    studid.setError("userId Is Invalid");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(ForgotPassword.this,"Error Occured",Toast.LENGTH_SHORT).show();
            }
        });

        requestQueue.add(stringRequest);
    }

    /**
     * Fetches the URL passed as its first argument on a background thread. It clears field errors
     * before starting and maps the reply on the UI thread with the same four strings as the Volley
     * handlers.
     */
    public class JsonTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Clears all four field errors before a new attempt so earlier messages do not linger.
            mothername.setErrorEnabled(false);
            studid.setErrorEnabled(false);
            password.setErrorEnabled(false);
            confirmpassword.setErrorEnabled(false);
        }

        @Override
        protected String doInBackground(String... dat) {
            HttpURLConnection uc = null;
            BufferedReader reader = null;

            try {
                URL url = new URL(dat[0]);
                uc = (HttpURLConnection) url.openConnection();
                uc.connect();
                InputStream in = uc.getInputStream();
                reader = new BufferedReader(new InputStreamReader(in));
                // The buffer is created only after the connection returns a stream. If connecting
                // fails, buffer keeps its earlier value, or null, which String.valueOf turns into
                // "null" and which matches no known reply.
                buffer = new StringBuilder();
                String line = "";
                // Lines are appended without separators, so a multi-line reply is joined into one
                // string.
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                }

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Runs whether or not the read succeeded, closing the connection and then the
                // reader.
                if (uc != null) {
                    uc.disconnect();
                }
                try {
                    if (reader != null) {
                        reader.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            return String.valueOf(buffer);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // Same mapping as the Volley listeners: success shows a toast and closes the screen,
            // and the other three replies mark the matching field or show a Snackbar.
            if (result.equals("\"Password Changed\""))
            {
                Toast.makeText(ForgotPassword.this,"Password Changed",Toast.LENGTH_SHORT).show();
                finish();
            } else if (result.equals("\"Check The Birthdate Properly\"")) {
                Snackbar.make(view,"Birth Date Is Invalid",Snackbar.LENGTH_LONG).show();
            } else if (result.equals("\"Mother's name not proper\"")) {
                mothername.setError("Mothers name Is Invalid");
            }else if (result.equals("\"No Data Found\"")) {
                studid.setError("userId Is Invalid");
            }
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Treats the action-bar up arrow exactly like the back button.
        onBackPressed();
        return true;
    }

    /**
     * Returns true when mobile data is connected or connecting (checked only if it exists) or when
     * Wi-Fi is connected or connecting. Both remaining branches return false, so every other state
     * gives false.
     */
    public final boolean isInternetOn() {

        // get Connectivity Manager object to check connection
        ConnectivityManager connec = (ConnectivityManager) getSystemService(getBaseContext().CONNECTIVITY_SERVICE);

        // Check for network connections
        if (connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && (connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED ||
                connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTING) ||
                connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTING ||
                connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED) {

            return true;
        } else if (
                connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null || connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.DISCONNECTED ||
                        connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.DISCONNECTED) {

            return false;
        }
        return false;
    }

}
