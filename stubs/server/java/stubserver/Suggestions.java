package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

import static stubserver.StubServer.find;
import static stubserver.StubServer.on;
import static stubserver.StubServer.quoted;
import static stubserver.StubServer.rows;
import static stubserver.StubServer.table;
import static stubserver.StubServer.without;

/** Students' suggestions to the college, with their attachment and the college's reply: the "suggestions" records. */
final class Suggestions {

    /** The fields of a suggestion as the list gives them (the attachment's content stays on the server). */
    private static final String[] FIELDS = {"stud_id", "id", "ayid", "type", "title", "description",
            "submitted_file_type", "submitted_file_name", "status", "submit_date", "verified_by", "verified_date",
            "reply", "replied_file", "replied_file_type", "replied_file_name", "del_flag", "del_date"};

    private Suggestions() {
    }

    static void register() {
        // A student's suggestions, in the order they were stored.
        on("GET", "campus.example", "/API/API/suggestion/", request -> {
            JSONArray list = new JSONArray();
            for (JSONObject row : rows("suggestions")) {
                if (row.getString("stud_id").equals(request.segment(0))) {
                    list.put(without(row, "submitted_file"));
                }
            }
            return list.length() == 0 ? quoted("No Data Found") : new JSONObject().put("suggestion", list).toString();
        });

        // A new suggestion (JSON body, the attachment in Base64): stored under the next id as "Pending", its date
        // (the app's medium date) kept as the API's date-time; an unknown student is refused.
        on("POST", "college-api.example", "/VIVAAPI/VIVAAPI/suggestion/", request -> {
            JSONObject sent = new JSONObject(request.body);
            String message;
            if (find("students", "stud_id", sent.getString("stud_id")) == null) {
                message = "Student not found";
            } else {
                int id = 0;
                for (JSONObject row : rows("suggestions")) {
                    id = Math.max(id, Integer.parseInt(row.getString("id")));
                }
                JSONObject row = new JSONObject();
                for (String field : FIELDS) {
                    row.put(field, sent.has(field) ? sent.get(field) : JSONObject.NULL);
                }
                row.put("submitted_file", sent.getString("submitted_file"));
                row.put("id", String.valueOf(id + 1));
                row.put("status", "Pending");
                row.put("del_flag", "0");
                row.put("submit_date", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                        .format(DateFormat.getDateInstance().parse(sent.getString("submit_date"))));
                table("suggestions").put(row);
                message = "Data inserted";
            }
            return new JSONObject().put("Table1", new JSONArray().put(new JSONObject().put("message", message)))
                    .toString();
        });
    }
}
