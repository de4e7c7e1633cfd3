/*
 * Drives the staff attendance screens against the stub server: the lecture list, taking a new
 * lecture alone or shared with a co-professor, changing and deleting one, and what opens offline.
 * Private helpers turn the lecture list and the student list into pipe-joined text rows, so each
 * assertion compares plain strings. The open, classes and chooseClass helpers poll until the
 * asynchronous loads have set an adapter before returning. Some tests make the stub server fail on
 * the attendance path or switch the device offline, and then check what the local store or the
 * error handling shows.
 */
package vss.myandroid.dhruvil.vivacollege;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;
import vss.myandroid.dhruvil.vivacollege.activities.ListPopUpActivity;
import vss.myandroid.dhruvil.vivacollege.activities.MainActivitys;

/** Staff's lectures: the list, taking a lecture (alone or shared), changing and deleting one, offline too (seed: attendance.json, classes.json). */
public class StaffAttendanceTest extends AppTest {

    /**
     * The toast after a save or an update shows this text with its double quotes included.
     */
    private static final String SAVED = "\"Updated Successfully!!\"";

    @Test
    public void staffSeeTheirLecturesLatestFirst() {
        signIn("STF02", "priya123");
        // The list is reached through the home screen's Attendance entry, the way a user would
        // reach it.
        Intent list = fromHome("Attendance");
        wifiOnly();
        AttendanceLog log = start(AttendanceLog.class, list);
        List<String> logs = logs(log);
        // Sixteen lectures for this staff member; the first two rows show that the newest start
        // comes first.
        assertEquals(16, logs.size());
        assertEquals(asList("F.Y.B.Sc. Computer Science|Mathematics I|A|2026-12-10 11:00:00|2026-12-10 11:45:00",
                "S.Y.B.Sc. Computer Science|Discrete Mathematics|A|2026-12-09 12:00:00|2026-12-09 12:45:00"),
                logs.subList(0, 2));
        // The newest lecture opens with two students.
        assertEquals(2, students(open(log, 0)).size());
    }

