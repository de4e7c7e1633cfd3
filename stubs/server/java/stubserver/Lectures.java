package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

import static stubserver.StubServer.find;
import static stubserver.StubServer.on;
import static stubserver.StubServer.quoted;
import static stubserver.StubServer.rows;
import static stubserver.StubServer.table;

/**
 * The staff side of the "lectures" (see Attendance): a staff member's classes ("staffClasses": emp_id, ayid, sub_id,
 * div, with "subjects" giving each subject's name, group and semester), the co-professors of a subject, the list of
 * one's lectures, one lecture with its class's students, and taking, changing and deleting lectures. A lecture that
 * several staff members share is "merged": its log_id starts with "L" and its emp_id lists them, comma-separated.
 * Staff see times as "yyyy-MM-dd HH:mm:ss" (the lecture's date and time) and send them back so.
 */
final class Lectures {

    private static final String SAVED = quoted("Updated Successfully!!");

    private Lectures() {
    }

    static void register() {
        // A staff member's lectures, the latest first (the two "" segments leave nothing out).
        on("GET", "attendance-api.example", "/VIVAAPI/VIVAAPI/attendance/", request -> {
            List<JSONObject> found = new ArrayList<JSONObject>();
            for (JSONObject lecture : rows("lectures")) {
                if (staffOf(lecture).contains(request.segment(0))) {
                    found.add(lecture);
                }
            }
            found.sort((a, b) -> start(b).compareTo(start(a)));
            JSONArray logs = new JSONArray();
            for (JSONObject lecture : found) {
                logs.put(summary(lecture, "log_id", "log_type", "Group_title", "group_id", "subject_name",
                        "div_batch_id", "remark", "sub_id", "sem_id"));
            }
            return new JSONObject().put("Attendancelog", logs).toString();
        });

        // The classes a staff member teaches in an academic year.
        on("GET", "campus-portal.example", "/PORTALAPI/PORTALAPI/attendance/", request -> {
            JSONArray details = new JSONArray();
            for (JSONObject taught : rows("staffClasses")) {
                if (taught.getString("emp_id").equalsIgnoreCase(request.segment(0))
                        && taught.getString("ayid").equals(request.segment(1))) {
                    JSONObject subject = find("subjects", "sub_id", taught.getString("sub_id"));
                    details.put(new JSONObject()
                            .put("Class", find("groups", "Group_id", subject.getString("group_id"))
                                    .getString("Group_title"))
                            .put("Division", taught.getString("div"))
                            .put("subject", subject.getString("subject_name"))
                            .put("groupid", subject.getString("group_id"))
                            .put("subid", subject.getString("sub_id"))
                            .put("semid", subject.getString("sem_id")));
                }
            }
            return new JSONObject().put("Details", details).toString();
        });

        // The staff who teach a subject to a division ("null": to any division).
        on("GET", "campus-portal.example", "/PORTALAPI/PORTALAPI/common/", request -> {
            LinkedHashSet<String> ids = new LinkedHashSet<String>();
            for (JSONObject taught : rows("staffClasses")) {
                if (taught.getString("sub_id").equals(request.segment(0))
                        && (request.segment(1).equals("null") || taught.getString("div").equals(request.segment(1)))) {
                    ids.add(taught.getString("emp_id"));
                }
            }
            JSONArray staff = new JSONArray();
            for (String id : ids) {
                JSONObject member = find("staff", "emp_id", id);
                staff.put(new JSONObject().put("emp_id", id).put("emp_fname", member.getString("NAME"))
                        .put("emp_mname", member.getString("FATHER")).put("emp_lname", member.getString("SURNAME")));
            }
            return new JSONObject().put("Attendancelog", staff).toString();
        });

        // {ayid}/{staff}/{log id}/Attendance/{group}/{division}: the lecture, if it is one of the staff member's
        // ("Attendancelog", else empty), and the students of the group and division with their marks in it.
        on("GET", "college.example", "/CollegeAPI/CollegeAPI/Attendance/", request -> {
            JSONObject lecture = lecture(request.segment(2));
            JSONArray log = new JSONArray();
            if (lecture != null && staffOf(lecture).contains(request.segment(1))) {
                List<String> names = new ArrayList<String>();
                for (String id : staffOf(lecture)) {
                    JSONObject member = find("staff", "emp_id", id);
                    names.add(member.getString("NAME") + " " + member.getString("SURNAME"));
                }
                log.put(summary(lecture, "log_id", "emp_id", "sub_id", "subject_name", "div_batch_id", "log_type",
                        "group_id", "Group_title", "sem_id", "ayid", "remark").put("emp_name", String.join(", ", names)));
            } else {
                lecture = null;
            }
            List<JSONObject> students = new ArrayList<JSONObject>();
            for (JSONObject student : Students.all()) {
                if (student.getString("ayid").equals(request.segment(0))
                        && student.getString("group_id").equals(request.segment(4))
                        && (request.segment(5).isEmpty() || student.getString("Division").equals(request.segment(5)))) {
                    students.add(student);
                }
            }
            students.sort((a, b) -> Integer.parseInt(a.optString("Roll_no")) - Integer.parseInt(b.optString("Roll_no")));
            JSONArray list = new JSONArray();
            for (JSONObject student : students) {
                JSONObject mark = lecture == null ? null : Attendance.mark(lecture, student.getString("stud_id"));
                list.put(new JSONObject().put("stud_id", student.getString("stud_id"))
                        .put("Roll_no", student.getString("Roll_no")).put("studName", Students.name(student))
                        .put("is_present", mark != null && mark.getBoolean("is_present") ? "1" : "0")
                        .put("remark", mark == null ? "" : mark.getString("remark")));
            }
            return new JSONObject().put("Attendancelog", log).put("StudentAttendancelog", list).toString();
        });

        // Taking (insert), changing (update: marks, topic, times) and deleting a lecture; the Merged forms act on
        // shared lectures, the others on one's own.
        on("POST", "college.example", "/CollegeAPI/CollegeAPI/attendance/", request -> {
            JSONObject body = new JSONObject(request.body);
            String dml = body.getString("dmlType");
            boolean merged = dml.contains("Merged");
            if (dml.startsWith("insert")) {
                JSONObject subject = find("subjects", "sub_id", body.getString("subid"));
                JSONObject lecture = new JSONObject()
                        .put("log_id", (merged ? "L" : "") + nextId())
                        .put("log_type", body.getString("logType"))
                        .put("emp_id", String.join(",", new LinkedHashSet<String>(list(body.getString("empid")))))
                        .put("group_id", body.getString("groupid"))
                        .put("Group_title", find("groups", "Group_id", body.getString("groupid"))
                                .getString("Group_title"))
                        .put("div_batch_id", body.getString("divBatch"))
                        .put("sub_id", subject.getString("sub_id"))
                        .put("subject_name", subject.getString("subject_name"))
                        .put("sem_id", body.getString("semid"))
                        .put("ayid", body.getString("ayid"));
                table("lectures").put(change(lecture, body));
                return SAVED;
            }
            JSONObject lecture = lecture(body.getString("logidParam"));
            if (lecture == null || lecture.getString("log_id").startsWith("L") != merged) {
                return quoted("No Data Found");
            }
            if (dml.startsWith("update")) {
                change(lecture, body);
            } else if (dml.startsWith("delete")) {
                JSONArray lectures = table("lectures");
                for (int i = 0; i < lectures.length(); i++) {
                    if (lectures.getJSONObject(i) == lecture) {
                        lectures.remove(i);
                    }
                }
            } else {
                return quoted("No Data Found");
            }
            return SAVED;
        });
    }

