package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

import static stubserver.StubServer.find;
import static stubserver.StubServer.on;
import static stubserver.StubServer.rows;

/**
 * Staff's attendance reports, computed from the "lectures" (see Attendance and Lectures): the log of one's lectures
 * in a date range (a list and its Excel rows), the choices of the class chart (a staff member's semesters, divisions
 * and subjects of a group, from "staffClasses" and "subjects"), a class's present and absent marks per day, and the
 * class register (each student of the class with the marks per lecture, totals and percentage).
 */
final class Reports {

    /** The log report's dates, as the screen shows them: 2026-Nov-5. */
    private static final DateTimeFormatter LOG_DAY = DateTimeFormatter.ofPattern("yyyy-MMM-d", Locale.US);
    /** The class chart's dates: 2026-11-5. */
    private static final DateTimeFormatter CLASS_DAY = DateTimeFormatter.ofPattern("yyyy-M-d", Locale.US);
    private static final DateTimeFormatter SESSION = DateTimeFormatter.ofPattern("dd-MM-yyyy hh:mm:ss a", Locale.US);
    private static final DateTimeFormatter CLOCK = DateTimeFormatter.ofPattern("hh:mm:ss a", Locale.US);

    private Reports() {
    }

    static void register() {
        // {to}/{from}/grp/{staff}: the staff member's lectures in the range, by date and time.
        on("GET", "attendance.example", "/APPAPI/APPAPI/Attendance/getattendancereport/", request -> {
            JSONArray logs = new JSONArray();
            for (JSONObject lecture : logOf(request.segment(3), request.segment(1), request.segment(0))) {
                logs.put(logRow(lecture));
            }
            return new JSONObject().put("Attendancelog", logs).toString();
        });

        // {to}/{from}/{staff}: the same, with the subject, for the Excel file.
        on("GET", "attendance.example", "/APPAPI/APPAPI/Attendanceexcel/", request -> {
            JSONArray logs = new JSONArray();
            for (JSONObject lecture : logOf(request.segment(2), request.segment(1), request.segment(0))) {
                logs.put(logRow(lecture).put("subject", lecture.getString("subject_name")));
            }
            return new JSONObject().put("Attendancelogexcel", logs).toString();
        });

        // {staff}/{group}/{login type}: the semesters in which the staff member teaches the group.
        on("GET", "campus.example", "/API/API/attendance/getsem/", request -> {
            TreeSet<String> semesters = new TreeSet<String>();
            for (JSONObject subject : taught(request.segment(0), null)) {
                if (subject.getString("group_id").equals(request.segment(1))) {
                    semesters.add(subject.getString("sem_id"));
                }
            }
            JSONArray names = new JSONArray();
            for (String semester : semesters) {
                names.put(new JSONObject().put("name", semester));
            }
            return new JSONObject().put("Attendancelog", names).toString();
        });

        // {staff}/{group}/{semester}/{login type}/{ayid}: the divisions (or batches) the staff member teaches there.
        on("GET", "campus.example", "/API/API/Common/", request -> {
            TreeSet<String> divisions = new TreeSet<String>();
            for (JSONObject taught : rows("staffClasses")) {
                JSONObject subject = find("subjects", "sub_id", taught.getString("sub_id"));
                if (taught.getString("emp_id").equalsIgnoreCase(request.segment(0))
                        && taught.getString("ayid").equals(request.segment(4))
                        && inGroup(subject, request.segment(1), request.segment(2))) {
                    divisions.add(taught.getString("div"));
                }
            }
            JSONArray list = new JSONArray();
            for (String division : divisions) {
                list.put(new JSONObject().put("Column1", division));
            }
            return new JSONObject().put("Attendancelog", list).toString();
        });

        // {staff}/{group}/{login type}/{semester}/{ayid}: the subjects the staff member teaches there.
        on("GET", "campus.example", "/API/API/attendance/getsub/subject/", request -> {
            JSONArray list = new JSONArray();
            for (JSONObject subject : taught(request.segment(0), request.segment(4))) {
                if (inGroup(subject, request.segment(1), request.segment(3))) {
                    list.put(new JSONObject().put("subject_id", subject.getString("sub_id"))
                            .put("subject_name", subject.getString("subject_name"))
                            .put("subject_code", subject.getString("sub_id")));
                }
            }
            return new JSONObject().put("Attendancelog", list).toString();
        });

        // {staff}/{group}/{subject}/{division|null}/{from}/{to}/{ayid}/{login type}/{semester}: the class's present
        // and absent marks per day.
        on("GET", "campus.example", "/API/API/attendance/getpresenty/", request -> {
            Map<String, int[]> days = new TreeMap<String, int[]>();
            for (JSONObject lecture : classLectures(request.segment(0), request.segment(1), request.segment(2),
                    request.segment(3), request.segment(4), request.segment(5), request.segment(6), request.segment(8))) {
                int[] n = days.computeIfAbsent(lecture.getString("date"), k -> new int[2]);
                JSONArray presence = lecture.getJSONArray("presence");
                for (int i = 0; i < presence.length(); i++) {
                    n[presence.getJSONObject(i).getBoolean("is_present") ? 0 : 1]++;
                }
            }
            JSONArray list = new JSONArray();
            for (Map.Entry<String, int[]> day : days.entrySet()) {
                list.put(new JSONObject().put("Date", day.getKey() + "T00:00:00")
                        .put("studcount", String.valueOf(day.getValue()[0]))
                        .put("studabscount", String.valueOf(day.getValue()[1])));
            }
            return new JSONObject().put("Attendancelog", list).toString();
        });

        // {staff}/{group}/{subject}/{division|null}/{from}/{to}/{ayid}/{semester}/{login type}: the class register.
        // Each student's row repeats the lectures' starts ("[a, b ]"), ends and minutes; the marks are P, A, or -
        // for a lecture the student was not marked in. Hours and percentage count the lectures attended.
        on("GET", "campus.example", "/api/Attendanceexcel/", request -> {
            String division = request.segment(3);
            List<JSONObject> lectures = classLectures(request.segment(0), request.segment(1), request.segment(2),
                    division, request.segment(4), request.segment(5), request.segment(6), request.segment(7));
            List<String> starts = new ArrayList<String>(), ends = new ArrayList<String>();
            List<String> minutes = new ArrayList<String>();
            for (JSONObject lecture : lectures) {
                LocalDateTime start = LocalDate.parse(lecture.getString("date"))
                        .atTime(LocalTime.parse(lecture.getString("start_time")));
                LocalTime end = LocalTime.parse(lecture.getString("end_time"));
                starts.add(start.format(SESSION));
                ends.add(end.format(CLOCK));
                minutes.add(String.valueOf(Duration.between(start.toLocalTime(), end).toMinutes()));
            }
            List<JSONObject> students = new ArrayList<JSONObject>();
            for (JSONObject student : Students.all()) {
                if (student.getString("ayid").equals(request.segment(6))
                        && student.getString("group_id").equals(request.segment(1))
                        && (division.equals("null") || student.getString("Division").equals(division))) {
                    students.add(student);
                }
            }
            students.sort((a, b) -> Integer.parseInt(a.optString("Roll_no")) - Integer.parseInt(b.optString("Roll_no")));
            JSONArray list = new JSONArray();
            for (JSONObject student : students) {
                List<String> marks = new ArrayList<String>();
                int present = 0, absent = 0;
                long attended = 0;
                for (int i = 0; i < lectures.size(); i++) {
                    JSONObject mark = Attendance.mark(lectures.get(i), student.getString("stud_id"));
                    if (mark == null) {
                        marks.add("-");
                    } else if (mark.getBoolean("is_present")) {
                        marks.add("P");
                        present++;
                        attended += Long.parseLong(minutes.get(i));
                    } else {
                        marks.add("A");
                        absent++;
                    }
                }
                list.put(new JSONObject().put("Roll_no", student.getString("Roll_no"))
                        .put("stud_id", student.getString("stud_id")).put("Name", Students.name(student))
                        .put("STD_HRS", String.format(Locale.US, "%.2f", attended / 60.0))
                        .put("p_cnt", String.valueOf(present)).put("a_cnt", String.valueOf(absent))
                        .put("perc", String.format(Locale.US, "%.2f",
                                lectures.isEmpty() ? 0.0 : present * 100.0 / lectures.size()))
                        .put("Daterange", listed(starts)).put("Endtime", listed(ends))
                        .put("MinuteDiff", listed(minutes))
                        .put("attendance", lectures.isEmpty() ? JSONObject.NULL : String.join(",", marks)));
            }
            return new JSONObject().put("Attendancelogexcels", list).toString();
        });
    }

