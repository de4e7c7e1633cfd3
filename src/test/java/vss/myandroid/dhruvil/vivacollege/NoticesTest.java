package vss.myandroid.dhruvil.vivacollege;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TextInputLayout;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Spinner;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

public class NoticesTest extends AppTest {

    @Test
    public void staffSeesTheNoticesTheyPostedToEachGroup() {
        signIn("STF01", "anil123");
        MainActivity main = start(MainActivity.class);
        NavigationView nav = (NavigationView) main.findViewById(R.id.nav_view);
        MenuItem entry = null;
        for (int i = 0; i < nav.getMenu().size(); i++) {
            if (nav.getMenu().getItem(i).getTitle().equals("Post Notice")) {
                entry = nav.getMenu().getItem(i);
            }
        }
        main.onNavigationItemSelected(entry);
        assertEquals(PostNoticeList.class.getName(), next(main).getComponent().getClassName());

        PostNoticeList list = start(PostNoticeList.class);
        waitFor("group 21's notices", () -> topics(list).equals(List.of("Practical batches", "Unit test")));
        Spinner spinner = (Spinner) list.findViewById(R.id.spinner);
        assertEquals("S.Y.B.Sc. Computer Science", spinner.getItemAtPosition(1));
        spinner.setSelection(1);
        waitFor("group 22's notices", () -> topics(list).equals(List.of("Seminar on databases")));
    }

    @Test
    public void staffOpensANoticeAndDeletesIt() {
        signIn("STF01", "anil123");
        ActivityController<PostNoticeList> controller = Robolectric.buildActivity(PostNoticeList.class).setup();
        PostNoticeList list = controller.get();
        waitFor("the notices", () -> topics(list).size() == 2);
        ListView listView = (ListView) list.findViewById(R.id.listview);
        listView.performItemClick(null, 1, 0);

        SingleItemPostNoticeList single = start(SingleItemPostNoticeList.class, next(list));
        assertEquals("Unit test", text(single, R.id.titletext));
        assertEquals("2024-07-08", text(single, R.id.submit_datetext));
        assertEquals("Not Available", text(single, R.id.filenametext));
        click(single, R.id.deletesuggestion);
        Intent popup = waitForNext(single);
        assertEquals("Notice Deleted", popup.getStringExtra("message"));
        assertTrue(single.isFinishing());

        controller.pause().resume();
        waitFor("the list without it", () -> topics(list).equals(List.of("Practical batches")));
        assertEquals("1", StubServer.find("notices", "Id", "2").optString("del_flag"));
    }

    @Test
    public void staffPostsANoticeToChosenStaffWithAnAttachment() throws Exception {
        signIn("STF01", "anil123");
        PostNoticeStaff post = start(PostNoticeStaff.class);
        waitForLoading();
        click(post, R.id.department);
        choose(1);
        assertEquals("Mathematics", text(post, R.id.department));
        click(post, R.id.text2);
        choose(0);
        assertEquals("Associate Professor", text(post, R.id.text2));
        click(post, R.id.text3);
        choose(0);
        assertEquals("Priya Mohan Desai", text(post, R.id.text3));

        File file = new File(post.getCacheDir(), "timetable.pdf");
        Files.write(file.toPath(), "%PDF timetable".getBytes(StandardCharsets.UTF_8));
        attach(post, file);
        assertEquals(file.getPath(), text(post, R.id.imagetext));

        type(post, R.id.titletext, "Exam duty");
        type(post, R.id.descriptiontext, "Please collect your exam duty chart.");
        click(post, R.id.uploadfilefinal);
        assertEquals("Everything Is Great", waitForNext(post).getStringExtra("message"));
        JSONObject notice = last();
        assertEquals("Exam duty", notice.getString("topic"));
        assertEquals("[\"STF02\"]", notice.getJSONArray("to_staff").toString());
        assertEquals("timetable.pdf", notice.getString("FileName"));
        assertEquals("%PDF timetable", new String(android.util.Base64.decode(notice.getString("FileData"), 0), StandardCharsets.UTF_8));
    }