    @Test
    public void aNewLectureShowsInTheListAndInTheStudentsCalendar() {
        signIn("STF01", "anil123");
        AttendanceLog log = start(AttendanceLog.class);
        logs(log);
        click(log, R.id.newpost);
        Student_attendance lecture = classes(start(Student_attendance.class, next(log)));
        // Months count from zero here, so 11 is December, as the shown text confirms.
        pickDate(lecture, R.id.datetext, 2026, 11, 5);
        assertEquals("5-Dec-2026", text(lecture, R.id.datetext));
        startAt(lecture, 10);
        // The end is filled in as the start plus 45 minutes: 10:00 gives 10:45:00.
        assertEquals("10:45:00", text(lecture, R.id.endtimetext));

        // Answering No to adding a professor goes straight to marking the first class's students.
        StudentDetailsAttendance marking = chooseClass(lecture, 0, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(asList("3|Kiran Anand Shah|false", "14|Asha Ravi Patil|false"), students(marking));
        // Only the second student is ticked, which the offline reopening below shows as present.
        tick(marking, 1);
        topic(marking, "", "Pointers again");
        click(marking, R.id.save);
        waitFor("the save", marking::isFinishing);
        assertEquals(SAVED, ShadowToast.getTextOfLatestToast());

        assertTrue(logs(start(AttendanceLog.class)).contains(
                "F.Y.B.Sc. Computer Science|Programming in C|A|2026-12-05 10:00:00|2026-12-05 10:45:00"));
        // kept for offline use: the lecture, and the class list
        DBManager db = new DBManager(RuntimeEnvironment.getApplication());
        // Going by the expected string, columns 13, 11 and 9 of the stored entry hold the subject,
        // the start and the topic.
        Cursor entry = db.getstudentEntry();
        assertTrue(entry.moveToFirst());
        assertEquals("Programming in C 2026-12-05 10:00:00 Pointers again",
                entry.getString(13) + " " + entry.getString(11) + " " + entry.getString(9));
        // Both students of the class are kept locally for this lecture.
        assertEquals(2, db.getStudentDetails("A", "21", "12", "STF01", "1", "301").getCount());
        // offline, the list shows the kept lecture, which opens with its marks and its topic
        offline();
        // Failing the attendance path as well as going offline means the list can only come from
        // the local store.
        StubServer.failing = "/VIVAAPI/attendance/";
        StudentLogAttendance kept = open(start(AttendanceLog.class), 0);
        assertEquals(asList("3|Kiran Anand Shah|false", "14|Asha Ravi Patil|true"), students(kept));
        topic(kept, "Pointers again", "Pointers again");
        // a colleague signed in on this phone keeps no class list of it
        online();
        // A second staff member signs in on the same device; opened offline, the kept lecture
        // shows no students for them.
        signIn("STF02", "priya123");
        offline();
        opensEmpty(start(AttendanceLog.class), 0);
        online();
        // Clears the failure so the calendar steps below reach the server.
        StubServer.failing = null;

        // On the student side, signing in and syncing, then picking the lecture's day, should list
        // exactly this lecture.
        MainActivitys calendar = AttendanceTest.openAttendance(AttendanceTest.signInAndSync());
        AttendanceTest.pick(calendar, "5/12/2026");
        ListView day = (ListView) start(ListPopUpActivity.class, waitForNext(calendar)).findViewById(R.id.listview);
        assertEquals(1, day.getAdapter().getCount());
        assertEquals("Programming in C present 10:00:00 ff008000", AttendanceTest.lecture(day, 0));
    }

    @Test
    public void aLectureSharedWithACoProfessorIsTheirsToo() throws Exception {
        signIn("STF01", "anil123");
        Student_attendance lecture = classes(start(Student_attendance.class));
        startAt(lecture, 14);
        // Position 3 is the shared class; answering Yes asks for co-professors instead of opening
        // the marking screen, so chooseClass returns null.
        chooseClass(lecture, 3, DialogInterface.BUTTON_POSITIVE);
        // The professor names load asynchronously, so the dialog can exist before it has a list
        // view.
        waitFor("the co-professors", () -> ShadowAlertDialog.getLatestAlertDialog().getListView() != null);
        AlertDialog professors = ShadowAlertDialog.getLatestAlertDialog();
        ListAdapter names = professors.getListView().getAdapter();
        assertEquals("Anil Ramesh Kulkarni|Priya Mohan Desai", names.getItem(0) + "|" + names.getItem(1));
        // Choosing the second name and confirming makes the next intent carry STF02 as emp_id.
        professors.getListView().performItemClick(null, 1, 1);
        professors.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent next = waitForNext(lecture);
        assertEquals("STF02", next.getStringExtra("emp_id"));

        StudentDetailsAttendance marking = start(StudentDetailsAttendance.class, next);
        waitFor("the students", () -> ((ListView) marking.findViewById(R.id.listview)).getAdapter() != null);
        assertEquals(asList("3|Neha Sunil Joshi|false", "9|Sameer Ashok Patil|false"), students(marking));
        tick(marking, 0);
        click(marking, R.id.save);
        waitFor("the save", marking::isFinishing);
        // The newest lectures row is the shared one: its log ID has a letter prefix and its emp_id
        // joins both staff IDs.
        JSONObject shared = StubServer.rows("lectures").get(StubServer.rows("lectures").size() - 1);
        assertEquals("L5045 STF01,STF02 Discrete Mathematics", shared.getString("log_id") + " "
                + shared.getString("emp_id") + " " + shared.getString("subject_name"));

        // Priya sees it among hers, and may delete it (a merged lecture).
        signIn("STF02", "priya123");
        AttendanceLog log = start(AttendanceLog.class);
        List<String> logs = logs(log);
        // Sixteen seeded lectures plus the shared one.
        assertEquals(17, logs.size());
        // The date is taken from the stored row instead of being written here, because the lecture
        // was created on the day the test runs.
        String row = "S.Y.B.Sc. Computer Science|Discrete Mathematics|A|" + shared.getString("date") + " 14:00:00|"
                + shared.getString("date") + " 14:45:00";
        StudentLogAttendance opened = open(log, logs.indexOf(row));
        assertEquals(asList("3|Neha Sunil Joshi|true", "9|Sameer Ashok Patil|false"), students(opened));
        // offline, nothing of this lecture is kept on Priya's phone (its id has a letter)
        offline();
        // The row is still listed offline, but tapping it yields no students.
        opensEmpty(log, logs.indexOf(row));
        online();
        // The delete goes through the screen opened while online.
        click(opened, R.id.deleteLog);
        waitFor("the delete", opened::isFinishing);
        assertFalse(logs(start(AttendanceLog.class)).contains(row));
    }

    @Test
    public void changingALectureIsSavedAndShownWhenReopened() {
        signIn("STF01", "anil123");
        StudentLogAttendance lecture = open(start(AttendanceLog.class), 0);
        assertEquals(asList("3|Kiran Anand Shah|false", "14|Asha Ravi Patil|true"), students(lecture));
        // Ticking both rows flips each one: the absent student becomes present and the present one
        // absent.
        tick(lecture, 0);
        tick(lecture, 1);
        topic(lecture, "Revision", "Revision of pointers");
        click(lecture, R.id.updateLog);
        waitFor("the update", lecture::isFinishing);
        assertEquals(SAVED, ShadowToast.getTextOfLatestToast());

        StudentLogAttendance again = open(start(AttendanceLog.class), 0);
        assertEquals(asList("3|Kiran Anand Shah|true", "14|Asha Ravi Patil|false"), students(again));
        topic(again, "Revision of pointers", "Revision of pointers");
    }

    @Test
    public void aDeletedLectureLeavesTheList() {
        signIn("STF01", "anil123");
        AttendanceLog log = start(AttendanceLog.class);
        List<String> before = logs(log);
        StudentLogAttendance lecture = open(log, 0);
        click(lecture, R.id.deleteLog);
        waitFor("the delete", lecture::isFinishing);
        // Deleting the first lecture removes exactly that row; the rest keep their order.
        assertEquals(before.subList(1, before.size()), logs(start(AttendanceLog.class)));
        // The first lecture's row on the server, log ID 5044, is gone too.
        assertNull(StubServer.find("lectures", "log_id", "5044"));
    }

    @Test
    public void theClassListHoldsEachClassOnceAfterAResume() {
        signIn("STF01", "anil123");
        // Built through a controller so the same activity can be paused and resumed.
        ActivityController<Student_attendance> screen = Robolectric.buildActivity(Student_attendance.class).setup();
        ListView list = (ListView) classes(screen.get()).findViewById(R.id.listview);
        ListAdapter first = list.getAdapter();
        screen.pause().resume();
        // Resuming reloads the classes into a new adapter; waiting for a different adapter object
        // makes the count of four below apply to the reloaded list, catching classes added twice.
        waitFor("the classes again", () -> list.getAdapter() != first);
        classes(screen.get());
    }

    @Test
    public void aFailedListSaysSoAndLeavesNoRequestThreads() {
        signIn("STF01", "anil123");
        // Baseline of Volley threads taken before the screen starts, for the final comparison.
        long threads = volleyThreads();
        StubServer.failing = "/VIVAAPI/attendance/";
        ActivityController<AttendanceLog> screen = Robolectric.buildActivity(AttendanceLog.class).setup();
        waitFor("the message", () -> screen.get().findViewById(R.id.snackbar_text) != null);
        assertEquals("Weak Connection , Please Try Again Later", snackbar(screen.get()));
        // The loading dialog has been closed after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Runs the lifecycle through to destroy, after which the request threads must stop.
        screen.pause().resume().pause().stop().destroy();
        waitFor("the request threads to end", () -> volleyThreads() == threads);
    }

    /** On a Wi-Fi-only tablet set to Tamil (whose am/pm differ from English). */
    @Test
    @Config(qualifiers = "ta")
    public void anEndBeforeTheStartIsRefused() {
        signIn("STF01", "anil123");
        wifiOnly();
        Student_attendance lecture = classes(start(Student_attendance.class));
        // A start of 11:00 and an end of 10:00 put the end before the start.
        startAt(lecture, 11);
        click(lecture, R.id.endtimetext);
        TimePickerDialog end = (TimePickerDialog) ShadowDialog.getLatestDialog();
        end.updateTime(10, 0);
        press(end, DialogInterface.BUTTON_POSITIVE);
        ((ListView) lecture.findViewById(R.id.listview)).performItemClick(null, 0, 0);
        // Answering No would open the marking screen, but the time check refuses with a toast and
        // no intent follows.
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals("Please select the Proper time", ShadowToast.getTextOfLatestToast());
        assertNull(next(lecture));
    }

    /** The live threads of Volley's request queues. */
    private static long volleyThreads() {
        // Counts by class-name prefix, so every Volley thread is counted, whichever queue started
        // it.
        return Thread.getAllStackTraces().keySet().stream()
                .filter(thread -> thread.getClass().getName().startsWith("com.android.volley.")).count();
    }

    /** The lectures that the list shows, once loaded: class|subject|division|start|end. */
    private static List<String> logs(AttendanceLog log) {
        ListView list = (ListView) log.findViewById(R.id.listview);
        // Loading is taken as finished once the list has an adapter.
        waitFor("the lectures", () -> list.getAdapter() != null);
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row view is built from the adapter directly, so rows off screen are read too.
            View row = list.getAdapter().getView(i, null, list);
            rows.add(text(row, R.id.classesText) + "|" + text(row, R.id.subjecttext) + "|" + text(row, R.id.divText)
                    + "|" + text(row, R.id.starttimetext) + "|" + text(row, R.id.endtimetext));
        }
        return rows;
    }

