package vss.myandroid.dhruvil.vivacollege;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;

import org.json.JSONArray;
import org.junit.Test;

import stubserver.StubServer;

public class FeesTest extends AppTest {

    @Test
    public void studentSeesTheFiguresOfTheChosenYear() {
        StudentFees fees = openFees();
        Spinner spinner = (Spinner) fees.findViewById(R.id.spinner);
        assertEquals(2, spinner.getCount());
        assertEquals("2016-2017", spinner.getSelectedItem());
        assertFigures(fees, "18000", "18000", "0");

        spinner.setSelection(1);
        waitFor("the other year's figures", () -> text(fees, R.id.course_fees).equals("20000"));
        assertFigures(fees, "20000", "12000", "8000");
    }

    @Test
    public void viewDetailsListsTheYearsReceipts() {
        StudentFees fees = openFees();
        ((Spinner) fees.findViewById(R.id.spinner)).setSelection(1);
        waitFor("the other year's figures", () -> text(fees, R.id.course_fees).equals("20000"));

        RecyclerView list = receipts(fees, 2);
        assertReceipt(list.getChildAt(0), "Cash", "5000", "-", "-", "-", "-", "#2AA300");
        assertReceipt(list.getChildAt(1), "Cheque", "7000", "Pending", "220187", "Bank of Pune", "Kothrud", "#FF0000");
    }

    @Test
    public void withoutAConnectionViewDetailsListsTheCachedReceipts() throws Exception {
        StudentFees fees = openFees();
        waitFor("the receipts in the cache", () -> cached(fees, "11") == 2 && cached(fees, "12") == 2);
        StubServer.data.put("fee_receipts", new JSONArray());
        offline();

        RecyclerView list = receipts(fees, 2);
        assertReceipt(list.getChildAt(0), "Cash", "10000", "-", "-", "-", "-", "#2AA300");
        assertReceipt(list.getChildAt(1), "Cheque", "8000", "Cleared", "104522", "State Bank", "Deccan", "#2AA300");
    }

    /** Signs Asha in, opens "Fees" from the home screen and waits for the first year's figures. */
    private static StudentFees openFees() {
        signIn("1001", "asha123");
        StudentFees fees = start(StudentFees.class, fromHome("Fees"));
        waitFor("the figures", () -> text(fees, R.id.course_fees).length() > 0);
        return fees;
    }

    /** Clicks "View Details" and waits for the receipts list of the next screen to show the given number of rows. */
    private static RecyclerView receipts(StudentFees fees, int count) {
        click(fees, R.id.viewDetails);
        SingleStudentFees details = start(SingleStudentFees.class, next(fees));
        RecyclerView list = (RecyclerView) details.findViewById(R.id.my_recycler_view);
        waitFor("the receipts", () -> list.getChildCount() == count);
        return list;
    }

    private static int cached(Context context, String ayid) {
        Cursor cursor = new DBManager(context).getStudentFeesData(ayid);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    private static void assertFigures(StudentFees fees, String courseFees, String paid, String balance) {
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
        assertEquals(Color.parseColor(colour), ((ColorDrawable) row.findViewById(R.id.table).getBackground()).getColor());
    }
}
