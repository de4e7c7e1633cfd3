package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TreeSet;

import static stubserver.StubServer.find;
import static stubserver.StubServer.on;
import static stubserver.StubServer.quoted;
import static stubserver.StubServer.rows;
import static stubserver.StubServer.table;

/**
 * Notices that staff post, over the "notices" records (with "groups", "designations", "staff" and "students"): a staff
 * member's groups, the departments, designations and people a notice can go to, the divisions of groups, posting,
 * the lists of one's notices (per group, and all of them) and deleting. A notice keeps its poster (user_id, name and
 * the poster's category: office, principal or staff), its recipients (to_staff: staff ids; or to_groups with
 * to_divisions), topic, description, dates, attachment (FileName, FileType, FileData in Base64), del_flag and ayid.
 * The notices a student or staff member received are those posted to them.
 */
final class Notices {

    private static final String SEP = "','";

    private Notices() {
    }

    static void register() {
        // The departments that have staff.
        on("GET", "college-portal.example", "/VIVAAPI/VIVAAPI/staffnotice", request -> {
            JSONArray departments = new JSONArray();
            for (String name : new TreeSet<String>(column(rows("staff"), "CURRENT_DEPARTMENT_NAME"))) {
                departments.put(new JSONObject().put("CURRENT_DEPARTMENT_NAME", name));
            }
            return new JSONObject().put("logNotice", departments).toString();
        });

        // {"id": "a','b", "type": ...}: the designations in departments a and b ("getempid"); the people of
        // designations a and b in the departments that prefix the type ("<departments>getnameofstaff"); the
        // divisions of groups a and b ("getdivision").
        on("POST", "college-portal.example", "/VIVAAPI/VIVAAPI/staffnotice", request -> {
            JSONObject body = new JSONObject(request.body);
            List<String> ids = list(body.getString("id"), SEP);
            String type = body.getString("type");
            JSONArray answer = new JSONArray();
            if (type.equals("getempid")) {
                List<String> designations = new ArrayList<String>();
                for (JSONObject staff : rows("staff")) {
                    if (ids.contains(staff.getString("CURRENT_DEPARTMENT_NAME"))) {
                        designations.add(staff.getString("CURRENT_DESIGNATION"));
                    }
                }
                for (JSONObject designation : rows("designations")) {
                    if (designations.contains(designation.getString("CURRENT_DESIGNATION"))) {
                        answer.put(designation);
                    }
                }
            } else if (type.endsWith("getnameofstaff")) {
                List<String> departments = list(type.substring(0, type.length() - "getnameofstaff".length()), SEP);
                for (JSONObject staff : rows("staff")) {
                    JSONObject designation = find("designations", "CURRENT_DESIGNATION", staff.getString("CURRENT_DESIGNATION"));
                    if (departments.contains(staff.getString("CURRENT_DEPARTMENT_NAME")) && designation != null
                            && ids.contains(designation.getString("emp_des_id"))) {
                        answer.put(new JSONObject().put("emp_id", staff.getString("emp_id")).put("NAME", staff.getString("NAME"))
                                .put("FATHER", staff.getString("FATHER")).put("SURNAME", staff.getString("SURNAME")));
                    }
                }
            } else if (type.equals("getdivision")) {
                List<JSONObject> students = new ArrayList<JSONObject>();
                for (JSONObject student : rows("students")) {
                    if (ids.contains(student.getString("group_id"))) {
                        students.add(student);
                    }
                }
                for (String division : new TreeSet<String>(column(students, "Division"))) {
                    answer.put(new JSONObject().put("Division", division));
                }
            } else {
                return "null";
            }
            return new JSONObject().put("logNotice", answer).toString();
        });

        // Posting: "groupid" holds staff ids when "div" is empty, else group ids, and "div" the divisions.
        on("POST", "college-portal.example", "/VIVAAPI/VIVAAPI/Notice/", request -> {
            JSONObject body = new JSONObject(request.body);
            JSONObject poster = find("staff", "emp_id", body.getString("emp_id"));
            List<String> to = list(body.getString("groupid"), ",");
            List<String> divisions = list(body.getString("div"), ",");
            for (String id : to) {
                if (find(divisions.isEmpty() ? "staff" : "groups", divisions.isEmpty() ? "emp_id" : "Group_id", id) == null) {
                    return quoted("Not Saved");
                }
            }
            if (poster == null || to.isEmpty() || body.getString("title").trim().isEmpty()) {
                return quoted("Not Saved");
            }
            int id = 0;
            for (JSONObject notice : rows("notices")) {
                id = Math.max(id, Integer.parseInt(notice.getString("Id")));
            }
            String userId = poster.getString("emp_id"), lower = userId.toLowerCase();
            String date = date(body.getString("curr_dt"));
            table("notices").put(new JSONObject()
                    .put("Id", String.valueOf(id + 1))
                    .put("user_id", userId)
                    .put("name", poster.getString("NAME") + " " + poster.getString("FATHER") + " " + poster.getString("SURNAME"))
                    .put("category", lower.contains("of") ? "office" : lower.contains("mgmt") ? "principal" : "staff")
                    .put("to_groups", new JSONArray(divisions.isEmpty() ? new ArrayList<String>() : to))
                    .put("to_divisions", new JSONArray(divisions))
                    .put("to_staff", new JSONArray(divisions.isEmpty() ? to : new ArrayList<String>()))
                    .put("topic", body.getString("title"))
                    .put("description", body.getString("description"))
                    .put("curr_dt", date)
                    .put("mod_dt", date)
                    .put("FileName", body.getString("filename"))
                    .put("FileType", body.getString("strFileType"))
                    .put("FileData", body.getString("size"))
                    .put("del_flag", body.getString("del_flag"))
                    .put("ayid", body.getString("ayid")));
            return quoted("Saved Successfully!!");
        });

        // notice/{emp_id}/{group_id}: what the staff member posted to that group; notice/{emp_id}: all they posted,
        // with the attachment and to whom it went.
        on("GET", "campus.example", "/API/API/notice/", request -> {
            String group = request.segment(1);
            JSONArray answer = new JSONArray();
            for (JSONObject notice : rows("notices")) {
                List<String> groups = strings(notice.getJSONArray("to_groups"));
                if (!notice.getString("user_id").equalsIgnoreCase(request.segment(0)) || !notice.getString("del_flag").equals("0")
                        || !(group.isEmpty() || groups.contains(group))) {
                    continue;
                }
                JSONObject row = new JSONObject();
                for (String key : new String[]{"Id", "FileName", "FileType", "del_flag", "curr_dt", "topic", "user_id", "description", "ayid"}) {
                    row.put(key, notice.getString(key));
                }
                row.put("group_id", group.isEmpty() ? String.join(",", groups) : group);
                if (group.isEmpty()) {
                    row.put("FileData", notice.getString("FileData"));
                    row.put("sent_to", sentTo(notice));
                }
                answer.put(row);
            }
            return new JSONObject().put("logNotice", answer).toString();
        });

        // getNoticeForStudent/{ayid}/{group_id}/{division}: the notices posted to that group and division in that year;
        // getNoticeForStaff/{staffuserid}/{ayid}: those posted to that staff member, with the poster's category
        // (Column1).
        on("GET", "portal.example", "/SCHOOLAPI/SCHOOLAPI/Notice/getNoticeForStudent/", request -> {
            JSONArray answer = new JSONArray();
            for (JSONObject notice : rows("notices")) {
                if (notice.getString("ayid").equals(request.segment(0)) && notice.getString("del_flag").equals("0")
                        && strings(notice.getJSONArray("to_groups")).contains(request.segment(1))
                        && strings(notice.getJSONArray("to_divisions")).contains(request.segment(2))) {
                    answer.put(received(notice).put("group_id", request.segment(1)));
                }
            }
            return new JSONObject().put("logNotice", answer).toString();
        });
        on("GET", "portal.example", "/SCHOOLAPI/SCHOOLAPI/Notice/getNoticeForStaff/", request -> {
            JSONArray answer = new JSONArray();
            for (JSONObject notice : rows("notices")) {
                boolean toThem = false;
                for (String id : strings(notice.getJSONArray("to_staff"))) {
                    toThem |= id.equalsIgnoreCase(request.segment(0));
                }
                if (toThem && notice.getString("ayid").equals(request.segment(1)) && notice.getString("del_flag").equals("0")) {
                    answer.put(received(notice).put("group_id", "").put("Column1", notice.getString("category")));
                }
            }
            return new JSONObject().put("logStaffNotice", answer).toString();
        });

        // Deleting a notice by its id.
        on("GET", "campus-portal.example", "/API/API/common/", request -> {
            JSONObject notice = find("notices", "Id", request.segment(0));
            if (notice == null || !notice.getString("del_flag").equals("0")) {
                return quoted("failed");
            }
            notice.put("del_flag", "1").put("mod_dt", date(""));
            return quoted("Deleted");
        });
    }