    /** Sets the lecture's date and times, topic and marks from a posted body. */
    private static JSONObject change(JSONObject lecture, JSONObject body) throws Exception {
        String[] start = body.getString("strTime").split(" ");
        lecture.put("date", start[0]).put("start_time", start[1])
                .put("end_time", body.getString("endTime").split(" ")[1])
                .put("remark", body.getString("remarkEmp"));
        JSONArray presence = new JSONArray();
        JSONArray marks = body.getJSONArray("studarray");
        for (int i = 0; i < marks.length(); i++) {
            JSONObject mark = marks.getJSONObject(i);
            presence.put(new JSONObject().put("stud_id", mark.getString("studID"))
                    .put("is_present", mark.getBoolean("isPresent")).put("remark", mark.optString("remark")));
        }
        return lecture.put("presence", presence);
    }

    /** The lecture's fields named, with its start and end as staff see them. */
    private static JSONObject summary(JSONObject lecture, String... fields) throws Exception {
        JSONObject summary = new JSONObject();
        for (String field : fields) {
            summary.put(field, lecture.getString(field));
        }
        return summary.put("start_time", start(lecture))
                .put("end_time", lecture.getString("date") + " " + lecture.getString("end_time"));
    }

    private static String start(JSONObject lecture) {
        return lecture.optString("date") + " " + lecture.optString("start_time");
    }

    private static JSONObject lecture(String logId) {
        return find("lectures", "log_id", logId);
    }

    private static List<String> staffOf(JSONObject lecture) {
        return list(lecture.optString("emp_id"));
    }

    private static List<String> list(String ids) {
        return Arrays.asList(ids.split(","));
    }

    /** One more than the highest log id yet, merged ones included. */
    private static int nextId() {
        int last = 0;
        for (JSONObject lecture : rows("lectures")) {
            last = Math.max(last, Integer.parseInt(lecture.optString("log_id").replace("L", "")));
        }
        return last + 1;
    }
}
