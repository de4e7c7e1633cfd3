/*
 * Shows the text as a short toast; call it on the main thread.
 */
package vss.myandroid.dhruvil.vivacollege;

import android.content.Context;
import android.widget.Toast;

public class Message {

    public static void message(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
