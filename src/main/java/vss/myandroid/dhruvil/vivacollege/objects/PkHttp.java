/*
 * Fetches per-date attendance totals for the stored student id with a Volley GET request and
 * parses the reply into Informations objects held in a static list shared by all instances.
 * execute only queues the request and returns at once; the list is cleared and refilled inside the
 * response callback, so getArrayListcount returns the previous contents, or an empty list, until
 * that callback has run. A network error leaves the list untouched and shows a toast.
 */
package vss.myandroid.dhruvil.vivacollege.objects;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vss.myandroid.dhruvil.vivacollege.application.App;
import vss.myandroid.dhruvil.vivacollege.utils.Informations;

public class PkHttp {

    String Column1, absent, date, present;
    String id = "";
    ProgressDialog pd;
    RequestQueue request;
    /**
     * execute replaces this with the Context it is given; until then it is the application context
     * held by App.
     */
    Context context = App.getAppContext();
    SharedPreferences settings;
    SharedPreferences.Editor editor;
    /**
     * Static, so results are visible through getArrayListcount no matter which instance ran
     * execute.
     */
    static List<Informations> postValuesArrayListCount = new ArrayList<>();
    static List<Informations> postValuesArrayList = new ArrayList<>();

    public void execute(final Context context1) {
        // Each call creates a new RequestQueue rather than reusing one.
        request = Volley.newRequestQueue(context1);
        context = context1;
        settings = context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        editor = settings.edit();
        id = settings.getString("studentuserid", "");
        String url = "https://api.example/API/API/studentattendancecount/" + id;
        StringRequest jsonArrayRequest2 = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response1) {
                        try {
                            JSONObject jsonObject1 = new JSONObject(response1);
                            JSONArray jsonArray = jsonObject1.getJSONArray("StudentAttendance");
                            // The list is cleared only after the reply parses as an object with a
                            // StudentAttendance array, so a malformed reply keeps the old entries,
                            // while a failure part way through the loop leaves a partial list.
                            postValuesArrayListCount.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                // Each entry needs date, Column1, absent and present keys;
                                // getString throws JSONException on a missing one, which ends the
                                // loop.
                                date = jsonObject.getString("date");
                                Column1 = jsonObject.getString("Column1");
                                absent = jsonObject.getString("absent");
                                present = jsonObject.getString("present");
                                Informations informations = new Informations();
                                informations.setDate(date);
                                informations.setColumn1(Column1);
                                informations.setAbsent(absent);
                                informations.setPresent(present);
                                postValuesArrayListCount.add(informations);
                            }
                            // Reverses the order the entries arrived in, for example entries
                            // received as A, B, C are stored as C, B, A.
                            Collections.reverse(postValuesArrayListCount);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("tag", error + "");
                Toast.makeText(context1, "Check Connection And Try Again Later", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json;");
                return headers;
            }
        };
        request.add(jsonArrayRequest2);
    }

    public static List<Informations> getArrayListcount() {
        return postValuesArrayListCount;
    }

}
