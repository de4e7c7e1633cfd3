/*
 * Exercises the login screen against the stub server: student and staff sign-ins that reach their
 * profiles, the refusal of a stored account, field errors for empty or wrong credentials, answers
 * missing a field, and the push-token upload scheduled after sign-in. Each test drives screens
 * through helpers inherited from AppTest and checks the next-screen intent, the shared preferences
 * and the profile views. Seeded stub-server rows are changed in place where a test needs an
 * incomplete answer.
 */
package vss.myandroid.dhruvil.vivacollege;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;
import vss.myandroid.dhruvil.vivacollege.Services.MyService;

public class SignInTest extends AppTest {

    @Test
    public void studentSignsInAndSeesProfile() {
        // signIn hands back the intent the login fired, so the target screen is checked before
        // that screen is started.
        Intent next = signIn("1001", "asha123");
        assertEquals(Profile.class.getName(), next.getComponent().getClassName());
        assertTrue(prefs().getBoolean("hasStudentLoggedIn", false));

        Profile profile = start(Profile.class, next);
        assertEquals("Asha Ravi Patil", text(profile, R.id.name));
        assertEquals("1001", text(profile, R.id.stud_id));
        assertEquals("F.Y.B.Sc. Computer Science", text(profile, R.id.course));
        // The photo must be a decoded bitmap; the casts fail if the view holds any other kind of
        // drawable.
        assertNotNull(((BitmapDrawable) ((ImageView) profile.findViewById(R.id.profile)).getDrawable()).getBitmap());
    }

    @Test
    public void secondStudentSignsInAndAStoredAccountIsRefused() {
        signIn("1001", "asha123");
        Profile profile = start(Profile.class, signIn("1002", "rahul123"));
        assertEquals("Rahul Vijay More", text(profile, R.id.name));

        // After two accounts have signed in, signing in again with the first one is refused.
        Login login = start(Login.class);
        type(login, R.id.textInputLayoutuseridtext, "1001");
        type(login, R.id.textInputLayoutpasswordText, "asha123");
        click(login, R.id.submit);
        assertEquals("The User Is Already Been Logged In", snackbar(login));
        // A null next intent shows that the refusal stops before any screen is launched.
        assertNull(next(login));
    }

    @Test
    public void staffSignsInAndSeesProfile() {
        wifiOnly();
        Intent next = signIn("stf01", "anil123");
        assertEquals(StaffProfile.class.getName(), next.getComponent().getClassName());
        // The ID typed in lower case is kept upper-cased in the preferences.
        assertEquals("STF01", prefs().getString("staffuserid", ""));

        StaffProfile profile = start(StaffProfile.class, next);
        assertEquals("Anil Ramesh Kulkarni", text(profile, R.id.name));
        assertEquals("1980-01-31", text(profile, R.id.dob));
        assertEquals("Computer Science", text(profile, R.id.currdeptname));
        assertNotNull(((BitmapDrawable) ((ImageView) profile.findViewById(R.id.profile)).getDrawable()).getBitmap());
    }

    @Test
    public void emptyAndWrongCredentialsShowTheFieldsErrors() {
        Login login = start(Login.class);
        click(login, R.id.submit);
        // With both fields empty only the user-ID error is checked; the password error appears
        // once an ID has been typed.
        assertEquals("Enter User ID", error(login, R.id.textInputLayoutuserid));
        type(login, R.id.textInputLayoutuseridtext, "1001");
        click(login, R.id.submit);
        assertEquals("Enter Password", error(login, R.id.textInputLayoutpassword));

        type(login, R.id.textInputLayoutpasswordText, "wrong");
        click(login, R.id.submit);
        // Wrong credentials are judged by the server, so the error arrives later and is polled for
        // instead of being asserted at once.
        waitFor("password error", () -> "Password Is Invalid".equals(error(login, R.id.textInputLayoutpassword)));
        type(login, R.id.textInputLayoutuseridtext, "1999");
        click(login, R.id.submit);
        waitFor("id error", () -> "UserId Is Invalid".equals(error(login, R.id.textInputLayoutuserid)));

        // Staff IDs get different error texts from student IDs, so a wrong password and an unknown
        // ID are tried for each kind of account.
        type(login, R.id.textInputLayoutuseridtext, "STF01");
        click(login, R.id.submit);
        waitFor("staff password error", () -> "Invalid Password".equals(error(login, R.id.textInputLayoutpassword)));
        type(login, R.id.textInputLayoutuseridtext, "STF99");
        click(login, R.id.submit);
        waitFor("staff id error", () -> "Invalid User".equals(error(login, R.id.textInputLayoutuserid)));
        assertNull(next(login));
    }

    @Test
    public void anAnswerLackingAFieldClosesTheLoadingAndSaysSo() {
        // Removing the photo field from the seeded rows makes each login answer incomplete.
        StubServer.find("students", "stud_id", "1001").remove("stud_photo");
        StubServer.find("staff", "emp_id", "STF01").remove("PHOTO");
        for (String[] account : new String[][]{{"1001", "asha123"}, {"STF01", "anil123"}}) {
            Login login = start(Login.class);
            type(login, R.id.textInputLayoutuseridtext, account[0]);
            type(login, R.id.textInputLayoutpasswordText, account[1]);
            click(login, R.id.submit);
            // The loading dialog must close even when the answer cannot be used; waiting for it
            // keeps the snackbar check from running before the answer.
            waitFor("the loading to close", () -> !ShadowDialog.getLatestDialog().isShowing());
            assertEquals("Error Occured While Processing Please Try Again Later", snackbar(login));
            assertNull(next(login));
        }
    }

    @Test
    public void pushTokenReachesTheServerAfterSignIn() throws Exception {
        signIn("1001", "asha123");
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        // The service call is not awaited; the alarm that sign-in scheduled is read from the
        // shadow alarm manager instead.
        PendingIntent scheduled = shadowOf(alarms).getNextScheduledAlarm().operation;
        Intent intent = shadowOf(scheduled).getSavedIntent();
        assertEquals(MyService.class.getName(), intent.getComponent().getClassName());

        // Starts the service directly with the saved intent, as the alarm would.
        Robolectric.buildService(MyService.class, intent).create().startCommand(0, 1);
        waitFor("the token", () -> StubServer.data.optJSONObject("tokens").has("1001"));
        // The token stored under the student ID must equal the one Firebase hands out.
        assertEquals(com.google.firebase.iid.FirebaseInstanceId.getInstance().getToken(),
                StubServer.data.getJSONObject("tokens").optString("1001"));
    }
}
