/*
 * Robolectric tests that sign accounts in through Login and then drive the home screen's drawer to
 * switch between stored accounts, change a staff password and toggle the app setting. After each
 * switch, a test checks the SharedPreferences flags and ids, then restarts MainActivity to see
 * whose name and which drawer entries it shows. Switching to a student starts AttendanceService,
 * and syncs runs that service and waits for the student's days to be cached before the home screen
 * is checked.
 */
package vss.myandroid.dhruvil.vivacollege;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.widget.ListView;
import android.widget.Switch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;
import vss.myandroid.dhruvil.vivacollege.Services.AttendanceService;

/** Stored accounts: switching between them from the home screen, a staff member's new password, the app settings. */
public class AccountsTest extends AppTest {

    @Test
    public void studentAndStaffMemberSwitchToEachOther() {
        // Both accounts become stored; the one signed in last, the staff member, is what the home
        // screen shows.
        signIn("1001", "asha123");
        signIn("stf01", "anil123");
        MainActivity home = start(MainActivity.class);
        assertEquals("Anil Ramesh Kulkarni", text(header(home), R.id.nav_name));

        SwitchAccounts accounts = open(home, "Switch Account", SwitchAccounts.class);
        // The list shows the stored accounts in the order they were signed in.
        assertEquals("[Asha Ravi Patil, Anil Ramesh Kulkarni]", rows(accounts).toString());
        tap(accounts, 0);
        assertTrue(accounts.isFinishing());
        // Picking the student sets the student flag, clears the staff flag and writes that
        // student's id.
        assertEquals("true false 1001 0", prefs().getBoolean("hasStudentLoggedIn", false) + " "
                + prefs().getBoolean("hasStaffLoggedIn", true) + " " + prefs().getString("studentuserid", "") + " "
                + prefs().getString("selected", ""));
        // Switching to a student starts a sync; it has to finish (20 cached days) before the home
        // screen is checked.
        syncs("1001", 20);
        home = start(MainActivity.class);
        assertEquals("Asha Ravi Patil", text(header(home), R.id.nav_name));
        // Drawer entries depend on the account kind: Fees for a student, Change Password for
        // staff.
        assertTrue(entries(home).contains("Fees") && !entries(home).contains("Change Password"));

        tap(open(home, "Switch Account", SwitchAccounts.class), 1);
        // The staff id comes back upper-cased ("STF01") even though it was signed in as "stf01".
        assertEquals("false true STF01 0", prefs().getBoolean("hasStudentLoggedIn", true) + " "
                + prefs().getBoolean("hasStaffLoggedIn", false) + " " + prefs().getString("staffuserid", "") + " "
                + prefs().getString("Staffselected", ""));
        home = start(MainActivity.class);
        assertEquals("Anil Ramesh Kulkarni", text(header(home), R.id.nav_name));
        assertTrue(entries(home).contains("Change Password") && !entries(home).contains("Fees"));
    }

    @Test
    public void twoStudentsSwitchOnceBothAreStored() {
        signIn("1002", "rahul123");
        // With only one account stored, the drawer offers no Switch Account.
        assertFalse(entries(start(MainActivity.class)).contains("Switch Account"));
        signIn("1001", "asha123");
        MainActivity home = start(MainActivity.class);
        assertEquals("Asha Ravi Patil", text(header(home), R.id.nav_name));

        SwitchAccounts accounts = open(home, "Switch Account", SwitchAccounts.class);
        assertEquals("[Rahul Vijay More, Asha Ravi Patil]", rows(accounts).toString());
        tap(accounts, 0);
        // Switching restores the chosen student's password and division from the stored account,
        // not just the id.
        assertEquals("1002 rahul123 B 0", prefs().getString("studentuserid", "") + " "
                + prefs().getString("studentpassword", "") + " " + prefs().getString("division", "") + " "
                + prefs().getString("selected", ""));
        syncs("1002", 8);
        assertEquals("Rahul Vijay More", text(header(start(MainActivity.class)), R.id.nav_name));
    }

