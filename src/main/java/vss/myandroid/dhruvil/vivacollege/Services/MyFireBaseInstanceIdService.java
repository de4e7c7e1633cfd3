/*
 * Logs the new Firebase messaging token each time a refresh is reported; the token is not stored
 * or sent from here.
 */
package vss.myandroid.dhruvil.vivacollege.Services;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFireBaseInstanceIdService extends FirebaseInstanceIdService {
    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d("token", refreshedToken);
    }
}
