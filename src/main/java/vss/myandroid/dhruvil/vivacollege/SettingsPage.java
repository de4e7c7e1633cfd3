/*
 * Lets the user turn a notification preference on or off, stored as the boolean
 * "NotificationSwitich" in the private "MyPrefsFile" preferences and defaulting to false.
 * Switching it on also asks AutoStartPermissionHelper for auto-start permission and closes the
 * screen.
 */
package vss.myandroid.dhruvil.vivacollege;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Switch;

import com.judemanutd.autostarter.AutoStartPermissionHelper;

public class SettingsPage extends AppCompatActivity {
    Switch switchs;
    SharedPreferences settings;
    SharedPreferences.Editor editor;
    Boolean notificationSwitich;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_page);
        getSupportActionBar().setTitle("App Settings");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        // One editor serves the whole activity and is reused by both branches of the click
        // listener.
        editor = settings.edit();
        notificationSwitich = settings.getBoolean("NotificationSwitich", false);
        switchs = (Switch) findViewById(R.id.switchs);
        if(notificationSwitich)
        {
            switchs.setChecked(true);
        }
        switchs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isChecked already holds the new state when the click arrives. commit writes
                // synchronously, so the value is stored before finish closes the screen.
                if(switchs.isChecked()) {
                    editor.putBoolean("NotificationSwitich", true).commit();
                    AutoStartPermissionHelper.getInstance().getAutoStartPermission(SettingsPage.this);
                    finish();
                } else {
                    editor.putBoolean("NotificationSwitich", false).commit();
                }
            }
        });

    }
    @Override
    public boolean onSupportNavigateUp() {
        // Up goes through onBackPressed, so both ways out end in finish.
        onBackPressed();
        return true;
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
