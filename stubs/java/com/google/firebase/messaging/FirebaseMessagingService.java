package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for Firebase's FirebaseMessagingService (firebase-messaging up to 17.x, not served here, and push needs
 * Google's servers): the service the app registers for the action com.google.firebase.MESSAGING_EVENT. A push reaches
 * the app as FCM delivers it: onMessageReceived(RemoteMessage) is called on the service with the message. Like the
 * real one, the service is not bound.
 */
public class FirebaseMessagingService extends Service {

    /** Called with each message that arrives while the app runs. */
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    /**
     * This stub handles no intents, so nothing calls onMessageReceived; Firebase's service hands
     * each delivered message to it.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
