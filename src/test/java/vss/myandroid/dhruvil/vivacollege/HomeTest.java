package vss.myandroid.dhruvil.vivacollege;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.drawable.BitmapDrawable;
import android.support.design.widget.NavigationView;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class HomeTest extends AppTest {

    @Test
    public void beforeSignInTheHomeScreenOffersLogin() {
        MainActivity main = start(MainActivity.class);
        assertEquals("Viva College", text(header(main), R.id.nav_name));
        assertEquals(true, entries(main).contains("Login"));
        assertEquals(false, entries(main).contains("Profile"));
        open(main, "Login");
        assertEquals(Login.class.getName(), next(main).getComponent().getClassName());
    }

    @Test
    public void afterSignInItShowsTheAccountAndBackFromProfileReturnsToIt() {
        Profile profile = start(Profile.class, signIn("1002", "rahul123"));
        profile.onBackPressed();
        assertEquals(MainActivity.class.getName(), next(profile).getComponent().getClassName());

        MainActivity main = start(MainActivity.class);
        assertEquals("Rahul Vijay More", text(header(main), R.id.nav_name));
        assertNotNull(((BitmapDrawable) ((ImageView) header(main).findViewById(R.id.nav_photo)).getDrawable()).getBitmap());
        open(main, "Profile");
        assertEquals(Profile.class.getName(), next(main).getComponent().getClassName());
        assertNull(next(main));
    }

    private static View header(MainActivity main) {
        return ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0);
    }

    private static List<String> entries(MainActivity main) {
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < menu.size(); i++) {
            titles.add(menu.getItem(i).getTitle().toString());
        }
        return titles;
    }

    private static void open(MainActivity main, String entry) {
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getTitle().toString().equals(entry)) {
                main.onNavigationItemSelected(menu.getItem(i));
            }
        }
    }
}