    /** A notice as its recipients get it: who gave it, what it says, its dates and attachment. */
    private static JSONObject received(JSONObject notice) throws Exception {
        JSONObject row = new JSONObject();
        for (String key : new String[]{"Id", "FileName", "FileType", "del_flag", "mod_dt", "curr_dt", "topic", "name", "user_id", "description", "ayid"}) {
            row.put(key, notice.getString(key));
        }
        return row;
    }

    /** "Priya Mohan Desai" for staff, "F.Y.B.Sc. Computer Science (A,B)" for a group and its divisions. */
    private static String sentTo(JSONObject notice) throws Exception {
        List<String> names = new ArrayList<String>();
        for (String id : strings(notice.getJSONArray("to_staff"))) {
            JSONObject staff = find("staff", "emp_id", id);
            names.add(staff.getString("NAME") + " " + staff.getString("FATHER") + " " + staff.getString("SURNAME"));
        }
        String divisions = String.join(",", strings(notice.getJSONArray("to_divisions")));
        for (String id : strings(notice.getJSONArray("to_groups"))) {
            names.add(find("groups", "Group_id", id).getString("Group_title") + " (" + divisions + ")");
        }
        return String.join(", ", names);
    }

    /** The posting day the app sends (its medium date, e.g. "Dec 12, 2026") at the server's time of day. */
    private static String date(String day) {
        Calendar now = Calendar.getInstance();
        try {
            Calendar posted = Calendar.getInstance();
            posted.setTime(DateFormat.getDateInstance().parse(day));
            now.set(posted.get(Calendar.YEAR), posted.get(Calendar.MONTH), posted.get(Calendar.DAY_OF_MONTH));
        } catch (Exception e) {
            // no day given: today
        }
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(now.getTime());
    }

    private static List<String> list(String text, String separator) {
        List<String> items = new ArrayList<String>();
        for (String item : text.split(java.util.regex.Pattern.quote(separator))) {
            if (!item.trim().isEmpty()) {
                items.add(item.trim());
            }
        }
        return items;
    }

    private static List<String> column(List<JSONObject> records, String field) {
        List<String> values = new ArrayList<String>();
        for (JSONObject record : records) {
            values.add(record.optString(field));
        }
        return values;
    }

    private static List<String> strings(JSONArray array) {
        List<String> items = new ArrayList<String>();
        for (int i = 0; i < array.length(); i++) {
            items.add(array.optString(i));
        }
        return items;
    }
}
