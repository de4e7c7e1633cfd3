/*
 * Drives staff attendance reports against the stub server's lectures of November 2026. Dates are
 * picked with months counted from 0, so 10 is November. logReport and classForm bring a screen to
 * its loaded state, barReport fills the class form's dates and starts the chart screen from the
 * intent the form sends, and sheet reads the .xls file a download offers through its viewing
 * intent. The chart is checked by drawing the BarChart onto a Robolectric canvas and reading back
 * its recorded rectangles and texts. StubServer.failing and the external storage state are
 * switched to make a request fail or to allow or block writing a file.
 */
package vss.myandroid.dhruvil.vivacollege;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.github.mikephil.charting.charts.BarChart;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLegacyCanvas;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubserver.StubServer;

/** Staff's attendance reports: the log report and its Excel file, the class chart and the class register. */
public class ReportsTest extends AppTest {

    /**
     * One entry per lecture from the 16th to the 18th, in list order: date, branch with division,
     * time, log type and remark, joined by "|" as the report's rows are read below.
     */
    private static final List<String> LOGS = asList(
            "2026-11-16|F.Y.B.Sc. Computer Science - A|09:00:00 - 09:45:00|Attendance|Variables and types",
            "2026-11-17|F.Y.B.Sc. Computer Science - A|10:00:00 - 10:45:00|Attendance|Number systems",
            "2026-11-17|F.Y.B.Sc. Computer Science - B|11:00:00 - 11:45:00|Attendance|Variables and types",
            "2026-11-18|F.Y.B.Sc. Computer Science - A|09:00:00 - 09:45:00|Attendance|Operators");

    @Test
    public void staffPickAReportType() {
        signIn("STF01", "anil123");
        AttendanceLogReportPopUp popUp = start(AttendanceLogReportPopUp.class, fromHome("Attendance Report"));
        click(popUp, R.id.attendanceLogReport);
        assertEquals(AttendanceLogReport.class.getName(), next(popUp).getComponent().getClassName());
        click(popUp, R.id.attendanceReport);
        assertEquals(AttendanceReport.class.getName(), next(popUp).getComponent().getClassName());
    }

