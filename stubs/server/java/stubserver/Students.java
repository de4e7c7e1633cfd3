package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import static stubserver.StubServer.find;
import static stubserver.StubServer.on;
import static stubserver.StubServer.quoted;
import static stubserver.StubServer.rows;

/**
 * Staff's student search, a student's card and the roll lists, over the "students" who sign in and the
 * "moreStudents" who don't (with "studentExtras" adding fields to the former), the "groups", and the staff
 * records, whose "Group_name" holds the ids of the groups they teach, comma-separated.
 */
final class Students {

    private Students() {
    }

    static void register() {
        // Search among the students of the staff member's groups: "na" leaves a field out; names match in part.
        on("GET", "students.example", "/SAPI/SAPI/searchstudentInfo/", request -> {
            String id = request.segment(0), first = request.segment(1), last = request.segment(2);
            List<String> groups = groupsOf(request.segment(3));
            JSONArray found = new JSONArray();
            for (JSONObject student : all()) {
                if (groups.contains(student.getString("group_id"))
                        && (id.equals("na") || student.getString("stud_id").equals(id))
                        && (first.equals("na") || contains(student.getString("stud_F_Name"), first))
                        && (last.equals("na") || contains(student.getString("stud_L_Name"), last))) {
                    found.put(new JSONObject()
                            .put("stud_id", student.getString("stud_id"))
                            .put("stud_name", name(student))
                            .put("roll_no", student.getString("Roll_no"))
                            .put("group_title", student.getString("Group_title"))
                            .put("Group_id", student.getString("group_id"))
                            .put("RN", String.valueOf(found.length() + 1)));
                }
            }
            return found.length() == 0 ? quoted("No Data Found")
                    : new JSONObject().put("studentInfoSearch", found).toString();
        });

        // One student's card.
        on("GET", "college-api.example", "/API/API/SearchStudentInfoSpecfic/", request -> {
            for (JSONObject student : all()) {
                if (student.getString("stud_id").equals(request.segment(0))) {
                    JSONObject card = new JSONObject()
                            .put("STUD_PHOTO", student.getString("stud_photo"))
                            .put("stud_id", student.getString("stud_id"))
                            .put("stud_name", name(student));
                    for (String field : new String[]{"stud_PermanentPhone", "stud_Email", "stud_Father_TelNo",
                            "stud_DOB", "stud_PermanentAdd"}) {
                        card.put(field, student.getString(field));
                    }
                    return new JSONObject().put("studentInfoSearch", new JSONArray().put(card)).toString();
                }
            }
            return quoted("No Data Found");
        });

        // The groups a staff member teaches; null for an unknown staff member.
        on("GET", "college.example", "/COLLEGEAPI/COLLEGEAPI/SearchStudentInfo/getGroupId/",
                request -> staffGroups(request.segment(0)));
        on("GET", "campus.example", "/API/API/SearchStudentInfo/getGroupId/", request -> staffGroups(request.segment(0)));

        // A group's roll list in an academic year, by roll number.
        on("GET", "college.example", "/COLLEGEAPI/COLLEGEAPI/SearchStudentInfo/getStudentRollInfo/", request -> {
            List<JSONObject> students = new ArrayList<JSONObject>();
            for (JSONObject student : all()) {
                if (student.getString("ayid").equals(request.segment(0))
                        && student.getString("group_id").equals(request.segment(1))) {
                    students.add(student);
                }
            }
            if (students.isEmpty()) {
                return quoted("No Data Found");
            }
            students.sort((a, b) -> Integer.parseInt(a.optString("Roll_no")) - Integer.parseInt(b.optString("Roll_no")));
            JSONArray list = new JSONArray();
            for (JSONObject student : students) {
                list.put(new JSONObject()
                        .put("stud_id", student.getString("stud_id"))
                        .put("Student Name", name(student))
                        .put("Roll_No", student.getString("Roll_no"))
                        .put("Category", student.getString("stud_Category")));
            }
            return new JSONObject().put("groupIds", list).toString();
        });
    }

    /** Every student: those who sign in (with their extra fields) and the others. */
    static List<JSONObject> all() throws Exception {
        List<JSONObject> all = new ArrayList<JSONObject>();
        for (JSONObject student : rows("students")) {
            JSONObject copy = new JSONObject(student.toString());
            JSONObject extras = find("studentExtras", "stud_id", student.getString("stud_id"));
            for (String key : StubServer.iterable(extras == null ? new JSONObject().keys() : extras.keys())) {
                copy.put(key, extras.get(key));
            }
            all.add(copy);
        }
        all.addAll(rows("moreStudents"));
        return all;
    }

    /** {"groupIds":[the groups of the staff member, by id]}, or null for an unknown staff member. */
    static String staffGroups(String staffId) throws Exception {
        JSONObject staff = find("staff", "emp_id", staffId);
        if (staff == null) {
            return "null";
        }
        JSONArray groups = new JSONArray();
        for (String id : new TreeSet<String>(groupsOf(staffId))) {
            JSONObject group = find("groups", "Group_id", id);
            if (group != null) {
                groups.put(new JSONObject(group.toString()).put("user_id", staff.getString("emp_id")));
            }
        }
        return new JSONObject().put("groupIds", groups).toString();
    }

    private static List<String> groupsOf(String staffId) {
        JSONObject staff = find("staff", "emp_id", staffId);
        return staff == null ? new ArrayList<String>() : Arrays.asList(staff.optString("Group_name").split(","));
    }

    static String name(JSONObject student) throws Exception {
        return student.getString("stud_F_Name") + " " + student.getString("stud_M_Name") + " "
                + student.getString("stud_L_Name");
    }

    private static boolean contains(String field, String part) {
        return field.toLowerCase().contains(part.toLowerCase());
    }
}
