package vss.myandroid.dhruvil.vivacollege;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** What the tests share: the stub server with fresh data, waiting for background work, typing and signing in. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void startStubServer() throws Exception {
        StubServer.start();
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    protected static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The activity that the given one started last, or null; taken off the list as it is read. */
    protected static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Waits for the activity to start another, and returns the intent. */
    protected static Intent waitForNext(Activity activity) {
        Intent[] intent = new Intent[1];
        waitFor("a next screen", () -> (intent[0] = next(activity)) != null);
        return intent[0];
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The text of the Snackbar the activity shows. */
    protected static String snackbar(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return text(activity, android.support.design.R.id.snackbar_text);
    }

    /** Signs in through Login and returns the screen that it opens (Profile or StaffProfile). */
    protected static Intent signIn(String id, String password) {
        Login login = start(Login.class);
        type(login, R.id.textInputLayoutuseridtext, id);
        type(login, R.id.textInputLayoutpasswordText, password);
        click(login, R.id.submit);
        return waitForNext(login);
    }

    protected static android.content.SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefsFile", 0);
    }
}
