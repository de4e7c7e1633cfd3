/*
 * Profile screens fetched from the server when no local profile record exists. Sign-in state is
 * written straight into shared preferences, then the student or staff profile screen is started
 * and its fields and photo are checked; a failing request shows a toast and leaves the fields
 * empty.
 */
package vss.myandroid.dhruvil.vivacollege;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

public class ProfileTest extends AppTest {

    @Test
    public void studentProfileWithoutLocalRecordIsFetched() throws Exception {
        wifiOnly();
        // The password contains a "/", and the fetch still finds the student with it.
        StubServer.find("students", "stud_id", "1003").put("password", "neha/123");
        prefs().edit().putBoolean("hasStudentLoggedIn", true).putString("studentuserid", "1003")
                .putString("studentpassword", "neha/123").commit();
        Profile profile = start(Profile.class);
        waitFor("the fetched profile", () -> text(profile, R.id.name).equals("Neha Sunil Joshi"));
        assertEquals("S.Y.B.Sc. Computer Science", text(profile, R.id.course));
        // The photo is downloaded and set as a bitmap drawable on the profile image view.
        assertNotNull(((BitmapDrawable) ((ImageView) profile.findViewById(R.id.profile)).getDrawable()).getBitmap());
    }

    @Test
    public void aFailedProfileDownloadSaysSo() {
        prefs().edit().putBoolean("hasStudentLoggedIn", true).putString("studentuserid", "1003")
                .putString("studentpassword", "neha123").commit();
        // Requests matching "PORTALAPI" fail, so the name stays empty and a toast asks for a
        // connection.
        StubServer.failing = "PORTALAPI";
        Profile profile = start(Profile.class);
        waitFor("the message", () -> "Please Connect To Internet".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(profile, R.id.name));
    }

    @Test
    public void staffProfileWithoutLocalRecordIsFetched() throws Exception {
        wifiOnly();
        StubServer.find("staff", "emp_id", "STF02").put("password", "priya/123");
        prefs().edit().putString("staffuserid", "STF02").putString("staffpassword", "priya/123").commit();
        StaffProfile profile = start(StaffProfile.class);
        waitFor("the fetched profile", () -> text(profile, R.id.name).equals("Priya Mohan Desai"));
        assertEquals("STF02", text(profile, R.id.emp_id));
        assertEquals("2012-07-01", text(profile, R.id.doj));
        assertNotNull(((BitmapDrawable) ((ImageView) profile.findViewById(R.id.profile)).getDrawable()).getBitmap());
    }
}