    /** Taps a lecture of the list and opens it, once its students have loaded. */
    private static StudentLogAttendance open(AttendanceLog log, int position) {
        // Waits for the list first; otherwise the tapped position might not exist yet.
        logs(log);
        ((ListView) log.findViewById(R.id.listview)).performItemClick(null, position, 0);
        StudentLogAttendance lecture = start(StudentLogAttendance.class, next(log));
        waitFor("the students", () -> ((ListView) lecture.findViewById(R.id.listview)).getAdapter() != null);
        return lecture;
    }

    /** Taps a lecture of the list offline, where nothing of it is kept: it opens without students. */
    private static void opensEmpty(AttendanceLog log, int position) {
        ((ListView) log.findViewById(R.id.listview)).performItemClick(null, position, 0);
        // A null adapter on the opened screen means no students were shown.
        assertNull(((ListView) start(StudentLogAttendance.class, next(log)).findViewById(R.id.listview)).getAdapter());
    }

    /** The staff member's classes, once loaded: four for STF01 (F.Y. C/A, C/B, Electronics/A; S.Y. Discrete/A). */
    private static Student_attendance classes(Student_attendance lecture) {
        ListView list = (ListView) lecture.findViewById(R.id.listview);
        waitFor("the classes", () -> list.getAdapter() != null);
        // Any count other than four fails, which also catches a list loaded twice.
        assertEquals(4, list.getAdapter().getCount());
        return lecture;
    }