    @Test
    public void staffMemberChangesTheirPassword() throws Exception {
        signIn("STF01", "anil123");
        ChangePassword change = open(start(MainActivity.class), "Change Password", ChangePassword.class);
        // No mobile network info is present from here on, so the change has to go through over
        // Wi-Fi alone.
        wifiOnly();
        type(change, R.id.textInputLayoutoldpasswordText, "anil999");
        type(change, R.id.textInputLayoutnewpasswordText, "anil/456");
        type(change, R.id.textInputLayoutconfirmpasswordText, "anil/456");
        click(change, R.id.submit);
        // The wrong old password is the error reported on this first attempt.
        assertEquals("Password Incorrect", error(change, R.id.textInputLayoutoldpassword));
        type(change, R.id.textInputLayoutoldpasswordText, "anil123");
        type(change, R.id.textInputLayoutconfirmpasswordText, "anil/457");
        click(change, R.id.submit);
        assertEquals("Password Does Not Match", error(change, R.id.textInputLayoutconfirmpassword));
        // Neither failed attempt opened another screen or changed the server's password.
        assertNull(next(change));
        assertEquals("anil123", StubServer.find("staff", "emp_id", "STF01").getString("password"));

        // A trailing space on the confirmation is still accepted, and the password saved below has
        // no space.
        type(change, R.id.textInputLayoutconfirmpasswordText, "anil/456 ");
        click(change, R.id.submit);
        Intent popup = waitForNext(change);
        assertEquals(Popup.class.getName(), popup.getComponent().getClassName());
        assertEquals("success Password Changed Successfully",
                popup.getStringExtra("transfered") + " " + popup.getStringExtra("message"));
        assertTrue(change.isFinishing());
        assertEquals("anil/456 anil/456", StubServer.find("staff", "emp_id", "STF01").getString("password") + " "
                + prefs().getString("staffpassword", ""));

        // The stored account, which switching accounts restores, keeps the new password too.
        assertEquals("anil/456", new DBManager(RuntimeEnvironment.getApplication()).getSpecificStaff("STF01").getString(19));

        // A device without the stored account signs in with the new password.
        new DBManager(RuntimeEnvironment.getApplication()).deleteSaffProfile("STF01");
        assertEquals(StaffProfile.class.getName(), signIn("STF01", "anil/456").getComponent().getClassName());
    }

    @Test
    public void turningTheSettingOnOpensTheAutoStartScreenAndStays() {
        SettingsPage settings = open(start(MainActivity.class), "App Settings", SettingsPage.class);
        Switch notifications = (Switch) settings.findViewById(R.id.switchs);
        assertFalse(notifications.isChecked());
        notifications.performClick();
        assertTrue(prefs().getBoolean("NotificationSwitich", false));
        Intent screen = next(settings);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, screen.getAction());
        assertEquals("package:vss.myandroid.dhruvil.vivacollege", screen.getDataString());
        assertTrue(settings.isFinishing());
        notifications = (Switch) start(SettingsPage.class).findViewById(R.id.switchs);
        assertTrue(notifications.isChecked());
        notifications.performClick();
        assertFalse(prefs().getBoolean("NotificationSwitich", true));
        assertFalse(((Switch) start(SettingsPage.class).findViewById(R.id.switchs)).isChecked());
    }

    /** The last AttendanceService started is for the student; run as the system would, it caches their days. */
    private static void syncs(String id, int days) {
        // Keeps the last match, not the first, because earlier sign-ins may have started the
        // service for other ids.
        Intent sync = null;
        for (Intent started : shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices()) {
            if (started.getComponent().getClassName().equals(AttendanceService.class.getName())) {
                sync = started;
            }
        }
        assertEquals(id, sync.getStringExtra("stud_id"));
        // Runs the service directly as the system would, with flags 0 and start id 1.
        Robolectric.buildService(AttendanceService.class, sync).create().startCommand(0, 1);
        DBManager db = new DBManager(RuntimeEnvironment.getApplication());
        // Polls the cache until it holds exactly the expected number of days, failing after the
        // wait limit.
        waitFor("the days of " + id, () -> db.getAttendances().getCount() == days);
    }

    /** Picks the home screen's entry and starts the screen it opens. */
    private static <T extends Activity> T open(MainActivity home, String entry, Class<T> screen) {
        Intent intent = open(home, entry);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Starts the screen with the drawer's own intent so its extras reach it.
        return start(screen, intent);
    }

    private static List<String> rows(SwitchAccounts accounts) {
        ListView list = (ListView) accounts.findViewById(R.id.listview);
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter build a fresh row for each position.
            names.add(text(list.getAdapter().getView(i, null, list), R.id.name));
        }
        return names;
    }

    private static void tap(SwitchAccounts accounts, int row) {
        ListView list = (ListView) accounts.findViewById(R.id.listview);
        // Clicks row `row` with id 0, as a tap on the list would.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
    }
}
