/*
 * Drives the students screens against StubServer: staff search of students, the student card
 * opened from a search result, and a group's roll list with its Excel export. Most tests sign in,
 * then go from screen to screen by starting the Intent the previous screen fired. They wait on
 * visible state, because the screens fill in after they start. Failures are caused by naming a
 * request in StubServer.failing. The tests then expect the weak-connection message, a closed
 * loading dialog and, in most cases, the screen finishing.
 */
package vss.myandroid.dhruvil.vivacollege;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

public class StudentsTest extends AppTest {

    @Test
    public void staffSearchesTheStudentsOfTheirGroupsByIdFirstOrLastName() {
        // Each expected row is full name, student id, roll number and class, in the layout order
        // that rows() collects them.
        signIn("STF02", "priya123");
        // Only the target class of the home screen's "Student Information" Intent is checked;
        // search() starts the form itself.
        assertEquals(StudentsInformation.class.getName(), fromHome("Student Information").getComponent().getClassName());
        assertEquals(asList("Neha Sunil Joshi|1003|3|S.Y.B.Sc. Computer Science"), rows(search("1003", "", "")));
        // Lowercase "sam" matches "Sameer", so a partial first name in either case is enough.
        assertEquals(asList("Sameer Ashok Patil|1006|9|S.Y.B.Sc. Computer Science"), rows(search("", "sam", "")));
        // Asha Patil (1001) is in group 21, which STF02 does not teach.
        assertEquals(asList("Sameer Ashok Patil|1006|9|S.Y.B.Sc. Computer Science"), rows(search("", "", "Patil")));
    }

