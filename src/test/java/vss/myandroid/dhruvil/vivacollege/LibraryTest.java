/*
 * Robolectric tests of the library catalogue search, run against StubServer: basic title search,
 * the advanced search's conditions joined with And or Or, the one-screen Opac variant, the book
 * detail with availability and cover, and the empty box and no-match cases. A search screen starts
 * an intent, which is taken with waitForNext and started as OpacList. rows() then turns each
 * result into a title|author|edition|copies string for comparison. add() builds each condition by
 * picking the connector, the criterion and the value, then pressing Add.
 */
package vss.myandroid.dhruvil.vivacollege;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LibraryTest extends AppTest {

    @Test
    public void basicSearchListsTheBooksWhoseTitleHasTheText() {
        OpacList list = results(basicSearch("let us c"));
        // The result count is shown with a leading space.
        assertEquals(" 2", text(list, R.id.resulttext));
        // A lower-case search finds both titles that contain "Let Us C". An edition with no value
        // shows as "-".
        assertEquals(Arrays.asList("Let Us C|Yashavant Kanetkar|15th|3", "Let Us C++|Yashavant Kanetkar|-|1"), rows(list));
    }

    @Test
    public void advancedSearchJoinsConditionsWithAndOr() {
        OpenLibrary library = start(OpenLibrary.class);
        ((TabLayout) library.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // The page's view is reached through the activity's viewPagerAdapter field after selecting
        // tab 1.
        View page = library.viewPagerAdapter.getItem(1).getView();

        // The first condition has no connector, so 0 skips the radio click.
        add(page, "Author", "kanetkar", 0);
        add(page, "Edition", "15", R.id.radioAnd);
        // The first condition is shown as "Criterion : value".
        assertEquals("Author : kanetkar", text(page, R.id.texts1));
        page.findViewById(R.id.btnSearch).performClick();
        // Author AND edition 15 leaves only the 15th edition.
        assertEquals(Arrays.asList("Let Us C|Yashavant Kanetkar|15th|3"), rows(results(waitForNext(library))));

        page.findViewById(R.id.btnClear).performClick();
        add(page, "Title", "operating", 0);
        add(page, "Publisher", "pearson", R.id.radioOr);
        page.findViewById(R.id.btnSearch).performClick();
        // With Or, books whose title matches "operating" or whose publisher matches "pearson" are
        // listed: three results in all.
        assertEquals(Arrays.asList("Operating System Concepts|Abraham Silberschatz|9th|2",
                "Computer Networks|Andrew S. Tanenbaum|5th|1", "Digital Design|M. Morris Mano|5th|1"),
                rows(results(waitForNext(library))));

        // A value with a quote and a letter beyond ASCII, as typed.
        page.findViewById(R.id.btnClear).performClick();
        add(page, "Title", "schrödinger's", 0);
        page.findViewById(R.id.btnSearch).performClick();
        // The title matches despite the different case, the apostrophe and the non-ASCII letter.
        assertEquals(Arrays.asList("In Search of Schrödinger's Cat|John Gribbin|1st|1"), rows(results(waitForNext(library))));
    }

    @Test
    public void theOneScreenSearchStartsAfreshAfterClear() {
        Opac opac = start(Opac.class);
        click(opac, R.id.advanced);
        View screen = opac.getWindow().getDecorView();
        add(screen, "Title", "operating", 0);
        click(opac, R.id.btnClear);
        click(opac, R.id.btnSearch);
        // After Clear, searching with no conditions starts no screen.
        assertNull(next(opac));

        // The next condition is added after Clear with no connector, so it is a new first
        // condition.
        add(screen, "Author", "kanetkar", 0);
        click(opac, R.id.btnSearch);
        assertEquals(Arrays.asList("Let Us C|Yashavant Kanetkar|15th|3", "Let Us C++|Yashavant Kanetkar|-|1"),
                rows(results(waitForNext(opac))));
    }

    @Test
    public void tappingABookShowsItsDetailAvailabilityAndCover() {
        // Of its two copies the first is withdrawn: the available one is shown, with its cover.
        OpacBookDetail detail = detail("operating");
        assertEquals("Operating System Concepts", text(detail, R.id.booktitletext));
        assertEquals("Abraham Silberschatz", text(detail, R.id.authornametext));
        assertEquals("Wiley", text(detail, R.id.general_nametext));
        assertEquals("9788126554270", text(detail, R.id.isbn_notext));
        assertEquals("10413", text(detail, R.id.accnnotext));
        assertEquals("005.43 SIL", text(detail, R.id.callnotext));
        assertEquals("Available", text(detail, R.id.statustext));
        // The loaded cover measures 30x40. The 48x48 size below is what remains when no cover
        // loads.
        assertEquals("30x40", size(detail));

        // The only copy is withdrawn and has no cover: the placeholder stays.
        detail = detail("data structures");
        assertEquals("Not Available", text(detail, R.id.statustext));
        assertEquals("48x48", size(detail));
    }

    @Test
    public void noMatchAndAnEmptySearchBoxAreReported() {
        OpenLibrary library = start(OpenLibrary.class);
        library.findViewById(R.id.btnSearch).performClick();
        // An empty box gives a toast and starts nothing.
        assertEquals("Please Enter the Title", ShadowToast.getTextOfLatestToast());
        assertNull(next(library));

        OpacList list = start(OpacList.class, basicSearch("harry potter"));
        // With no match, the results screen starts a CommonPopup rather than listing rows.
        Intent popup = waitForNext(list);
        assertEquals(CommonPopup.class.getName(), popup.getComponent().getClassName());
        assertEquals("No Such Book Found", popup.getStringExtra("message"));
    }

    /** Types the title into the library's basic search and returns the results screen it opens. */
    private static Intent basicSearch(String title) {
        OpenLibrary library = start(OpenLibrary.class);
        type(library, R.id.booksearch, title);
        library.findViewById(R.id.btnSearch).performClick();
        return waitForNext(library);
    }

    private static OpacList results(Intent intent) {
        OpacList list = start(OpacList.class, intent);
        // Waits until the result count text is filled in, which marks the results as loaded.
        waitFor("the search results", () -> !text(list, R.id.resulttext).isEmpty());
        return list;
    }

    /** Each result row's title, author, edition and copies. */
    private static List<String> rows(OpacList list) {
        ListView listView = (ListView) list.findViewById(R.id.listview);
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            View row = listView.getAdapter().getView(i, null, listView);
            rows.add(text(row, R.id.booktitletext) + "|" + text(row, R.id.authornametext) + "|"
                    + text(row, R.id.bookeditiontext) + "|" + text(row, R.id.bookcounttext));
        }
        return rows;
    }

    /** Adds a condition on the advanced search page, choosing the connector first when there is one. */
    private static void add(View page, String criterion, String value, int connector) {
        if (connector != 0) {
            page.findViewById(connector).performClick();
        }
        Spinner spinner = (Spinner) page.findViewById(R.id.firstSpinner);
        // The criterion is looked up by its place in the spinner's list, where "SELECT" at 0 is
        // the prompt. It must be one of these names, or the index is -1.
        spinner.setSelection(Arrays.asList("SELECT", "Title", "Author", "Publisher", "Edition", "ISBN").indexOf(criterion));
        // Waits for the selection to take effect before typing the value.
        waitFor("the criterion", () -> criterion.equals(spinner.getSelectedItem()));
        ((TextView) page.findViewById(R.id.edittext)).setText(value);
        page.findViewById(R.id.btnadd).performClick();
    }

    /** Searches by title, taps the only book found and returns its detail screen once the cover has loaded. */
    private static OpacBookDetail detail(String title) {
        OpacList list = results(basicSearch(title));
        ListView listView = (ListView) list.findViewById(R.id.listview);
        // Taps row 0, the only result the title search is expected to find.
        listView.performItemClick(listView.getAdapter().getView(0, null, listView), 0, 0);
        OpacBookDetail detail = start(OpacBookDetail.class, waitForNext(list));
        // Picasso hands its results over in batches, after a delay on the (paused) clock: let it run.
        waitFor("the cover", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // The progress bar turns GONE when the load ends, whether or not a cover arrived, as
            // the second case in the tests shows.
            return detail.findViewById(R.id.originalprogressbar).getVisibility() == View.GONE;
        });
        return detail;
    }

    private static String size(OpacBookDetail detail) {
        Bitmap cover = ((BitmapDrawable) ((ImageView) detail.findViewById(R.id.imageview)).getDrawable()).getBitmap();
        // Gives the size as "widthxheight" in pixels, for comparing against the known cover and
        // placeholder.
        return cover.getWidth() + "x" + cover.getHeight();
    }
}