    @Test
    public void logReportListsTheLecturesOfTheDates() {
        AttendanceLogReport report = logReport();
        ListView list = (ListView) report.findViewById(R.id.listview);
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.add(text(row, R.id.datetext) + "|" + text(row, R.id.branchtext) + "|" + text(row, R.id.timetext)
                    + "|" + text(row, R.id.logtext) + "|" + text(row, R.id.remarktext));
        }
        assertEquals(LOGS, rows);
    }

    @Test
    public void logReportsExcelFileHoldsItsLecturesWithTheirSubjects() throws Exception {
        AttendanceLogReport report = logReport();
        // First the Excel request fails and shows a snackbar; then storage is mounted so the file
        // can be written and offered to a viewer.
        StubServer.failing = "/Attendanceexcel/";
        click(report, R.id.getreportexcel);
        waitFor("the message", () -> report.findViewById(android.support.design.R.id.snackbar_text) != null);
        assertEquals("Something Went Wrong Please Try Again Later", snackbar(report));
        StubServer.failing = null;
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(report, R.id.getreportexcel);
        Intent view = waitForNext(report);
        List<String> sheet = sheet(view, "Attendancelog");
        assertEquals("Date|Branch|Subject|Time|Log Type|Remark", sheet.get(0));
        // Subjects per lecture, by position in LOGS; the sheet puts them in a column between
        // branch and time.
        List<String> subjects = asList("Programming in C", "Digital Electronics", "Programming in C", "Programming in C");
        // For example, the first row must read "2026-11-16|F.Y.B.Sc. Computer Science -
        // A|Programming in C|09:00:00 - 09:45:00|Attendance|Variables and types".
        for (int i = 0; i < LOGS.size(); i++) {
            String[] log = LOGS.get(i).split("\\|");
            assertEquals(log[0] + "|" + log[1] + "|" + subjects.get(i) + "|" + log[2] + "|" + log[3] + "|" + log[4],
                    sheet.get(i + 1));
        }
        assertEquals(LOGS.size() + 1, sheet.size());
        try (HSSFWorkbook workbook = workbook(view)) {
            // Each of the six columns has a width of 7500.
            for (int i = 0; i < 6; i++) {
                assertEquals(7500, workbook.getSheet("Attendancelog").getColumnWidth(i));
            }
        }
    }

    @Test
    public void classChartStacksEachDaysPresentAndAbsent() throws Exception {
        // Besides Asha, Kiran is marked (absent) in the lecture of the 16th.
        StubServer.find("lectures", "log_id", "5001").getJSONArray("presence")
                .put(new JSONObject().put("stud_id", "1004").put("is_present", false).put("remark", ""));
        signIn("STF01", "anil123");
        wifiOnly();
        AttendanceBarReport chart = barReport(classForm(), 16, 10, 25);
        BarChart bars = (BarChart) chart.findViewById(R.id.chart1);
        // Waits until a draw records at least one rectangle, then runs the main looper three more
        // seconds of clock time before taking the drawing that is checked.
        waitFor("the bars", () -> drawn(bars).getRectPaintHistoryCount() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        ShadowLegacyCanvas canvas = drawn(bars);

        // each bar: its parts from the bottom up, in lectures (P green, A red); a part starts where the last ended
        float unit = Float.MAX_VALUE;
        for (int i = 0; i < canvas.getRectPaintHistoryCount(); i++) {
            unit = Math.min(unit, canvas.getDrawnRect(i).bottom - canvas.getDrawnRect(i).top);
        }
        List<String> stacks = new ArrayList<String>();
        ShadowCanvas.RectPaintHistoryEvent last = null;
        for (int i = 0; i < canvas.getRectPaintHistoryCount(); i++) {
            ShadowCanvas.RectPaintHistoryEvent part = canvas.getDrawnRect(i);
            int color = part.paint.getColor();
            // Height in lectures plus its colour letter: a part twice the unit height in green
            // gives "2P", and an unknown colour gives "?".
            String mark = Math.round((part.bottom - part.top) / unit)
                    + (color == 0xff2aa300 ? "P" : color == 0xffff0000 ? "A" : "?");
            // A part with the same left edge whose bottom meets the previous part's top sits on it
            // in the same bar, so it is appended with "+".
            if (last != null && last.left == part.left && last.top == part.bottom) {
                stacks.set(stacks.size() - 1, stacks.get(stacks.size() - 1) + "+" + mark);
            } else {
                stacks.add(mark);
            }
            last = part;
        }
        // Five days (16, 18, 20, 23, 25): on the 16th one present (Asha) under one absent (Kiran),
        // on the 18th one absent, then one present each day.
        assertEquals(asList("1P+1A", "1A", "1P", "1P", "1P"), stacks);
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < canvas.getTextHistoryCount(); i++) {
            texts.add(canvas.getDrawnTextEvent(i).text);
        }
        // Index 0 means the drawn texts start with exactly this sequence; the whole text list is
        // the failure message.
        assertEquals(texts.toString(), 0, Collections.indexOfSubList(texts,
                asList("0", "2", "1", "1", "1", "1", "1", "1", "16", "18", "20", "23", "25", "Present", "Absent",
                        "Attendance Report")));
    }

    @Test
    public void classRegisterHasAStudentsMarksPerLectureTotalsAndPercentage() throws Exception {
        signIn("STF01", "anil123");
        // nine days of lectures: too many for the chart
        AttendanceBarReport chart = barReport(classForm(), 16, 11, 4);
        // Beyond the chart's limit, the screen shows this snackbar and offers only the Excel file.
        waitFor("the message", () -> snackbar(chart).equals("No Preview Available You Can Download The Excel"));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(chart, R.id.getexcel);
        Intent view = waitForNext(chart);
        List<String> sheet = sheet(view, "AttendancelogExcel");
        String days = "16-11-2026|18-11-2026|20-11-2026|23-11-2026|25-11-2026|27-11-2026|30-11-2026|02-12-2026|04-12-2026";
        String times = String.join("|", Collections.nCopies(9, "09:00:00   -  09:45:00 AM"));
        // Asha is present at 8 of 9 lectures of 45 minutes: 8 × 45 = 360 minutes gives 6.00 total
        // hours, and 8 / 9 gives 88.89 percent; Kiran has no marks, so every lecture shows "-" and
        // every total is 0.
        assertEquals(asList("From Date:-  16-11-2026        To Date:-  04-12-2026|",
                "Roll No|Student ID|Student Name|" + days + "|Total Hours|Total Present Count|Total Absent Count|Percentage",
                "|||" + times + "|", "|||" + String.join("|", Collections.nCopies(9, "45")) + "|",
                "3|1004|Kiran Anand Shah|-|-|-|-|-|-|-|-|-|0.00|0|0|0.00",
                "14|1001|Asha Ravi Patil|P|A|P|P|P|P|P|P|P|6.00|8|1|88.89"), sheet);
        try (HSSFWorkbook workbook = workbook(view)) {
            // The first three columns (roll number, id and name) have a width of 9000.
            for (int i = 0; i < 3; i++) {
                assertEquals(9000, workbook.getSheet("AttendancelogExcel").getColumnWidth(i));
            }
        }
    }

    @Test
    public void aFailedRequestClosesItsDialogAndSaysSo() throws Exception {
        signIn("STF01", "anil123");
        AttendanceLogReport log = start(AttendanceLogReport.class);
        pickDate(log, R.id.fromDate, 2026, 10, 16);
        pickDate(log, R.id.toDate, 2026, 10, 18);
        // The report request fails; its dialog must still close and the snackbar must say so.
        StubServer.failing = "getattendancereport";
        click(log, R.id.getreport);
        waitFor("the dialog to close", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Something Went Wrong! Please Try Again Later", snackbar(log));

        // the class register of two days: its download fails, then its file can't be written, then it opens
        AttendanceBarReport chart = barReport(classForm(), 16, 10, 18);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        StubServer.failing = "/api/Attendanceexcel/";
        click(chart, R.id.getexcel);
        waitFor("the dialog to close", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Something Went Wrong Please Try Again Later", snackbar(chart));
        assertNull(next(chart));
        StubServer.failing = null;
        // With storage removed the file cannot be written, so no viewer intent is started.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        click(chart, R.id.getexcel);
        waitFor("the dialog to close", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(next(chart));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(chart, R.id.getexcel);
        // Over two days Asha has one present lecture: 45 minutes gives 0.75 hours, and 1 of 2
        // gives 50.00 percent.
        assertEquals(asList("From Date:-  16-11-2026        To Date:-  18-11-2026|",
                "Roll No|Student ID|Student Name|16-11-2026|18-11-2026|Total Hours|Total Present Count|Total Absent Count|Percentage",
                "|||09:00:00   -  09:45:00 AM|09:00:00   -  09:45:00 AM|", "|||45|45|",
                "3|1004|Kiran Anand Shah|-|-|0.00|0|0|0.00", "14|1001|Asha Ravi Patil|P|A|0.75|1|1|50.00"),
                sheet(waitForNext(chart), "AttendancelogExcel"));
    }

    @Test
    public void aMissingDateOrDatesOutOfOrderAreRefused() {
        signIn("STF01", "anil123");
        AttendanceLogReport log = start(AttendanceLogReport.class);
        // With no From date the report is refused before any request; after picking it, the
        // missing To date is reported next.
        click(log, R.id.getreport);
        assertEquals("Please Select From date", snackbar(log));
        pickDate(log, R.id.fromDate, 2026, 10, 16);
        click(log, R.id.getreport);
        assertEquals("Please Select To date", snackbar(log));

        AttendanceReport form = classForm();
        click(form, R.id.viewReport);
        assertEquals("Select The From Date", snackbar(form));
        pickDate(form, R.id.fromDatetext, 2026, 10, 25);
        // the To Date picker, opened and cancelled, leaves the date unset
        click(form, R.id.toDatetext);
        ShadowDialog.getLatestDialog().cancel();
        click(form, R.id.viewReport);
        assertEquals("Select The To Date", snackbar(form));
        pickDate(form, R.id.toDatetext, 2026, 10, 16);
        click(form, R.id.viewReport);
        // From the 25th to the 16th is out of order, so it is refused and no chart screen is
        // started.
        assertEquals("Select The Dates Properly", snackbar(form));
        assertNull(next(form));
    }

    /** The log report of Anil's lectures from the 16th to the 18th of November, once loaded. */
    private static AttendanceLogReport logReport() {
        signIn("STF01", "anil123");
        AttendanceLogReport report = start(AttendanceLogReport.class);
        pickDate(report, R.id.fromDate, 2026, 10, 16);
        pickDate(report, R.id.toDate, 2026, 10, 18);
        // The picked dates show as year, short month name and day.
        assertEquals("2026-Nov-16 2026-Nov-18", text(report, R.id.fromDate) + " " + text(report, R.id.toDate));
        click(report, R.id.getreport);
        // The Excel button becomes visible once the report has loaded, so it serves as the sign
        // that loading finished.
        waitFor("the report", () -> report.findViewById(R.id.getreportexcel).getVisibility() == View.VISIBLE);
        return report;
    }

    /** The class chart's form, once its choices have loaded: Anil's first class, F.Y. semester 1, A, C. */
    private static AttendanceReport classForm() {
        AttendanceReport form = start(AttendanceReport.class);
        Spinner subjects = (Spinner) form.findViewById(R.id.subjectspinner);
        waitFor("the subjects", () -> subjects.getAdapter() != null && subjects.getAdapter().getCount() > 0);
        // Idling the main looper lets the spinners' selections settle before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> chosen = new ArrayList<String>();
        for (int id : new int[]{R.id.coursespinner, R.id.semesterspinner, R.id.divBatchspinner, R.id.subjectspinner}) {
            chosen.add(String.valueOf(((Spinner) form.findViewById(id)).getSelectedItem()));
        }
        assertEquals(asList("F.Y.B.Sc. Computer Science", "1", "A", "Programming in C"), chosen);
        return form;
    }

    /** Views the class chart from a day of November 2026 to a day of a month of 2026 (from 0). */
    private static AttendanceBarReport barReport(AttendanceReport form, int from, int toMonth, int to) {
        pickDate(form, R.id.fromDatetext, 2026, 10, from);
        pickDate(form, R.id.toDatetext, 2026, toMonth, to);
        click(form, R.id.viewReport);
        // The form's View Report click sends the intent that starts the chart screen with the
        // chosen class and dates.
        return start(AttendanceBarReport.class, next(form));
    }

    /** What the chart draws now. */
    private static ShadowLegacyCanvas drawn(BarChart chart) {
        // The bitmap is sized to the laid-out chart so the whole chart is drawn.
        Canvas canvas = new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888));
        chart.draw(canvas);
        return Shadow.extract(canvas);
    }

    /** The rows of the .xls file that the intent offers to a viewer: its cells' texts, trimmed, joined by "|". */
    private static List<String> sheet(Intent view, String name) throws Exception {
        List<String> rows = new ArrayList<String>();
        try (HSSFWorkbook workbook = workbook(view)) {
            for (Row row : workbook.getSheet(name)) {
                List<String> cells = new ArrayList<String>();
                // getLastCellNum is one past the last cell's index, and missing cells become "" so
                // each value keeps its column, e.g. "|||45|45|".
                for (int i = 0; i < row.getLastCellNum(); i++) {
                    Cell cell = row.getCell(i);
                    cells.add(cell == null ? "" : cell.toString().trim());
                }
                rows.add(String.join("|", cells));
            }
        }
        return rows;
    }
}