    /** The staff member's lectures from one day to another (the log report's dates), by date and time. */
    private static List<JSONObject> logOf(String staff, String from, String to) {
        LocalDate first = LocalDate.parse(from, LOG_DAY), last = LocalDate.parse(to, LOG_DAY);
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (JSONObject lecture : rows("lectures")) {
            LocalDate day = LocalDate.parse(lecture.optString("date"));
            if (taughtBy(lecture, staff) && !day.isBefore(first) && !day.isAfter(last)) {
                found.add(lecture);
            }
        }
        found.sort((a, b) -> start(a).compareTo(start(b)));
        return found;
    }

    /** A lecture as the log report lists it: date, branch (class and division), time, log type, topic, present. */
    private static JSONObject logRow(JSONObject lecture) throws Exception {
        String division = lecture.getString("div_batch_id");
        int present = 0;
        JSONArray presence = lecture.getJSONArray("presence");
        for (int i = 0; i < presence.length(); i++) {
            present += presence.getJSONObject(i).getBoolean("is_present") ? 1 : 0;
        }
        return new JSONObject().put("Date", lecture.getString("date"))
                .put("Branch", lecture.getString("Group_title") + (division.isEmpty() ? "" : " - " + division))
                .put("Time", lecture.getString("start_time") + " - " + lecture.getString("end_time"))
                .put("log_type", lecture.getString("log_type")).put("Remark", lecture.getString("remark"))
                .put("cnt", String.valueOf(present));
    }