    private static void startAt(Student_attendance lecture, int hour) {
        click(lecture, R.id.starttimetext);
        TimePickerDialog start = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Minutes are always set to zero.
        start.updateTime(hour, 0);
        press(start, DialogInterface.BUTTON_POSITIVE);
    }

    /** Taps a class, answers "Do You Want To Add Professor?" and, for "No", opens the marking screen once loaded. */
    private static StudentDetailsAttendance chooseClass(Student_attendance lecture, int position, int answer) {
        ((ListView) lecture.findViewById(R.id.listview)).performItemClick(null, position, 0);
        press(ShadowAlertDialog.getLatestAlertDialog(), answer);
        // Only No leads to the marking screen; Yes opens the professor chooser, which the caller
        // handles.
        if (answer != DialogInterface.BUTTON_NEGATIVE) {
            return null;
        }
        StudentDetailsAttendance marking = start(StudentDetailsAttendance.class, waitForNext(lecture));
        waitFor("the students", () -> ((ListView) marking.findViewById(R.id.listview)).getAdapter() != null);
        return marking;
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Runs the main looper's pending tasks, so whatever the click posted (a toast, a dialog,
        // an intent) has happened before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The students' rows (InteractiveArrayAdapter2, under the header): roll no|name|present. */
    private static List<String> students(Activity screen) {
        ListAdapter adapter = adapter(screen);
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // With no convertView or parent, each row is built afresh from the adapter's data.
            View row = adapter.getView(i, null, null);
            rows.add(text(row, R.id.rollnotext) + "|" + text(row, R.id.nametext) + "|"
                    + ((CheckBox) row.findViewById(R.id.check)).isChecked());
        }
        return rows;
    }

    private static ListAdapter adapter(Activity screen) {
        // The list has a header, so its adapter is a HeaderViewListAdapter; unwrapping it keeps
        // the header out of the positions that students and tick use.
        return ((HeaderViewListAdapter) ((ListView) screen.findViewById(R.id.listview)).getAdapter()).getWrappedAdapter();
    }

    private static void tick(Activity screen, int position) {
        // The click lands on a newly built row, so the later reads only see it if the change
        // reaches the adapter's data.
        adapter(screen).getView(position, null, null).findViewById(R.id.check).performClick();
    }

    /** Opens "Lecture Topic", checks the topic it shows, and gives the new one. */
    private static void topic(Activity screen, String shown, String topic) {
        click(screen, R.id.lecturetopic);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText input = (EditText) dialog.findViewById(R.id.et_input);
        // The dialog must first show the current topic: empty for a new lecture, the saved one
        // when reopening.
        assertEquals(shown, input.getText().toString());
        input.setText(topic);
        press(dialog, DialogInterface.BUTTON_POSITIVE);
    }
}
