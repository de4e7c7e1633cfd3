package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for Firebase's FirebaseInstanceIdService (firebase-iid up to 17.x, not served here, and push needs Google's
 * servers): the service the app registers for the action com.google.firebase.INSTANCE_ID_EVENT, whose
 * onTokenRefresh() is called when this instance's token changes. The token of FirebaseInstanceId here is made once
 * and kept, so nothing calls it on its own; like the real one, the service is not bound.
 */
public class FirebaseInstanceIdService extends Service {

    /** Called when the instance's token is new; the app reads it with FirebaseInstanceId.getInstance().getToken(). */
    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