    /** The lectures of a class (a division, or all for "null") that the staff member took, by date and time. */
    private static List<JSONObject> classLectures(String staff, String group, String subject, String division,
            String from, String to, String ayid, String semester) {
        LocalDate first = LocalDate.parse(from, CLASS_DAY), last = LocalDate.parse(to, CLASS_DAY);
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (JSONObject lecture : rows("lectures")) {
            LocalDate day = LocalDate.parse(lecture.optString("date"));
            if (taughtBy(lecture, staff) && lecture.optString("group_id").equals(group)
                    && lecture.optString("sub_id").equals(subject)
                    && (division.equals("null") || lecture.optString("div_batch_id").equals(division))
                    && lecture.optString("ayid").equals(ayid) && lecture.optString("sem_id").equals(semester)
                    && !day.isBefore(first) && !day.isAfter(last)) {
                found.add(lecture);
            }
        }
        found.sort((a, b) -> start(a).compareTo(start(b)));
        return found;
    }

    /** The subjects the staff member teaches (in an academic year, or in any for null), once each. */
    private static List<JSONObject> taught(String staff, String ayid) {
        List<JSONObject> subjects = new ArrayList<JSONObject>();
        for (JSONObject subject : rows("subjects")) {
            for (JSONObject taught : rows("staffClasses")) {
                if (taught.optString("emp_id").equalsIgnoreCase(staff)
                        && (ayid == null || taught.optString("ayid").equals(ayid))
                        && taught.optString("sub_id").equals(subject.optString("sub_id"))) {
                    subjects.add(subject);
                    break;
                }
            }
        }
        return subjects;
    }

    private static boolean inGroup(JSONObject subject, String group, String semester) {
        return subject != null && subject.optString("group_id").equals(group)
                && subject.optString("sem_id").equals(semester);
    }

    private static boolean taughtBy(JSONObject lecture, String staff) {
        return Arrays.asList(lecture.optString("emp_id").split(",")).contains(staff);
    }

    private static String start(JSONObject lecture) {
        return lecture.optString("date") + " " + lecture.optString("start_time");
    }

    /** A list as the register gives it, "[a, b, c ]"; null when empty. */
    private static Object listed(List<String> items) {
        return items.isEmpty() ? JSONObject.NULL : "[" + String.join(", ", items) + " ]";
    }
}