    @Test
    public void searchThatMatchesNobodyOrHasNoFieldIsAnswered() {
        signIn("STF02", "priya123");
        StudentsInformation form = start(StudentsInformation.class);
        // With all three fields empty, the form itself refuses: a toast and no next screen.
        click(form, R.id.submit);
        assertEquals("Please Enter Atleast One Parameter To Search", ShadowToast.getTextOfLatestToast());
        assertNull(next(form));

        // Asha (1001) exists, but in a group of STF01's.
        StudentsInformationList list = search("1001", "", "");
        // A search that matches nobody shows no empty list. The list screen fires a CommonPopup
        // and finishes, which is why search() also stops waiting once the list is finishing.
        Intent popup = waitForNext(list);
        assertTrue(list.isFinishing());
        assertEquals("No Student Found ", text(start(CommonPopup.class, popup), R.id.errormessage));

        // The failed search gives the weak-connection message instead of rows; the list finishes
        // and its loading dialog is closed.
        StubServer.failing = "searchstudentInfo";
        list = search("1003", "", "");
        assertEquals("Weak Connection , Please Try Again Later", waitForNext(list).getStringExtra("message"));
        assertTrue(list.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void tappingAStudentShowsTheirCard() throws Exception {
        signIn("STF02", "priya123");
        wifiOnly();
        StudentsInformationList list = search("", "Sameer", "");
        ListView listView = (ListView) list.findViewById(R.id.lvPcsPost);
        // The clicked view comes from row(), not from the laid-out list. The card's Intent carries
        // the student id as "studids".
        listView.performItemClick(row(listView, 0), 0, 0);
        Intent card = waitForNext(list);
        assertEquals("1006", card.getStringExtra("studids"));

        StudentsListPopUp popUp = start(StudentsListPopUp.class, card);
        // The card fills its fields after it starts, so every field is read only after the id
        // field is non-empty.
        waitFor("the card", () -> !text(popUp, R.id.stud_idtext).isEmpty());
        assertEquals("1006", text(popUp, R.id.stud_idtext));
        assertEquals("Sameer Ashok Patil", text(popUp, R.id.nametext));
        assertEquals("XXXXXXXXXX", text(popUp, R.id.parentsnotext));
        assertEquals("2000-03-17", text(popUp, R.id.dobtext));
        assertEquals("6 Hill Road, Pune", text(popUp, R.id.addresstext));
        // the 32-pixel photo from the server, not the 48-pixel placeholder
        ImageView photo = (ImageView) popUp.findViewById(R.id.stud_Image);
        // A width of 32 rather than 48 shows the bitmap came from the server's answer.
        assertEquals(32, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());

        StubServer.failing = "SearchStudentInfoSpecfic";
        assertCardFails(card, "Weak Connection , Please Try Again Later");
        StubServer.failing = null;
        // With the failure cleared and "moreStudents" emptied, the card's request succeeds but
        // finds no student. That is a second failure path, and its message includes the quote
        // marks.
        StubServer.data.put("moreStudents", new JSONArray());
        assertCardFails(card, "\"No Data Found\"");
    }

    /** Opens the card and waits for the failure popup that replaces it, with the loading closed. */
    private static void assertCardFails(Intent card, String message) {
        StudentsListPopUp popUp = start(StudentsListPopUp.class, card);
        Intent popup = waitForNext(popUp);
        // Class name and message are compared as one string, so a mismatch in either shows both.
        assertEquals(Popup.class.getName() + " " + message,
                popup.getComponent().getClassName() + " " + popup.getStringExtra("message"));
        assertTrue(popUp.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void rollListOfAGroupAndItsExcelFile() throws Exception {
        signIn("STF01", "anil123");
        StudentRollNo roll = start(StudentRollNo.class, fromHome("Roll No List"));
        // card1 turns visible once the roll list has loaded, which is the signal that the list and
        // spinner are ready.
        waitFor("the roll list", () -> roll.findViewById(R.id.card1).getVisibility() == View.VISIBLE);
        assertEquals("F.Y.B.Sc. Computer Science", ((Spinner) roll.findViewById(R.id.spinner)).getSelectedItem());
        // Rows come in ascending roll number (3, 7, 14, 21); each is id, name, roll number and
        // category.
        List<String> expected = asList("1004|Kiran Anand Shah|3|OBC", "1002|Rahul Vijay More|7|Open",
                "1001|Asha Ravi Patil|14|Open", "1005|Pooja Nitin Kale|21|SC");
        assertEquals(expected, rows((ListView) roll.findViewById(R.id.listview)));

        // External storage is reported as mounted before the export is asked for. The screen then
        // fires an ACTION_VIEW Intent for the .xls file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(roll, R.id.getexcel);
        Intent view = next(roll);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/vnd.ms-excel", view.getType());
        String path = view.getData().getPath();
        // The file name is the group name followed directly by "RollNolist.xls", with no
        // separator.
        assertTrue(path, path.endsWith("F.Y.B.Sc. Computer ScienceRollNolist.xls"));
        List<String> sheetRows = new ArrayList<String>();
        try (HSSFWorkbook workbook = workbook(view)) {
            Sheet sheet = workbook.getSheet("RollNoList");
            for (Row row : sheet) {
                sheetRows.add(row.getCell(0) + "|" + row.getCell(1) + "|" + row.getCell(2) + "|" + row.getCell(3));
            }
        }
        // The sheet is the padded header row followed by exactly the list's rows, in the same
        // order.
        List<String> withHeader = new ArrayList<String>(asList("  Student Id  |  Student Name  |  Roll No  |  Category  "));
        withHeader.addAll(expected);
        assertEquals(withHeader, sheetRows);

        // S.Y. has two students; each of its file's columns is as wide (Robolectric's one-argument setSelection reports the choice twice)
        ((Spinner) roll.findViewById(R.id.spinner)).setSelection(1, false);
        waitFor("S.Y.'s roll list", () -> ((ListView) roll.findViewById(R.id.listview)).getAdapter().getCount() == 2);
        click(roll, R.id.getexcel);
        try (HSSFWorkbook workbook = workbook(next(roll))) {
            Sheet sheet = workbook.getSheet("RollNoList");
            // All four columns are 7500 in POI's width unit, 1/256 of a character width.
            assertEquals(asList(7500, 7500, 7500, 7500), asList(sheet.getColumnWidth(0), sheet.getColumnWidth(1),
                    sheet.getColumnWidth(2), sheet.getColumnWidth(3)));
        }

        // Taken off group 21 since signing in: the list is that of the group the server gives.
        StubServer.find("staff", "emp_id", "STF01").put("Group_name", "22");
        // Started with no Intent from the home screen, the list has 2 rows, the same count as S.Y.
        // gave above.
        StudentRollNo moved = start(StudentRollNo.class);
        waitFor("S.Y.'s roll list", () -> moved.findViewById(R.id.card1).getVisibility() == View.VISIBLE);
        assertEquals(2, ((ListView) moved.findViewById(R.id.listview)).getAdapter().getCount());
    }

    @Test
    public void failedRollListRequestsCloseTheLoadingAndSaySo() {
        signIn("STF01", "anil123");
        Intent rollList = fromHome("Roll No List");
        // A failed roll-info request must show the weak-connection popup and close the loading
        // dialog. Finishing is only required in the group-lookup case below.
        StubServer.failing = "getStudentRollInfo";
        StudentRollNo roll = start(StudentRollNo.class, rollList);
        assertEquals("Weak Connection , Please Try Again Later", waitForNext(roll).getStringExtra("message"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        StubServer.failing = "getGroupId";
        // The same Intent from the home screen is reused; only the failing request differs.
        roll = start(StudentRollNo.class, rollList);
        assertEquals("Weak Connection , Please Try Again Later", waitForNext(roll).getStringExtra("message"));
        assertTrue(roll.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Fills the search form, submits it and opens the result list that it starts, once the list has loaded. */
    private static StudentsInformationList search(String id, String first, String last) {
        StudentsInformation form = start(StudentsInformation.class);
        type(form, R.id.textInputLayoutStudidtext, id);
        type(form, R.id.textInputLayoutFirstnametext, first);
        type(form, R.id.textInputLayoutlastnametext, last);
        click(form, R.id.submit);
        // Starting the list screen from the Intent the form fired is what runs the search.
        StudentsInformationList list = start(StudentsInformationList.class, waitForNext(form));
        ListView listView = (ListView) list.findViewById(R.id.lvPcsPost);
        // A search with no match finishes the list without ever setting an adapter, so waiting for
        // the adapter alone would time out.
        waitFor("the search", () -> listView.getAdapter() != null || list.isFinishing());
        return list;
    }

    private static List<String> rows(StudentsInformationList list) {
        return rows((ListView) list.findViewById(R.id.lvPcsPost));
    }

    /** Each row's texts, joined by "|". */
    private static List<String> rows(ListView listView) {
        List<String> rows = new ArrayList<String>();
        // The count comes from the adapter, not the ListView's children, so rows that would be off
        // screen are included.
        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            ViewGroup row = (ViewGroup) row(listView, i);
            List<String> texts = new ArrayList<String>();
            collect(row, texts);
            rows.add(String.join("|", texts));
        }
        return rows;
    }

    private static View row(ListView listView, int position) {
        ListAdapter adapter = listView.getAdapter();
        // With null as the view to reuse, the adapter builds a fresh row each call, which works
        // before the ListView has laid out any children.
        return adapter.getView(position, null, listView);
    }

    // The texts of the views that have ids (the data, not the labels).
    private static void collect(View view, List<String> texts) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        } else if (view instanceof TextView && view.getId() != View.NO_ID) {
            texts.add(((TextView) view).getText().toString());
        }
    }
}
