package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import static stubserver.StubServer.find;
import static stubserver.StubServer.on;
import static stubserver.StubServer.quoted;
import static stubserver.StubServer.tableOf;
import static stubserver.StubServer.without;

/**
 * Sign-in, the profile records, forgotten and changed passwords and the push tokens, over the "students" and "staff"
 * records.
 */
final class Accounts {

    private Accounts() {
    }

    static void register() {
        // Login: a numeric id is a student, any other a staff member; each has its own failure messages.
        on("POST", "campus.example", "/api/LoginPostTest/", request -> {
            String id = request.form.get("empid"), password = request.form.get("passwd");
            boolean student = id.matches("[0-9]+");
            JSONObject record = find(student ? "students" : "staff", student ? "stud_id" : "emp_id", id);
            if (record == null) {
                return quoted(student ? "UserId Is Invalid" : "Invalid User");
            }
            if (!record.getString("password").equals(password)) {
                return quoted(student ? "Password Is Invalid" : "Invalid Password");
            }
            return tableOf(new JSONArray().put(without(record, "password")));
        });
        on("GET", "campus-portal.example", "/PORTALAPI/PORTALAPI/login/",
                request -> profile("students", "stud_id", request.segment(0), request.segment(1)));
        on("GET", "college.example", "/API/API/login/",
                request -> profile("staff", "emp_id", request.segment(0), request.segment(1)));

        // Forgotten password: a student gives id, mother's name, birth date (d/m/yyyy), the new password and the
        // device id; a staff member the same without the mother's name.
        on("GET", "college.example", "/API/API/resetpassword/", request -> {
            boolean student = request.segments.size() == 7;
            int at = student ? 2 : 1;
            JSONObject record = find(student ? "students" : "staff", student ? "stud_id" : "emp_id", request.segment(0));
            if (record == null) {
                return quoted("No Data Found");
            }
            if (student && !record.getString("stud_Mother_FName").equalsIgnoreCase(request.segment(1).trim())) {
                return quoted("Mother's name not proper");
            }
            String[] birth = record.getString(student ? "stud_DOB" : "DOB").substring(0, 10).split("-");
            if (Integer.parseInt(birth[2]) != Integer.parseInt(request.segment(at))
                    || Integer.parseInt(birth[1]) != Integer.parseInt(request.segment(at + 1))
                    || Integer.parseInt(birth[0]) != Integer.parseInt(request.segment(at + 2))) {
                return quoted("Check The Birthdate Properly");
            }
            record.put("password", request.segment(at + 3));
            return quoted("Password Changed");
        });

        // A signed-in staff member's new password (ChangePassword): the id and the new password.
        on("GET", "college-api.example", "/ServiceAPI/ServiceAPI/ResetPassword/", request -> {
            JSONObject record = find("staff", "emp_id", request.segment(0));
            if (record == null || request.segment(1).isEmpty()) {
                return quoted("Error Occoured");
            }
            record.put("password", request.segment(1));
            return quoted("Password Changed Successfully");
        });

        // The push token of a device, kept per user.
        on("GET", "campus.example", "/CAMPUSAPI/CAMPUSAPI/TokenCollector/", request -> {
            StubServer.data.getJSONObject("tokens").put(request.segment(2), request.segment(0));
            return quoted("Token Saved");
        });
    }

    private static String profile(String table, String key, String id, String password) throws Exception {
        JSONObject record = find(table, key, id);
        if (record == null || !record.getString("password").equals(password)) {
            return quoted("No Data Found");
        }
        return tableOf(new JSONArray().put(without(record, "password")));
    }
}
