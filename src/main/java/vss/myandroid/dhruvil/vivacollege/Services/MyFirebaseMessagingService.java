/*
 * Handles incoming Firebase messages in two steps. A data payload is saved into the "MyPrefsFile"
 * preferences, recording the upper-cased notification id and whether the office, the principal or
 * staff sent it. If the message also has a notification part, it is shown as a system notification
 * that opens StudentNotice. Each data message overwrites the previous values, so only the latest
 * sender is remembered.
 */
package vss.myandroid.dhruvil.vivacollege.Services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import vss.myandroid.dhruvil.vivacollege.R;
import vss.myandroid.dhruvil.vivacollege.StudentNotice;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    String user_id="";
    String id ="";
    private static final String TAG = "MyFirebaseMsgService";
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());

            // The payload must contain both "user_id" and "ids", since their values are used
            // without a null check.
            user_id = remoteMessage.getData().get("user_id");
            id = remoteMessage.getData().get("ids");

            editor.putString("firebaseNotificationId",id.toUpperCase());

            // Exactly one sender key gets the user id and the other two are cleared. Example:
            // "principal" is stored under messagefromprincipal, with empty strings under the
            // office and staff keys. Any value other than office or principal counts as staff.
            if(user_id.equals("office")) {
                editor.putString("messagefromoffice", user_id);
                editor.putString("messagefromprincipal", "");
                editor.putString("messagefromstaff", "");
            }
            else if (user_id.equals("principal")) {
                editor.putString("messagefromoffice", "");
                editor.putString("messagefromprincipal", user_id);
                editor.putString("messagefromstaff", "");
            }
            else {
                editor.putString("messagefromoffice", "");
                editor.putString("messagefromprincipal", "");
                editor.putString("messagefromstaff", user_id);
            }
            // commit writes synchronously, so the values are saved before any notification is
            // posted.
            editor.commit();

        }

        // a data-only message has no title or text to show: its data is kept above
        if (remoteMessage.getNotification() == null) {
            return;
        }

        Intent intent = new Intent(this, StudentNotice.class);

        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // FLAG_CANCEL_CURRENT with request code 0 replaces any earlier pending intent for this
        // screen, so only the newest one stays valid.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this);
        notificationBuilder.setContentTitle(remoteMessage.getNotification().getTitle());
        notificationBuilder.setContentText(remoteMessage.getNotification().getBody());
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setSmallIcon(R.drawable.vivalogo);
        notificationBuilder.setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // The fixed id 0 makes each notification replace the previous one instead of stacking.
        notificationManager.notify(0, notificationBuilder.build());
    }
}
