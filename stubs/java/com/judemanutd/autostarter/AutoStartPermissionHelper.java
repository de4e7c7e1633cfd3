package com.judemanutd.autostarter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Stand-in for AutoStarter (com.judemanutd:autostarter 1.0.x, not served here), which opens a phone maker's own
 * screen where the user lets an app start by itself. A plain device has no such screen, so this opens the device's
 * settings screen of the app, where its background use is managed.
 */
public class AutoStartPermissionHelper {

    private static final AutoStartPermissionHelper INSTANCE = new AutoStartPermissionHelper();

    public static AutoStartPermissionHelper getInstance() {
        return INSTANCE;
    }

    /** Opens the app's settings screen; false when the device has none. */
    public boolean getAutoStartPermission(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        try {
            context.startActivity(intent);
            // Unlike AutoStarter, which gives false on phones from makers it does not know, this
            // gives true on any device with an app settings screen.
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
