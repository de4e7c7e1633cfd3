/*
 * Caches at process start the application context, the studentuserid and ayid values from
 * MyPrefsFile, and the Firebase token, exposing them through static getters.
 */
package vss.myandroid.dhruvil.vivacollege.application;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.iid.FirebaseInstanceId;

public class App extends Application {
    private static Context sContext;
    SharedPreferences settings;
    private static String stud_id;
    private static String ayid;
    private static  String token;

    public static Context getAppContext() {
        return App.sContext;
    }
    public static String getAppStud_ID(){return stud_id;}
    public static  String getToken(){return token;}
    public static String getAyids(){return ayid;}

    @Override
    public void onCreate() {
        super.onCreate();
        // These values are read only here, so later changes to the preferences are not seen by the
        // getters until the process restarts; missing keys yield empty strings.
        settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        stud_id = settings.getString("studentuserid","");
        ayid =settings.getString("ayid","");
        sContext = getApplicationContext();
        token=FirebaseInstanceId.getInstance().getToken();
    }

}
