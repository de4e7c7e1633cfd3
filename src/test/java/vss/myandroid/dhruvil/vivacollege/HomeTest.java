/*
 * Robolectric tests of the home screen's navigation drawer before and after sign-in: the header
 * name, which entries are listed and the screen each entry opens. The second test signs in, starts
 * Profile with the intent that results, and checks that Back returns to MainActivity. A new home
 * screen then shows the account's name and photo in the header, and a Profile entry in place of
 * Login.
 */
package vss.myandroid.dhruvil.vivacollege;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Test;

public class HomeTest extends AppTest {

    @Test
    public void beforeSignInTheHomeScreenOffersLogin() {
        MainActivity main = start(MainActivity.class);
        assertEquals("Viva College", text(header(main), R.id.nav_name));
        assertEquals(true, entries(main).contains("Login"));
        assertEquals(false, entries(main).contains("Profile"));
        assertEquals(Login.class.getName(), open(main, "Login").getComponent().getClassName());
    }

    @Test
    public void afterSignInItShowsTheAccountAndBackFromProfileReturnsToIt() {
        Profile profile = start(Profile.class, signIn("1002", "rahul123"));
        profile.onBackPressed();
        // Back from Profile starts MainActivity rather than just finishing.
        assertEquals(MainActivity.class.getName(), next(profile).getComponent().getClassName());

        MainActivity main = start(MainActivity.class);
        assertEquals("Rahul Vijay More", text(header(main), R.id.nav_name));
        assertNotNull(((BitmapDrawable) ((ImageView) header(main).findViewById(R.id.nav_photo)).getDrawable()).getBitmap());
        assertEquals(Profile.class.getName(), open(main, "Profile").getComponent().getClassName());
        // Nothing is started after the Profile intent.
        assertNull(next(main));
    }
}