    @Test
    public void staffPostsANoticeToStudentsOfAGroupAndDivision() throws Exception {
        signIn("STF01", "anil123");
        PostNotice post = start(PostNotice.class);
        waitForLoading();
        click(post, R.id.group);
        choose(0);
        assertEquals("F.Y.B.Sc. Computer Science", text(post, R.id.group));
        waitForLoading();
        click(post, R.id.division);
        choose(1);
        assertEquals("B", text(post, R.id.division));
        type(post, R.id.titletext, "Lab journal");
        type(post, R.id.descriptiontext, "Submit the lab journal by Friday.");
        click(post, R.id.uploadfilefinal);
        assertEquals("Everything Is Great", waitForNext(post).getStringExtra("message"));
        assertEquals("[\"21\"]", last().getJSONArray("to_groups").toString());
        assertEquals("[\"B\"]", last().getJSONArray("to_divisions").toString());

        PostNoticeList list = start(PostNoticeList.class);
        waitFor("the new notice under its group", () -> topics(list).contains("Lab journal"));
    }

    @Test
    public void noticesPostedByMeListsDownloadsAndDeletes() throws Exception {
        signIn("STF01", "anil123");
        PostNoticeList postNoticeList = start(PostNoticeList.class);
        shadowOf(postNoticeList).clickMenuItem(R.id.action_settings);
        NoticesPostByMe mine = start(NoticesPostByMe.class, next(postNoticeList));
        ListView listView = (ListView) mine.findViewById(R.id.listview);
        waitFor("my notices", () -> listView.getChildCount() == 3);
        assertEquals("Seminar on databases", text(listView.getChildAt(0), R.id.topictext));
        assertEquals("S.Y.B.Sc. Computer Science (A)", text(listView.getChildAt(0), R.id.totext));
        assertEquals("F.Y.B.Sc. Computer Science (A,B)", text(listView.getChildAt(2), R.id.totext));

        listView.getChildAt(2).findViewById(R.id.imageview).performClick();
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "pdf/batches.txt");
        assertTrue(new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8).startsWith("Batch 1: roll numbers 1 to 20"));

        listView.getChildAt(0).findViewById(R.id.imageviewdelete).performClick();
        waitFor("the list without it", () -> listView.getChildCount() == 2);
        assertEquals("Unit test", text(listView.getChildAt(0), R.id.topictext));
        assertEquals("1", StubServer.find("notices", "Id", "3").optString("del_flag"));
    }

    @Test
    public void postingWithoutTitleOrDescriptionOrRecipientsIsRefused() {
        signIn("STF01", "anil123");
        for (Class<? extends Activity> screen : List.of(PostNoticeStaff.class, PostNotice.class)) {
            Activity post = start(screen);
            waitForLoading();
            TextInputLayout title = (TextInputLayout) post.findViewById(R.id.textInputLayouttitle);
            TextInputLayout description = (TextInputLayout) post.findViewById(R.id.textInputLayoutdescription);
            click(post, R.id.uploadfilefinal);
            assertEquals("Enter Title", title.getError());
            type(post, R.id.titletext, "Holiday");
            click(post, R.id.uploadfilefinal);
            assertNull(title.getError());
            assertEquals("Enter Description", description.getError());
            assertNull(next(post));

            // With both filled but nobody chosen, the server does not save it.
            type(post, R.id.descriptiontext, "The college is closed on Monday.");
            click(post, R.id.uploadfilefinal);
            assertEquals("Something Went Wrong", waitForNext(post).getStringExtra("message"));
        }
        assertEquals(4, StubServer.rows("notices").size());
    }

    /** The topics that the notice list shows. */
    private static List<String> topics(PostNoticeList screen) {
        ListView listView = (ListView) screen.findViewById(R.id.listview);
        List<String> topics = new ArrayList<String>();
        for (int i = 0; listView.getAdapter() != null && i < listView.getAdapter().getCount(); i++) {
            topics.add(text(listView.getAdapter().getView(i, null, listView), R.id.topictext));
        }
        return topics;
    }

    /** Waits for the screen's "Loading" dialog to close. */
    private static void waitForLoading() {
        waitFor("loading", () -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Checks the given items in the open multi-choice dialog, presses OK and waits for what that loads. */
    private static void choose(int... positions) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        for (int position : positions) {
            dialog.getListView().performItemClick(null, position, 0);
        }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForLoading();
    }

    /** Picks the file in the chooser that the screen's attach button opens. */
    private static void attach(Activity screen, File file) {
        Robolectric.setupContentProvider(Picked.class, "picked.files");
        click(screen, R.id.uploadfile);
        Intent chooser = next(screen);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://picked.files" + file.getPath())));
    }

    private static JSONObject last() {
        List<JSONObject> notices = StubServer.rows("notices");
        return notices.get(notices.size() - 1);
    }

    /** A file chooser's provider: the picked file's path in the column that MediaStore keeps it in. */
    public static class Picked extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
            cursor.addRow(new Object[]{uri.getPath()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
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
