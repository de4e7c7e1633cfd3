/*
 * Robolectric tests of the student's attendance: signInAndSync signs in, runs the two sync
 * services in the order the home screen starts them and waits for the month totals. The tests then
 * read the cached month rows, or open the attendance calendar, page back to a seeded day with
 * pick, and compare the shown totals, the lecture list it starts and the empty-day Snackbar.
 * Helpers search the calendar's view tree for a day cell by its d/m/yyyy text and flatten list
 * rows and cursor rows into strings for comparison.
 */
package vss.myandroid.dhruvil.vivacollege;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import vss.myandroid.dhruvil.vivacollege.Services.AttendanceService;
import vss.myandroid.dhruvil.vivacollege.Services.StudentAttendanceCountMonth;
import vss.myandroid.dhruvil.vivacollege.activities.ListPopUpActivity;
import vss.myandroid.dhruvil.vivacollege.activities.MainActivitys;
import vss.myandroid.dhruvil.vivacollege.views.CalendarDayView;

/** The student's attendance: the sync after sign-in, and the calendar's days (seed: stubs/server/data/attendance.json). */
public class AttendanceTest extends AppTest {

    @Test
    public void syncAfterSignInFillsMonthTotals() {
        signInAndSync();
        Cursor months = new DBManager(RuntimeEnvironment.getApplication()).getAttendanceMothwise();
        assertEquals(2, months.getCount());
        months.moveToFirst();
        // Columns run year, month, name, total, absent, present: December has 12 lectures, 1
        // absent and 11 present, and its row comes before November's.
        assertEquals("2026 12 December 12 1 11", row(months));
        months.moveToNext();
        assertEquals("2026 11 November 16 3 13", row(months));
        months.close();
    }

    @Test
    public void dayWithLecturesShowsTotalsAndItsLectures() {
        MainActivitys calendar = openAttendance(signInAndSync());
        pick(calendar, "23/11/2026");
        assertEquals("23", text(calendar, R.id.activity_main_text_day_of_month));
        assertEquals("Monday", text(calendar, R.id.activity_main_text_day_of_week));
        // The screen shows the picked day's month totals in the order total, attended, absent,
        // matching November's 16/13/3 above.
        assertEquals("16 13 3", totals(calendar));

        // A day with lectures starts the list screen, which repeats the day's number and name.
        ListPopUpActivity list = start(ListPopUpActivity.class, waitForNext(calendar));
        assertEquals("23 Monday", text(list, R.id.activity_main_text_day_of_month) + " "
                + text(list, R.id.activity_main_text_day_of_week));
        ListView lectures = (ListView) list.findViewById(R.id.listview);
        assertEquals(2, lectures.getAdapter().getCount());
        // Each row reads subject, presence, start time and the row's background colour as ARGB
        // hex, which differs between present and absent.
        assertEquals("Programming in C present 09:00:00 ff008000", lecture(lectures, 0));
        assertEquals("Mathematics I absent 11:00:00 ffff0000", lecture(lectures, 1));
    }

    @Test
    public void dayWithoutLecturesSaysSoAndShowsMonthTotals() {
        MainActivitys calendar = openAttendance(signInAndSync());
        pick(calendar, "5/12/2026");
        // The Snackbar appears only after background work, so wait for its view rather than
        // reading it at once.
        waitFor("the Snackbar", () -> calendar.findViewById(R.id.snackbar_text) != null);
        assertEquals("No Attendance On This Date Yet", text(calendar, R.id.snackbar_text));
        assertEquals(View.VISIBLE, calendar.findViewById(R.id.norecords).getVisibility());
        assertEquals("12 11 1", totals(calendar));
        // An empty day starts no lecture list.
        assertNull(next(calendar));
    }

    /** Signs Asha in; the home screen then starts the sync, whose two services run here as the system would. */
    static MainActivity signInAndSync() {
        signIn("1001", "asha123");
        MainActivity home = start(MainActivity.class);
        // Order matters: run discards any started service that it is not looking for.
        run(AttendanceService.class);
        run(StudentAttendanceCountMonth.class);
        // The month totals service fills a static list; waiting on it ensures the totals exist
        // before the calendar opens.
        waitFor("the month totals", () -> StudentAttendanceCountMonth.getdata1().size() > 0);
        return home;
    }

    private static void run(Class<? extends Service> service) {
        // A one-slot array lets the lambda store the intent it finds.
        Intent[] intent = new Intent[1];
        waitFor(service.getSimpleName(), () -> {
            // Each call takes the next started service off the list, so non-matching intents are
            // dropped for good.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (next != null && next.getComponent().getClassName().equals(service.getName())) {
                intent[0] = next;
            }
            return intent[0] != null;
        });
        Robolectric.buildService(service, intent[0]).create().startCommand(0, 1);
    }

    static MainActivitys openAttendance(MainActivity home) {
        return start(MainActivitys.class, open(home, "Attendance"));
    }

    /** Goes back through the months until the day shows, and taps it. */
    static void pick(MainActivitys calendar, String date) {
        // Allows 240 months back from today's month before failing.
        for (int i = 0; i < 240; i++) {
            CalendarDayView day = find(calendar.findViewById(R.id.calendar_days), date);
            if (day != null) {
                day.performClick();
                return;
            }
            click(calendar, R.id.calendar_previous);
        }
        fail("no day " + date);
    }

    private static CalendarDayView find(View view, String date) {
        // Matches CalendarDate's text, which has no leading zeros, so dates must be written as
        // "5/12/2026", not "05/12/2026".
        if (view instanceof CalendarDayView && ((CalendarDayView) view).getDate().toString().equals(date)) {
            return (CalendarDayView) view;
        }
        // The instanceof check in the condition makes the loop skip leaf views.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            CalendarDayView found = find(((ViewGroup) view).getChildAt(i), date);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String totals(MainActivitys calendar) {
        return text(calendar, R.id.texttotalLectures) + " " + text(calendar, R.id.textlecturesAttendant) + " "
                + text(calendar, R.id.textlecturesAbsent);
    }

    static String lecture(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        // The row background must be a ColorDrawable, or this cast fails.
        ColorDrawable colour = (ColorDrawable) row.findViewById(R.id.relative1).getBackground();
        assertNotNull(colour);
        return text(row, R.id.subject_name) + " " + text(row, R.id.present) + " " + text(row, R.id.time) + " "
                + Integer.toHexString(colour.getColor());
    }

    private static String row(Cursor cursor) {
        StringBuilder row = new StringBuilder(cursor.getString(0));
        // Joins the six columns 0 to 5 with spaces.
        for (int i = 1; i < 6; i++) {
            row.append(' ').append(cursor.getString(i));
        }
        return row.toString();
    }
}
