package vss.myandroid.dhruvil.vivacollege;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Test;

public class SignInTest extends AppTest {

    @Test
    public void studentSignsInAndSeesProfile() {
        Intent next = signIn("1001", "asha123");
        assertEquals(Profile.class.getName(), next.getComponent().getClassName());
        assertTrue(prefs().getBoolean("hasStudentLoggedIn", false));

        Profile profile = start(Profile.class, next);
        assertEquals("Asha Ravi Patil", text(profile, R.id.name));
        assertEquals("1001", text(profile, R.id.stud_id));
        assertNotNull(((BitmapDrawable) ((ImageView) profile.findViewById(R.id.profile)).getDrawable()).getBitmap());
    }
}
