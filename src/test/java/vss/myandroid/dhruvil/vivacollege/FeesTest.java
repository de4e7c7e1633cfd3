/*
 * Robolectric tests of the student fees screens, run against StubServer: the year spinner with its
 * course fee, paid and balance figures, the receipt list behind View Details, the receipts cached
 * in DBManager for offline use, and the failure message. Each test signs in with the inherited
 * signIn and opens StudentFees through fromHome("Fees"). Tests then change StubServer.data, set
 * StubServer.failing, or call offline or wifiOnly, so later requests see other data, fail, or go
 * without a connection. Receipt rows are read as RecyclerView children, which exist only once they
 * are laid out on screen.
 */
package vss.myandroid.dhruvil.vivacollege;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubserver.StubServer;

// a phone's screen, tall enough for the figures and two receipts
@Config(qualifiers = "w360dp-h800dp")
public class FeesTest extends AppTest {

    @Test
    public void studentSeesTheFiguresOfTheChosenYear() throws Exception {
        StudentFees fees = openFees();
        Spinner spinner = (Spinner) fees.findViewById(R.id.spinner);
        // Two academic years, with 2016-2017 selected first.
        assertEquals(2, spinner.getCount());
        assertEquals("2016-2017", spinner.getSelectedItem());
        // Balance is course fees minus paid: 18000 - 18000 = 0 here, and 20000 - 12000 = 8000 for
        // the other year.
        assertFigures(fees, "18000", "18000", "0");

        spinner.setSelection(1);
        // Waits on course fees, as its value differs between the two years.
        waitFor("the other year's figures", () -> text(fees, R.id.course_fees).equals("20000"));
        assertFigures(fees, "20000", "12000", "8000");

        // a year without receipts shows its figures too
        StubServer.data.put("fee_receipts", new JSONArray());
        spinner.setSelection(0);
        waitFor("the first year's figures", () -> text(fees, R.id.fees_paid).equals("0"));
        assertFigures(fees, "18000", "0", "18000");
    }

    @Test
    public void viewDetailsListsTheYearsReceipts() {
        StudentFees fees = openFees();
        ((Spinner) fees.findViewById(R.id.spinner)).setSelection(1);
        waitFor("the other year's figures", () -> text(fees, R.id.course_fees).equals("20000"));
        wifiOnly();

        SingleStudentFees details = details(fees, 2);
        assertFigures(details, "20000", "12000", "8000");
        RecyclerView list = (RecyclerView) details.findViewById(R.id.my_recycler_view);
        // Cash rows show "-" in every cheque field. Green #2AA300 marks cash and cleared cheques;
        // red #FF0000 marks a pending cheque.
        assertReceipt(list.getChildAt(0), "Cash", "5000", "-", "-", "-", "-", "#2AA300");
        assertReceipt(list.getChildAt(1), "Cheque", "7000", "Pending", "220187", "Bank of Pune", "Kothrud", "#FF0000");
    }

    @Test
    public void withoutAConnectionViewDetailsListsTheCachedReceipts() throws Exception {
        StudentFees fees = openFees();
        // Waits until both years' receipts, academic year ids 11 and 12 with two rows each, are in
        // the cache.
        waitFor("the receipts in the cache", () -> cached(fees, "11") == 2 && cached(fees, "12") == 2);
        StubServer.data.put("fee_receipts", new JSONArray());
        // With the server's list emptied and no connection, any rows shown must come from the
        // cache.
        offline();

        SingleStudentFees details = details(fees, 2);
        // The figures and receipts are those of the first year, still selected on the fees screen.
        assertFigures(details, "18000", "18000", "0");
        RecyclerView list = (RecyclerView) details.findViewById(R.id.my_recycler_view);
        assertReceipt(list.getChildAt(0), "Cash", "10000", "-", "-", "-", "-", "#2AA300");
        assertReceipt(list.getChildAt(1), "Cheque", "8000", "Cleared", "104522", "State Bank", "Deccan", "#2AA300");
    }

    @Test
    public void studentWithoutFeeRecordsIsToldSo() {
        // This account has no fee records on the server.
        signIn("1003", "neha123");
        StudentFees fees = start(StudentFees.class, fromHome("Fees"));
        assertFailureShown(fees);
        click(fees, R.id.viewDetails);
        SingleStudentFees details = start(SingleStudentFees.class, next(fees));
        assertFailureShown(details);
        // Three seconds after the message, the details screen is finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(details.isFinishing());
    }

    @Test
    public void failedFeeRequestsCloseTheLoadingAndSaySo() {
        StudentFees fees = openFees();
        // Requests to this path fail from now on, and the spinner change makes one.
        StubServer.failing = "/fees/1001";
        ((Spinner) fees.findViewById(R.id.spinner)).setSelection(1);
        assertFailureShown(fees);

        click(fees, R.id.viewDetails);
        assertFailureShown(start(SingleStudentFees.class, next(fees)));
        // Opening Fees again also fails, as the failing path is still set.
        assertFailureShown(start(StudentFees.class, fromHome("Fees")));
    }

    /** Signs Asha in, opens "Fees" from the home screen and waits for the first year's figures. */
    private static StudentFees openFees() {
        signIn("1001", "asha123");
        StudentFees fees = start(StudentFees.class, fromHome("Fees"));
        waitFor("the figures", () -> text(fees, R.id.course_fees).length() > 0);
        return fees;
    }

    /** Clicks "View Details" and waits for the receipts list of the next screen to show the given number of rows. */
    private static SingleStudentFees details(StudentFees fees, int count) {
        click(fees, R.id.viewDetails);
        SingleStudentFees details = start(SingleStudentFees.class, next(fees));
        RecyclerView list = (RecyclerView) details.findViewById(R.id.my_recycler_view);
        // Waits until count rows are laid out as children, not only until the data has arrived.
        waitFor("the receipts", () -> list.getChildCount() == count);
        return details;
    }

    /** Waits for the screen's message of a failed load, with its loading closed. */
    private static void assertFailureShown(Activity screen) {
        // The Snackbar's text view can be found only once a Snackbar is shown, which the poll
        // waits for.
        waitFor("the message", () -> screen.findViewById(android.support.design.R.id.snackbar_text) != null);
        assertEquals("Error Occured Please Try Again Later", snackbar(screen));
        // The latest dialog, taken to be the loading one, must be dismissed by then.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private static int cached(Context context, String ayid) {
        // Counts the cached receipt rows for one academic year id, closing the cursor after
        // reading.
        Cursor cursor = new DBManager(context).getStudentFeesData(ayid);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    private static void assertFigures(Activity fees, String courseFees, String paid, String balance) {
        assertEquals(courseFees, text(fees, R.id.course_fees));
        assertEquals(paid, text(fees, R.id.fees_paid));
        assertEquals(balance, text(fees, R.id.fees_bal));
    }

    private static void assertReceipt(View row, String mode, String amount, String status, String chequeNo, String bank,
            String branch, String colour) {
        assertEquals(mode, text(row, R.id.recpt_mode));
        assertEquals(amount, text(row, R.id.amount));
        assertEquals(status, text(row, R.id.chq_status));
        assertEquals(chequeNo, text(row, R.id.recpt_chq_no));
        assertEquals(bank, text(row, R.id.recpt_bnk_name));
        assertEquals(branch, text(row, R.id.recpt_bnk_branch));
        // The row's background is compared as a ColorDrawable colour, so the row must use a plain
        // colour background.
        assertEquals(Color.parseColor(colour), ((ColorDrawable) row.findViewById(R.id.table).getBackground()).getColor());
    }
}
