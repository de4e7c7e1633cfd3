/*
 * Registers the device with the campus server. It sends the Firebase token, the phone's device id
 * and the logged-in user's id as path segments of one GET request. It then cancels any alarm set
 * with a matching pending intent for this service and stops itself. When no token is available
 * yet, nothing is sent and nothing is cancelled, so a later start can try again. The response
 * listeners only log the outcome.
 */
package vss.myandroid.dhruvil.vivacollege.Services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.firebase.iid.FirebaseInstanceId;

public class MyService extends Service {

    public MyService() {
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {

        final String token = FirebaseInstanceId.getInstance().getToken();

        final RequestQueue requestQueue = Volley.newRequestQueue(this);

        SharedPreferences sharedPreferences = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);

        TelephonyManager telephonyManager =
                (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);

        // getDeviceId needs the phone-state permission; its value goes into the URL as returned.
        String deviceId = telephonyManager.getDeviceId();

        boolean hasStudentLoggedIn = sharedPreferences.getBoolean("hasStudentLoggedIn", false);
        boolean hasStaffLoggedIn=sharedPreferences.getBoolean("hasStaffLoggedIn", false);

        String user_id = "";

        // A student login takes precedence over a staff login. With neither, user_id stays empty
        // and the URL ends with an empty segment.
        if (hasStudentLoggedIn)
        {
            user_id = sharedPreferences.getString("studentuserid", "");

        }
        else if (hasStaffLoggedIn)
        {
            user_id = sharedPreferences.getString("staffuserid", "");

        }

        // The request is built before the token check, but it is only queued when the token is
        // present.
        final String url="https://campus.example/CAMPUSAPI/CAMPUSAPI/TokenCollector/"+token+"/"+deviceId+"/"+user_id+"";

        final StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // response
                        Log.d("tokensaved", "success");
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // error
                        Log.d("tokensaved", "error");
                    }
                }
        );

        if(token != null) {
            requestQueue.add(stringRequest);

            // An intent equal to one used for an alarm (same service class, request code 0) lets
            // alarm.cancel remove that alarm.
            PendingIntent pintent = PendingIntent.getService(this, 0, new Intent(this, MyService.class), PendingIntent.FLAG_UPDATE_CURRENT);

            AlarmManager alarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

            alarm.cancel(pintent);

            // Stops the service right after queuing the request; the listeners only log, so they
            // need nothing from the service.
            stopService(intent);
        }
        // START_NOT_STICKY : Do not recreate the service.
        // START_STICKY : Recreate the service, but do not deliver the last intent.
        // START_REDELIVER_INTENT : Recreate the service and re-deliver the last intent.
        return Service.START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
