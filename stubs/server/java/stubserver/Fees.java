package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import static stubserver.StubServer.find;
import static stubserver.StubServer.on;
import static stubserver.StubServer.rows;

/**
 * A student's fees: the academic years with a fee record ("fees"), and a year's overall figures with its receipts
 * ("fee_receipts"). Fees paid is the sum of the year's receipts, the balance what is left of the course fees.
 * The API answers null when it has nothing for the request.
 */
final class Fees {

    private Fees() {
    }

    static void register() {
        on("GET", "campus.example", "/STUDAPI/STUDAPI/fees/", request -> request.segments.size() == 1
                ? years(request.segment(0)) : year(request.segment(0), request.segment(1)));
        on("GET", "campus.example", "/API/API/fees/", request -> year(request.segment(0), request.segment(1)));
    }

    private static String years(String studentId) throws Exception {
        JSONArray years = new JSONArray();
        for (JSONObject fee : rows("fees")) {
            if (fee.getString("stud_id").equals(studentId)) {
                years.put(new JSONObject().put("AYID", fee.getString("AYID")).put("Duration", fee.getString("Duration")));
            }
        }
        return years.length() == 0 ? "null" : new JSONObject().put("YEAR", years).toString();
    }

    private static String year(String studentId, String ayid) throws Exception {
        JSONObject fee = null;
        for (JSONObject row : rows("fees")) {
            if (row.getString("stud_id").equals(studentId) && row.getString("AYID").equals(ayid)) {
                fee = row;
            }
        }
        JSONObject student = find("students", "stud_id", studentId);
        if (fee == null || student == null) {
            return "null";
        }
        JSONArray detail = new JSONArray();
        long paid = 0;
        for (JSONObject receipt : rows("fee_receipts")) {
            if (receipt.getString("Stud_id").equals(studentId) && receipt.getString("AYID").equals(ayid)) {
                JSONObject row = new JSONObject(receipt.toString());
                row.remove("AYID");
                detail.put(row);
                paid += Long.parseLong(receipt.getString("Amount"));
            }
        }
        long courseFees = Long.parseLong(fee.getString("CourseFees"));
        JSONObject overall = new JSONObject()
                .put("Roll No", student.getString("Roll_no"))
                .put("Student ID", studentId)
                .put("Student Name", student.getString("stud_F_Name") + " " + student.getString("stud_L_Name"))
                .put("Gender", student.getString("stud_Gender"))
                .put("Category", student.getString("stud_Category"))
                .put("CourseFees", String.valueOf(courseFees))
                .put("FeesPaid", String.valueOf(paid))
                .put("FeesBal", String.valueOf(courseFees - paid))
                .put("Remark", fee.getString("Remark"))
                .put("Authorized By", fee.getString("Authorized By"));
        return new JSONObject().put("OVERALL", new JSONArray().put(overall)).put("DETAIL", detail).toString();
    }
}
