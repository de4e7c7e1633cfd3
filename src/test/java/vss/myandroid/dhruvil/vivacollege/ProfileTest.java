package vss.myandroid.dhruvil.vivacollege;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Test;

public class ProfileTest extends AppTest {

    @Test
    public void studentProfileWithoutLocalRecordIsFetched() {
        prefs().edit().putBoolean("hasStudentLoggedIn", true).putString("studentuserid", "1003")
                .putString("studentpassword", "neha123").commit();
        Profile profile = start(Profile.class);
        waitFor("the fetched profile", () -> text(profile, R.id.name).equals("Neha Sunil Joshi"));
        assertEquals("S.Y.B.Sc. Computer Science", text(profile, R.id.course));
        assertNotNull(((BitmapDrawable) ((ImageView) profile.findViewById(R.id.profile)).getDrawable()).getBitmap());
    }

    @Test
    public void staffProfileWithoutLocalRecordIsFetched() {
        prefs().edit().putString("staffuserid", "STF02").putString("staffpassword", "priya123").commit();
        StaffProfile profile = start(StaffProfile.class);
        waitFor("the fetched profile", () -> text(profile, R.id.name).equals("Priya Mohan Desai"));
        assertEquals("STF02", text(profile, R.id.emp_id));
        assertEquals("2012-07-01", text(profile, R.id.doj));
        assertNotNull(((BitmapDrawable) ((ImageView) profile.findViewById(R.id.profile)).getDrawable()).getBitmap());
    }
}
