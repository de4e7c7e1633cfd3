/*
 * Checks a student's suggestion screens against StubServer: their own list, writing a suggestion
 * with an attached file, reading one with its reply, and refusing an incomplete or oversized form.
 * Files are picked by answering the screen's chooser Intent. attach() gives a real cache file;
 * pickDocument() gives a provider row with a name but no path. What the server stored is read back
 * from StubServer.rows, and the attached bytes are compared after Base64 decoding.
 */
package vss.myandroid.dhruvil.vivacollege;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.util.Base64;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.List;

import stubserver.StubServer;

public class SuggestionsTest extends AppTest {

    @Test
    public void studentSeesNoSuggestionsOrTheirList() {
        signIn("1002", "rahul123");
        YourSuggestion none = start(YourSuggestion.class);
        waitFor("the empty text", () -> text(none, R.id.NoSuggestion).equals("No Suggestions Yet"));
        // Student 1002 has no suggestions, so the list stays INVISIBLE and only the empty text
        // shows.
        assertEquals(View.INVISIBLE, none.findViewById(R.id.list_item).getVisibility());

        signIn("1001", "asha123");
        // Left and opened again while it loads: one loading, and each suggestion once.
        ListView list = list(reopenedWhileLoading(YourSuggestion.class), 2);
        // Every dialog ever shown must be closed, so a second loading dialog left open by the
        // reopening fails this wait.
        waitFor("every loading", () -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        assertEquals(2, list.getAdapter().getCount());
        assertRow(list, 0, "Lectures", "More practical hours", "Pending");
        assertRow(list, 1, "Infrastructure", "Water cooler on the second floor", "Replied");

        // The failing name here is a path fragment, not a request name. The screen must show the
        // weak-connection text in a snackbar and close its loading dialog.
        StubServer.failing = "/suggestion/";
        YourSuggestion failed = start(YourSuggestion.class);
        // snackbar_text exists only once a Snackbar is shown, so its appearance is the signal to
        // read it.
        waitFor("the message", () -> failed.findViewById(android.support.design.R.id.snackbar_text) != null);
        assertEquals("Weak Connection , Please Try Again Later", snackbar(failed));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void studentWritesSuggestionWithAttachment() throws Exception {
        signIn("1001", "asha123");
        YourSuggestion yours = start(YourSuggestion.class);
        click(yours, R.id.btnwritesuggestion);
        CreateYourSuggestion create = start(CreateYourSuggestion.class, waitForNext(yours));
        ((Spinner) create.findViewById(R.id.suggestionSpinner)).setSelection(11);
        type(create, R.id.edittitle, "Ragging near the canteen");
        type(create, R.id.editSuggestion, "Seniors stop first years near the canteen.");
        // 40 KiB (40960 bytes) with '%' first, well under the limit tested below.
        byte[] pdf = new byte[40 * 1024];
        pdf[0] = '%';
        // The provider gives a display name but no file path, and the screen refuses that with a
        // toast.
        pickDocument(create, R.id.imageupload);
        assertEquals("Please Choose Proper File", ShadowToast.getTextOfLatestToast());
        File file = attach(create, "report.pdf", pdf.length, pdf);
        assertEquals(file.getPath(), text(create, R.id.filetext));
        click(create, R.id.submitSuggestion);

        // The new suggestion comes first, above Asha's two earlier ones.
        ListView list = list(start(YourSuggestion.class, waitForNext(create)), 3);
        assertRow(list, 0, "Ragging", "Ragging near the canteen", "Pending");
        List<JSONObject> rows = StubServer.rows("suggestions");
        JSONObject saved = rows.get(rows.size() - 1);
        assertEquals("1001 12 report.pdf pdf", saved.getString("stud_id") + " " + saved.getString("ayid") + " "
                + saved.getString("submitted_file_name") + " " + saved.getString("submitted_file_type"));
        // ISO-8859-1 maps each byte to one char, so the strings are equal only if the stored
        // Base64 decodes to exactly the 40960 bytes sent.
        assertEquals(new String(pdf, "ISO-8859-1"),
                new String(Base64.decode(saved.getString("submitted_file"), Base64.DEFAULT), "ISO-8859-1"));
    }

    @Test
    public void studentReadsSuggestionAndReply() {
        signIn("1001", "asha123");
        wifiOnly();
        YourSuggestion yours = start(YourSuggestion.class);
        ListView list = list(yours, 2);
        // Child 1 is the "Infrastructure" suggestion, the one with a reply.
        list.performItemClick(list.getChildAt(1), 1, 0);
        SingleItemViewSuggestion one = start(SingleItemViewSuggestion.class, waitForNext(yours));
        assertEquals("The water cooler near lab 2 has not worked for a week.", text(one, R.id.descriptiontext));
        assertEquals("Replied", text(one, R.id.statustext));
        assertEquals("2026-11-18", text(one, R.id.submit_datetext));
        assertEquals("2026-11-20", text(one, R.id.verified_datetext));
        assertEquals("Anil Kulkarni", text(one, R.id.verified_bytext));
        assertEquals("A new cooler has been ordered and will be fitted this week.", text(one, R.id.replytext));
    }

    @Test
    public void incompleteOrTooLargeSuggestionIsRefused() throws Exception {
        signIn("1001", "asha123");
        CreateYourSuggestion create = start(CreateYourSuggestion.class);
        click(create, R.id.submitSuggestion);
        assertEquals("Please select the title", error(create, R.id.textInputLayouttitle));
        type(create, R.id.edittitle, "Library hours");
        click(create, R.id.submitSuggestion);
        // The description's error is the same text as the title's, and the test pins that text.
        assertEquals("Please select the title", error(create, R.id.textInputLayoutDescription));
        type(create, R.id.editSuggestion, "Keep the library open until eight.");
        click(create, R.id.submitSuggestion);
        assertEquals("Please Select Suggestion Type", ShadowToast.getTextOfLatestToast());

        ((Spinner) create.findViewById(R.id.suggestionSpinner)).setSelection(1);
        // 3000 KiB is 3,072,000 bytes; only the first byte is written, and setLength supplies the
        // rest.
        attach(create, "scan.pdf", 3000 * 1024, new byte[]{'%'});
        click(create, R.id.submitSuggestion);
        assertEquals("File size should not be more than 3 mb.", ShadowToast.getTextOfLatestToast());
        // Still 3 rows and no next screen, so the oversized file stopped the submit before
        // anything was saved.
        assertEquals(3, StubServer.rows("suggestions").size());
        assertNull(next(create));
    }

    /** Picks a file of the given size through the screen's chooser, answered as the device's media store would. */
    private static File attach(Activity screen, String name, int size, byte[] head) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), head);
        try (RandomAccessFile sized = new RandomAccessFile(file, "rw")) {
            // setLength grows the file to the wanted size without writing the bytes, so a large
            // file costs the test no data.
            sized.setLength(size);
        }
        pickFile(screen, R.id.imageupload, file);
        return file;
    }

    /** Opens the screen, and leaves and opens it again before the server answers (it waits while its lock is held). */
    static <T extends Activity> T reopenedWhileLoading(Class<T> screen) {
        synchronized (StubServer.class) {
            // setup() creates, starts and resumes; the pause and resume follow before the server
            // can answer. The activity is returned as the lock is released.
            return Robolectric.buildActivity(screen).setup().pause().resume().get();
        }
    }

    /** Picks a document through the screen's chooser from a provider that gives its name but no file path. */
    static void pickDocument(Activity screen, int button) {
        // Registering Documents under the authority "documents" makes the content URI below
        // resolve to it.
        Robolectric.setupContentProvider(Documents.class, "documents");
        click(screen, button);
        // Answers the chooser Intent that the click fired, with RESULT_OK and the document's
        // content URI.
        shadowOf(screen).receiveResult(next(screen), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://documents/scan.pdf")));
    }

    /** A document provider: its rows have a display name and no "_data" column. */
    public static class Documents extends PickedFiles {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME});
            // Every query, whatever its projection or selection, gives one row whose name is the
            // URI's last segment, here "scan.pdf".
            cursor.addRow(new Object[]{uri.getLastPathSegment()});
            return cursor;
        }
    }

    private static ListView list(YourSuggestion screen, int rows) {
        ListView list = (ListView) screen.findViewById(R.id.list_item);
        // getChildCount counts only laid-out rows, so assertRow can read them with getChildAt only
        // after this wait.
        waitFor(rows + " suggestions", () -> list.getAdapter() != null && list.getChildCount() == rows);
        return list;
    }

    private static void assertRow(ListView list, int i, String type, String title, String status) {
        View row = list.getChildAt(i);
        assertEquals(type + "|" + title + "|" + status,
                text(row, R.id.typetext) + "|" + text(row, R.id.titletext) + "|" + text(row, R.id.statustext));
    }
}
