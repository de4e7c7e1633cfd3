package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import static stubserver.StubServer.on;
import static stubserver.StubServer.quoted;
import static stubserver.StubServer.rows;

/**
 * Lectures and presence, the "lectures" records: one per lecture taken, with its log id, staff member (emp_id),
 * class (group_id, Group_title, div_batch_id), subject (sub_id, subject_name), semester, ayid, date (yyyy-MM-dd),
 * start and end time, topic (remark) and "presence": [{stud_id, is_present, remark}] for each student marked.
 * Here: a student's views of them, per day, per month and the lectures of one day.
 */
final class Attendance {

    private Attendance() {
    }

    static void register() {
        // A student's lectures per day: the day, its lectures (Column1), absences and presences.
        on("GET", "campus.example", "/CAMPUSAPI/CAMPUSAPI/studentattendancecount/", request -> {
            Map<String, int[]> days = new TreeMap<String, int[]>();
            for (JSONObject lecture : rows("lectures")) {
                JSONObject mark = mark(lecture, request.segment(0));
                if (mark != null) {
                    count(days, lecture.getString("date"), mark);
                }
            }
            JSONArray rows = new JSONArray();
            for (Map.Entry<String, int[]> day : days.entrySet()) {
                int[] n = day.getValue();
                rows.put(new JSONObject().put("date", day.getKey()).put("Column1", n[0] + n[1])
                        .put("absent", n[1]).put("present", n[0]));
            }
            return new JSONObject().put("StudentAttendance", rows).toString();
        });

        // A student's totals per month of an academic year: lectures (Column1), absent (Column2), present (Column3).
        on("GET", "college-portal.example", "/CampusAPI/CampusAPI/StudentAttendance/", request -> {
            Map<String, int[]> months = new TreeMap<String, int[]>();
            for (JSONObject lecture : rows("lectures")) {
                JSONObject mark = mark(lecture, request.segment(0));
                if (mark != null && lecture.getString("ayid").equals(request.segment(1))) {
                    count(months, lecture.getString("date").substring(0, 7), mark);
                }
            }
            JSONArray rows = new JSONArray();
            for (Map.Entry<String, int[]> month : months.entrySet()) {
                LocalDate first = LocalDate.parse(month.getKey() + "-01");
                int[] n = month.getValue();
                rows.put(new JSONObject().put("year", first.getYear()).put("month", first.getMonthValue())
                        .put("MonthName", first.getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH))
                        .put("Column1", n[0] + n[1]).put("Column2", n[1]).put("Column3", n[0]));
            }
            return new JSONObject().put("StudentAttendance", rows).toString();
        });

        // A student's lectures on a day (d-M-yyyy), by start time, with their presence.
        on("GET", "college-api.example", "/api/StudentAttendance/", request -> {
            String[] dmy = request.segment(1).split("-");
            LocalDate day = LocalDate.of(Integer.parseInt(dmy[2]), Integer.parseInt(dmy[1]), Integer.parseInt(dmy[0]));
            List<JSONObject> found = new ArrayList<JSONObject>();
            for (JSONObject lecture : rows("lectures")) {
                JSONObject mark = mark(lecture, request.segment(0));
                if (mark != null && LocalDate.parse(lecture.getString("date")).equals(day)) {
                    found.add(new JSONObject().put("log_id", lecture.getString("log_id"))
                            .put("emp_id", lecture.getString("emp_id")).put("stud_id", mark.getString("stud_id"))
                            .put("is_present", mark.getBoolean("is_present")).put("sub_id", lecture.getString("sub_id"))
                            .put("subject_name", lecture.getString("subject_name")).put("date", lecture.getString("date"))
                            .put("start_time", lecture.getString("start_time"))
                            .put("end_time", lecture.getString("end_time")).put("sem_id", lecture.getString("sem_id"))
                            .put("year", day.getYear()).put("month", day.getMonthValue()).put("day", day.getDayOfMonth()));
                }
            }
            if (found.isEmpty()) {
                return quoted("No Data Found");
            }
            found.sort((a, b) -> a.optString("start_time").compareTo(b.optString("start_time")));
            return new JSONObject().put("StudentAttendance", new JSONArray(found)).toString();
        });
    }

    /** The student's mark in a lecture, or null when the student was not on its list. */
    static JSONObject mark(JSONObject lecture, String studentId) {
        JSONArray presence = lecture.optJSONArray("presence");
        for (int i = 0; presence != null && i < presence.length(); i++) {
            if (presence.optJSONObject(i).optString("stud_id").equals(studentId)) {
                return presence.optJSONObject(i);
            }
        }
        return null;
    }

    /** Adds a mark to the present (0) or absent (1) count kept under the key. */
    private static void count(Map<String, int[]> counts, String key, JSONObject mark) throws Exception {
        int[] n = counts.computeIfAbsent(key, k -> new int[2]);
        n[mark.getBoolean("is_present") ? 0 : 1]++;
    }
}
