package vss.myandroid.dhruvil.vivacollege;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.FileProvider;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * What the tests share: the stub server with fresh data, waiting for background work, typing and signing in, the home
 * screen's drawer, a field's error and picking a file.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Runs before every test, so data one test changes, such as a password, starts fresh in the
     * next.
     */
    @Before
    public void startStubServer() throws Exception {
        StubServer.start();
    }

    /** FileProvider keeps the folders it serves, and each test has its own: it finds the test's afresh. */
    @Before
    public void forgetTheFoldersOfEarlierTests() throws Exception {
        // Reaches the private static cache by reflection. Without a field of this name, every test
        // fails with NoSuchFieldException.
        Field folders = FileProvider.class.getDeclaredField("sCache");
        folders.setAccessible(true);
        ((Map<?, ?>) folders.get(null)).clear();
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        // 400 tries with 25 ms sleeps come to about ten seconds, plus the time spent idling.
        for (int i = 0; i < 400; i++) {
            // Runs the work posted to the main thread, such as results of background tasks, before
            // each check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                // An interruption fails the test rather than being ignored.
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    protected static <T extends Activity> T start(Class<T> screen) {
        // setup() takes the screen through create, start and resume to visible, as on a device.
        return Robolectric.buildActivity(screen).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The activity that the given one started last, or null; taken off the list as it is read. */
    protected static Intent next(Activity activity) {
        // Each call consumes one intent, so a second call gives the one started before it, or
        // null.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Waits for the activity to start another, and returns the intent. */
    protected static Intent waitForNext(Activity activity) {
        Intent[] intent = new Intent[1];
        // The array carries the intent out of the lambda. The intent must be kept when first read,
        // as reading removes it from the list.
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

    /** The error that the TextInputLayout of that id shows, or null. */
    protected static String error(Activity activity, int id) {
        CharSequence error = ((TextInputLayout) activity.findViewById(id)).getError();
        // Null when no error is shown.
        return error == null ? null : error.toString();
    }

    /** The text of the Snackbar the activity shows. */
    protected static String snackbar(Activity activity) {
        // Idles first so that a Snackbar shown through a posted message is on screen.
        shadowOf(Looper.getMainLooper()).idle();
        return text(activity, android.support.design.R.id.snackbar_text);
    }

    /** Taps a date's text and picks the date (month from 0) in the picker that opens. */
    protected static void pickDate(Activity screen, int id, int year, int month, int day) {
        click(screen, id);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // month counts from 0, as in Calendar, e.g. 6 for July.
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets work posted by the picker's date callback finish before the test reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Makes the device's mobile network, which the app's connection checks read, disconnected. */
    protected static void offline() {
        // Only the mobile entry changes. Whatever Wi-Fi state was set stays as it was.
        mobile(NetworkInfo.DetailedState.DISCONNECTED, NetworkInfo.State.DISCONNECTED);
    }

    /** Puts the device's mobile network back, connected. */
    protected static void online() {
        mobile(NetworkInfo.DetailedState.CONNECTED, NetworkInfo.State.CONNECTED);
    }

    private static void mobile(NetworkInfo.DetailedState detailed, NetworkInfo.State state) {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                detailed, ConnectivityManager.TYPE_MOBILE, 0, true, state));
    }

    /** Makes the device one without a mobile radio, as a Wi-Fi-only tablet, connected through its Wi-Fi. */
    protected static void wifiOnly() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no mobile entry, a request for that network type finds nothing, as on a device
        // without a radio.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Signs in through Login and returns the screen that it opens (Profile or StaffProfile). */
    protected static Intent signIn(String id, String password) {
        Login login = start(Login.class);
        type(login, R.id.textInputLayoutuseridtext, id);
        type(login, R.id.textInputLayoutpasswordText, password);
        click(login, R.id.submit);
        // The screen after sign-in starts only when the stub server answers, so this waits for it.
        return waitForNext(login);
    }

    protected static android.content.SharedPreferences prefs() {
        // The same preferences file the app writes; mode 0 is MODE_PRIVATE.
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefsFile", 0);
    }

    /** The header of the home screen's drawer, with the account's name and photo. */
    protected static View header(MainActivity home) {
        // The drawer has one header, at index 0.
        return drawer(home).getHeaderView(0);
    }

    /** The titles of the home screen's drawer entries. */
    protected static List<String> entries(MainActivity home) {
        Menu menu = drawer(home).getMenu();
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < menu.size(); i++) {
            titles.add(menu.getItem(i).getTitle().toString());
        }
        return titles;
    }

    /** Picks the home screen's entry of that title, and returns the screen that it starts. */
    protected static Intent open(MainActivity home, String title) {
        // A missing entry fails with its title rather than an index error.
        int at = entries(home).indexOf(title);
        if (at < 0) {
            fail("no entry " + title);
        }
        // Calls the screen's handler directly instead of tapping the drawer.
        home.onNavigationItemSelected(drawer(home).getMenu().getItem(at));
        return waitForNext(home);
    }

    /** Starts the home screen and returns the screen that its entry of that title opens. */
    protected static Intent fromHome(String title) {
        return open(start(MainActivity.class), title);
    }

    private static NavigationView drawer(MainActivity home) {
        return (NavigationView) home.findViewById(R.id.nav_view);
    }

    /** The .xls file that the intent offers to a viewer, read as the viewer reads it: through its content Uri. */
    protected static HSSFWorkbook workbook(Intent view) throws Exception {
        // The file must come as a content: Uri with the Excel MIME type, which a viewer in another
        // app can open.
        assertEquals(Intent.ACTION_VIEW + " application/vnd.ms-excel content", view.getAction() + " " + view.getType()
                + " " + view.getData().getScheme());
        // left open: closing it needs java.io opened to Robolectric
        InputStream file = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(view.getData());
        // Reads the whole file into memory before parsing, so the workbook does not depend on the
        // stream.
        return new HSSFWorkbook(new ByteArrayInputStream(file.readAllBytes()));
    }

    /** Clicks the screen's attach button and picks the file in the chooser that it opens; returns the chooser. */
    protected static Intent pickFile(Activity screen, int button, File file) {
        // Registers the chooser's provider under the authority that the Uri below names.
        Robolectric.setupContentProvider(PickedFiles.class, "picked.files");
        click(screen, button);
        Intent chooser = next(screen);
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://picked.files" + file.getPath())));
        return chooser;
    }

    /** A file chooser's provider, as the device's media store: the picked file's path in the column it keeps it in. */
    public static class PickedFiles extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // One _data row holding the Uri's path, whatever the projection or selection asks for.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
            cursor.addRow(new Object[]{uri.getPath()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // The remaining operations do nothing; the screens only query.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
