/*
 * Wraps the app's SQLite database, reached through DBHelper, with one method per table operation.
 * Insert methods copy their arguments into ContentValues under fixed column names, getters return
 * Cursors, and delete methods remove rows. Every method gets its connection from
 * dbHelper.getWritableDatabase() rather than from open(). The helper returns its cached connection
 * or opens a new one, which matters because several delete methods close the connection when they
 * finish. Cursors are returned open, and the caller is responsible for closing them.
 */
package vss.myandroid.dhruvil.vivacollege;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class DBManager {

    /**
     * Helper that creates and opens the database. The constructor sets it and every open() call
     * replaces it, so close() acts only on the most recent helper.
     */
    DBHelper dbHelper;
    /**
     * Connection set by open() and overwritten by the methods that assign this field instead of
     * using a local variable. After one of those methods closes it, this field still refers to the
     * closed connection.
     */
    SQLiteDatabase db;
    Context context;

    /**
     * Builds the helper at once, so the insert, query and delete methods work even if open() is
     * never called.
     */
    public DBManager(Context context) {
        this.context = context;
        dbHelper = new DBHelper(context);
    }

    /**
     * Replaces the helper with a new one and opens it for writing. Returning this lets a caller
     * chain calls, as in new DBManager(ctx).open(). Throws SQLException if the database cannot be
     * opened.
     */
    public DBManager open() throws SQLException {
        dbHelper = new DBHelper(context);
        db = dbHelper.getWritableDatabase();
        return this;
    }

    /**
     * Closes whatever connection the current helper has open. Cursors obtained earlier from that
     * connection should not be read afterwards.
     */
    public void close() {
        dbHelper.close();
    }

    /**
     * Stores one student profile in the profile table. Each argument maps to exactly one column, a
     * null argument is stored as SQL NULL, and imageProfile is stored as a BLOB.
     */
    public long insertProfileData(String fullName, String newClass, String course, String StudentId, String BirthDate,
                                  String Nationality, String Birthplace, String Religion, String PermanentPhone,
                                  String Gender, String Bloodgroup, String permanentAddress, String emailId,
                                  String martialStatus, String momotherTongue, String nativePhoneNo,
                                  String category, String caste, String PhyHandicap, String PhyHandicapDiscription,
                                  String roll_no, String division, String StudMotherName, String StudentDomicileIn,
                                  String ayid, String group_id, String SubCourseName, String login_type,
                                  String password, byte[] imageProfile) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put("name", fullName);
        contentValues.put("classes", newClass);
        contentValues.put("course", course);
        contentValues.put("stud_id", StudentId);
        contentValues.put("dob", BirthDate);
        contentValues.put("nationality", Nationality);
        contentValues.put("birthplace", Birthplace);
        contentValues.put("religion", Religion);
        contentValues.put("PermanentPhone", PermanentPhone);
        contentValues.put("gender", Gender);
        contentValues.put("bloodgroup", Bloodgroup);
        contentValues.put("permanentAddress", permanentAddress);
        contentValues.put("email", emailId);
        contentValues.put("martial_status", martialStatus);
        contentValues.put("mother_tounge", momotherTongue);
        contentValues.put("native_phone", nativePhoneNo);
        contentValues.put("category", category);
        contentValues.put("caste", caste);
        contentValues.put("phy_handicap", PhyHandicap);
        contentValues.put("Phy_handicap_discription", PhyHandicapDiscription);
        contentValues.put("roll_no", roll_no);
        contentValues.put("division", division);
        contentValues.put("stud_Mother_FName", StudMotherName);
        contentValues.put("stud_DomiciledIn", StudentDomicileIn);
        contentValues.put("ayid", ayid);
        contentValues.put("group_id", group_id);
        contentValues.put("subcourse_name", SubCourseName);
        contentValues.put("LOGIN_TYPE", login_type);
        contentValues.put("passwords", password);
        contentValues.put("image", imageProfile);
        // With CONFLICT_IGNORE, a row that breaks a table constraint is skipped and the call
        // yields -1 instead of throwing. Callers must check for -1 to know whether the profile was
        // saved; otherwise the result is the new row id.
        long result = db.insertWithOnConflict("profile", null, contentValues, SQLiteDatabase.CONFLICT_IGNORE);
        return result;
    }

    /**
     * Removes every profile row whose stud_id equals StudentId, or none if nothing matches, then
     * closes the connection. The next call on this manager reopens it through the helper.
     */
    public void DeleteProfileRecord(String StudentId) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        db.delete("profile", "stud_id = ? ", new String[]{StudentId});
        db.close();
    }

    /**
     * Returns all columns of all profile rows. The Cursor starts before the first row, so callers
     * must move it before reading.
     */
    public Cursor getProfiledata() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor c = db.rawQuery("select * from profile", null);
        return c;
    }

    /**
     * Inserts one staff profile into staffProfileDetails. The return rule matches
     * insertProfileData: the new row id, or -1 when a conflict makes SQLite skip the row.
     */
    public long insertstaffProfileData(String EmpId, String name, String dob, String doj, String gender,
                                       String martialStatus, String permanentPhoneNo, String nativePhoneNo,
                                       String email, String currentAddress, String currentDepAddress, String currentDesignation,
                                       String staffCategory, String panNo, byte[] image, String login_type,
                                       String ayid, String form_name, String groupName, String password) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put("staffEmpId", EmpId);
        contentValues.put("staffName", name);
        contentValues.put("staffDob", dob);
        contentValues.put("StaffDoj", doj);
        contentValues.put("StaffGender", gender);
        contentValues.put("StafMartialStatus", martialStatus);
        contentValues.put("StaffPermanentPhoneNo", permanentPhoneNo);
        contentValues.put("StaffNativePhoneNo", nativePhoneNo);
        contentValues.put("EmailAddress", email);
        contentValues.put("CurrentAddress", currentAddress);
        contentValues.put("CurrentDepartmentAddress", currentDepAddress);
        contentValues.put("currentDesignation", currentDesignation);
        contentValues.put("Staffcategory", staffCategory);
        contentValues.put("PanNo", panNo);
        contentValues.put("image", image);
        contentValues.put("STAFF_LOGIN_TYPE", login_type);
        contentValues.put("ayid", ayid);
        contentValues.put("form_name", form_name);
        contentValues.put("Group_name", groupName);
        contentValues.put("passwords", password);
        return db.insertWithOnConflict("staffProfileDetails", null, contentValues, SQLiteDatabase.CONFLICT_IGNORE);
    }

    /**
     * Looks up staff rows by staffEmpId and returns the Cursor already moved to the first row, so
     * a caller can read columns immediately when a match exists. With no match, moveToFirst()
     * returns false and no row can be read, so callers should check getCount() first.
     */
    public Cursor getSpecificStaff(String empId) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String[] columns = {"staffEmpId", "staffName", "staffDob", "StaffDoj", "StaffGender", "StafMartialStatus", "StaffPermanentPhoneNo", "StaffNativePhoneNo", "EmailAddress", "CurrentAddress", "CurrentDepartmentAddress", "currentDesignation",
                "Staffcategory", "PanNo", "image", "STAFF_LOGIN_TYPE", "ayid", "form_name", "Group_name", "passwords"};
        String selection = "staffEmpId = ?";
        // String.valueOf turns a null empId into the text "null", which is then matched literally
        // instead of raising an error.
        Cursor mCursor = db.query("staffProfileDetails", columns, selection, new String[]{String.valueOf(empId)}, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    /**
     * Overwrites only the passwords column, in every staffProfileDetails row whose staffEmpId
     * matches. If none match, nothing changes. The row count that update() returns is discarded.
     */
    public void updateStaffPassword(String staffEmpId, String password) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("passwords", password);
        db.update("staffProfileDetails", contentValues, "staffEmpId = ? ", new String[]{staffEmpId});
    }

    /**
     * Deletes all staff rows with this staffEmpId and closes the connection, in the same way as
     * DeleteProfileRecord.
     */
    public void deleteSaffProfile(String staffEmpId) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        db.delete("staffProfileDetails", "staffEmpId = ? ", new String[]{staffEmpId});
        db.close();
    }

    /**
     * Returns every staff profile row with every column. The Cursor starts before the first row,
     * as in getProfiledata.
     */
    public Cursor getStaffProfileData() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor c = db.rawQuery("select * from staffProfileDetails", null);
        return c;
    }

    /**
     * Empties the table named by DBHelper.NEWS_TABLE_NAME with a raw DELETE statement, then closes
     * the connection.
     */
    public void deleteRecord() {
        db = dbHelper.getWritableDatabase();
        db.execSQL("delete from " + DBHelper.NEWS_TABLE_NAME);
        db.close();
    }

    /**
     * Adds one news item to newsdetails. Every value passes through String.valueOf, so a null
     * argument is saved as the four-letter text "null", not as SQL NULL. For example, passing
     * filename as null stores filename = "null", and later reads see that text.
     */
    public long insertData(String title, String description, String date, String postId, String type, String filepath, String filename, String filetype) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("title", String.valueOf(title));
        values.put("description", String.valueOf(description));
        values.put("date", String.valueOf(date));
        values.put("postid", String.valueOf(postId));
        values.put("type", String.valueOf(type));
        values.put("filepath", String.valueOf(filepath));
        values.put("filename", String.valueOf(filename));
        values.put("filetype", String.valueOf(filetype));

        return db.insertWithOnConflict("newsdetails", null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    /**
     * Returns all news rows, including the _id column, with the Cursor already moved to the first
     * row. On an empty table moveToFirst() returns false and no row can be read.
     */
    public Cursor getdata() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String[] columns = {"_id", "title", "description", "date", "postid", "type", "filepath", "filename", "filetype"};
        Cursor mCursor = db.query("newsdetails", columns, null, null, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    /**
     * Stores one row of six selection values in studentAttendance. Values are stored as given, and
     * nulls become SQL NULL.
     */
    public long insertStudentAttendance(String studentClass, String studentDivision,String studentSubject,
                                        String studentGroupid,String studentsubid,String studentSemid) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("studentClass",studentClass);
        values.put("studentDivision",studentDivision);
        values.put("studentSubject",studentSubject);
        values.put("studentGroupid",studentGroupid);
        values.put("studentsubid",studentsubid);
        values.put("studentSemid",studentSemid);

        return db.insertWithOnConflict("studentAttendance", null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    /**
     * Removes every row of studentAttendance, because a null where clause matches all rows, then
     * closes the connection.
     */
    public void deleteStudentAttendance(){
        db = dbHelper.getWritableDatabase();

        db.delete("studentAttendance",null,null);
        db.close();
    }

    /**
     * Returns the six studentAttendance columns for all rows, already moved to the first row as in
     * getdata.
     */
    public Cursor getStudentattendance(){
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String[] columns = {"studentClass", "studentDivision", "studentSubject", "studentGroupid", "studentsubid", "studentSemid"};
        Cursor mCursor = db.query("studentAttendance", columns, null, null, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    /**
     * Returns the studentDetailsAttendance rows that match all six filters at once, positioned on
     * the first match. For example, the filters ("A", "5", "3", "12", "2", "40") return only rows
     * where studentDiv is "A" and every other filtered column equals its argument; a single
     * differing column excludes the row.
     */
    public Cursor getStudentDetails(String studentDiv, String studentGroupId,
                                 String studentStudAyid, String studentUserId,
                                 String studentSemId, String studentSubId) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String[] columns = {"studentStudId", "studentRollNo", "studentName", "studentDiv", "studentBatchId", "studentGroupId", "studentStudAyid", "studentUserId",
                "studentSemId", "studentSubId"};
        String selection = "studentDiv = ? AND studentGroupId = ? AND studentStudAyid = ? AND studentUserId = ? AND studentSemId = ? AND studentSubId = ?";
        // Each filter passes through String.valueOf, so a null filter becomes the text "null" and
        // matches only rows that store that exact text.
        String[] selectionArgs = {String.valueOf(studentDiv), String.valueOf(studentGroupId), String.valueOf(studentStudAyid),
                String.valueOf(studentUserId), String.valueOf(studentSemId), String.valueOf(studentSubId)};
        Cursor mCursor = db.query("studentDetailsAttendance", columns, selection, selectionArgs, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    /**
     * Reads only the studentEntryLogIdParams column of every studentEntry row. Unlike the getters
     * that call moveToFirst(), this method returns a Cursor that starts before the first row.
     */
    public Cursor getStudentid(){
        db = dbHelper.getWritableDatabase();
        String[] columns = {"studentEntryLogIdParams"};
        Cursor cursor = db.query("studentEntry", columns, null, null, null, null, null);
        return cursor;
    }

    /**
     * Adds one row to entryArray that stores a presence value, an id-list string and a remark
     * under studentId. getLogArray later filters on studentId.
     */
    public long insertLogArray(String isPresent, String studIdArray, String remark, int studentId) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();


        values.put("studentId", studentId);
        values.put("isPresent", isPresent);
        values.put("studIdArray", studIdArray);
        values.put("remark", remark);
        return db.insertWithOnConflict("entryArray", null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    /**
     * Records one studentEntry row. studentEntryLogIdParams is the only integer value, and it is
     * the column that getStudentid reads back.
     */
    public long insertstudentEntry(String studentEntryClass,String studentEntryAyid,String studentEntryDivBatch,
                                   String studentEntryDmlType,String studentEntryEmpId,String studentEntryEmpTime,
                                   String studentEntryGroupId,int studentEntryLogIdParams,String studentEntryLogType,
                                   String studentEntryRemarkEmp,String studentEntrySemId,String studentEntryStrTime,
                                   String studentEntrySubId,String studentEntrySubject) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("studentEntryClass",studentEntryClass);
        values.put("studentEntryAyid",studentEntryAyid);
        values.put("studentEntryDivBatch",studentEntryDivBatch);
        values.put("studentEntryDmlType",studentEntryDmlType);
        values.put("studentEntryEmpId",studentEntryEmpId);
        values.put("studentEntryEmpTime",studentEntryEmpTime);
        values.put("studentEntryGroupId",studentEntryGroupId);
        values.put("studentEntryLogIdParams",studentEntryLogIdParams);
        values.put("studentEntryLogType",studentEntryLogType);
        values.put("studentEntryRemarkEmp",studentEntryRemarkEmp);
        values.put("studentEntrySemId",studentEntrySemId);
        values.put("studentEntryStrTime",studentEntryStrTime);
        values.put("studentEntrySubId",studentEntrySubId);
        values.put("studentEntrySubject",studentEntrySubject);

        return db.insertWithOnConflict("studentEntry", null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    /**
     * Applies the same six equality conditions as getStudentDetails, so for the same arguments it
     * deletes exactly the rows that query would return. It then closes the connection.
     */
    public void deleteStudentDetails(String studentDiv, String studentGroupId,
                                     String studentStudAyid, String studentUserId,
                                     String studentSemId, String studentSubId) {
        db = dbHelper.getWritableDatabase();

        db.delete("studentDetailsAttendance", "studentDiv = ? AND studentGroupId = ? AND studentStudAyid = ? AND studentUserId = ? AND studentSemId = ? AND studentSubId = ?", new String[]{studentDiv, studentGroupId, studentStudAyid, studentUserId, studentSemId, studentSubId});
        db.close();
    }

    /**
     * Inserts one row into studentDetailsAttendance, filling the ten columns that
     * getStudentDetails selects and filters on.
     */
    public long insertStudentDetails(String studentStudId, String studentRollNo ,String studentName,String studentDiv,
                                     String studentBatchId,String studentGroupId,String studentStudAyid,String studentUserId,
                                     String studentSemId,String studentSubId) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("studentStudId",studentStudId);
        values.put("studentRollNo",studentRollNo);
        values.put("studentName",studentName);
        values.put("studentDiv",studentDiv);
        values.put("studentBatchId",studentBatchId);
        values.put("studentGroupId",studentGroupId);
        values.put("studentStudAyid",studentStudAyid);
        values.put("studentUserId",studentUserId);
        values.put("studentSemId",studentSemId);
        values.put("studentSubId",studentSubId);

        return db.insertWithOnConflict("studentDetailsAttendance", null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    /**
     * Returns all fourteen columns written by insertstudentEntry for every row, with the Cursor
     * before the first row.
     */
    public Cursor getstudentEntry(){
        db = dbHelper.getWritableDatabase();
        String[] columns = {"studentEntryClass","studentEntryAyid","studentEntryDivBatch",
                "studentEntryDmlType","studentEntryEmpId","studentEntryEmpTime",
                "studentEntryGroupId","studentEntryLogIdParams","studentEntryLogType",
                "studentEntryRemarkEmp","studentEntrySemId","studentEntryStrTime",
                "studentEntrySubId","studentEntrySubject"};
        Cursor cursor = db.query("studentEntry", columns, null, null, null, null, null);
        return cursor;
    }

    /**
     * Returns the entryArray rows whose studentId equals the argument, moved to the first one.
     * When nothing matches, moveToFirst() returns false.
     */
    public Cursor getLogArray(String studentId) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String[] columns = {"studentId", "isPresent", "studIdArray", "remark"};
        String selection = "studentId = ?";
        Cursor mCursor = db.query("entryArray", columns, selection, new String[]{studentId}, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    /**
     * Saves one access entry in staffAccess. getAccess reads the entries back and deleteAccess
     * clears them all.
     */
    public long insertStaffAccess(String formUrl) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("access", formUrl);
        return db.insertWithOnConflict("staffAccess", null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    /**
     * Returns the access column of every staffAccess row. The Cursor is not moved, so it starts
     * before the first row.
     */
    public Cursor getAccess() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String[] columns = {"access"};
        Cursor mCursor = db.query("staffAccess", columns, null, null, null, null, null);
        return mCursor;
    }

    public void deleteAccess() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete("staffAccess", null, null);
        db.close();
    }

    /**
     * Clears every row of the spinner table filled by insertSpinnerData, then closes the
     * connection.
     */
    public void DeleteSpinnerRecord(){
        db = dbHelper.getWritableDatabase();
        db.delete("spinner",null,null);
        db.close();
    }

    /**
     * Clears every studentFees row regardless of studentAyid, then closes the connection.
     */
    public void DeleteStudentFeesData(){
        db = dbHelper.getWritableDatabase();
        db.delete("studentFees",null,null);
        db.close();
    }

    /**
     * Stores one ayid/duration pair as a row in the spinner table.
     */
    public long insertSpinnerData(String spinnerAyid, String spinnerDuration) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("ayid", spinnerAyid);
        values.put("duration", spinnerDuration);
        return db.insertWithOnConflict("spinner", null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    /**
     * Inserts one fee row; studentAyid is the column that getStudentFeesData filters on.
     */
    public long insertStudentFeesData(String studentAyid, String courseFees, String feesPaid, String feesBal,
                                      String recptMode, String amount, String chequeStatus,
                                      String chequeNo, String bankName, String bankBranch) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("studentAyid", studentAyid);
        values.put("courseFees", courseFees);
        values.put("feesPaid", feesPaid);
        values.put("feesBal", feesBal);
        values.put("recptMode", recptMode);
        values.put("amount", amount);
        values.put("chequeStatus", chequeStatus);
        values.put("chequeNo", chequeNo);
        values.put("bankName", bankName);
        values.put("bankBranch", bankBranch);
        return db.insertWithOnConflict("studentFees", null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    /**
     * Returns the studentFees rows for one studentAyid, with the Cursor before the first row. A
     * null ayid becomes the text "null" through String.valueOf.
     */
    public Cursor getStudentFeesData(String ayid) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor c = db.rawQuery("select * from studentFees WHERE studentAyid = ?", new String[]{String.valueOf(ayid)});
        return c;
    }

    /**
     * Stores one row of four string values in studentattendances. getAttendances reads the rows
     * back and deleteAttendances clears them.
     */
    public long insertstudentattendances(String date, String column1,String absent,String present) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();


        ContentValues values = new ContentValues();


        values.put("date", date);
        values.put("Column1", column1);
        values.put("absent", absent);
        values.put("present", present);
        return db.insertWithOnConflict("studentattendances", null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    public Cursor getAttendances() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor c = db.rawQuery("select * from studentattendances", null);
        return c;
    }

    public void deleteAttendances() {
        db = dbHelper.getWritableDatabase();
        db.delete("studentattendances", null, null);
        db.close();

    }

    /**
     * Stores one row of six string values in studentattendancemonthwise, each exactly as passed.
     */
    public long insertStudentAttendanceMonthWise(String studentattendanceyear,String studentattendancemonth,
                                                 String studentattendancemonthname,
                                                 String studentattendancetotallectures,String studentattendanceabsent,String studentattendancepresent) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();


        ContentValues values = new ContentValues();


        values.put("studentattendanceyear", studentattendanceyear);
        values.put("studentattendancemonth", studentattendancemonth);
        values.put("studentattendancemonthname", studentattendancemonthname);
        values.put("studentattendancetotallectures", studentattendancetotallectures);
        values.put("studentattendanceabsent", studentattendanceabsent);
        values.put("studentattendancepresent", studentattendancepresent);
        return db.insertWithOnConflict("studentattendancemonthwise", null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    public Cursor getAttendanceMothwise() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor c = db.rawQuery("select * from studentattendancemonthwise", null);
        return c;
    }

    /**
     * Removes every studentattendancemonthwise row, then closes the connection.
     */
    public void deleteAttendanceMonthwise() {
        db = dbHelper.getWritableDatabase();
        db.delete("studentattendancemonthwise", null, null);
        db.close();

    }

    /**
     * Inserts one row of thirteen columns into studentattendancedetail, storing each value as the
     * string passed in.
     */
    public long insertStudentAttendanceDetail(String studentattendancedetaillogid, String studentattendancedetailempid,
                                              String studentattendancedetailstudid, String studentattendancedetailispresent,
                                              String studentattendancedetailsubid, String studentattendancedetailsubjectname,
                                              String studentattendancedetaildate, String studentattendancedetaildaterttime,
                                              String studentattendancedetailendtime, String studentattendancedetailsemid,
                                              String studentattendancedetailyear, String studentattendancedetailmonth,
                                              String studentattendancedetailday) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();


        ContentValues values = new ContentValues();


        values.put("studentattendancedetaillogid", studentattendancedetaillogid);
        values.put("studentattendancedetailempid", studentattendancedetailempid);
        values.put("studentattendancedetailstudid", studentattendancedetailstudid);
        values.put("studentattendancedetailispresent", studentattendancedetailispresent);
        values.put("studentattendancedetailsubid", studentattendancedetailsubid);
        values.put("studentattendancedetailsubjectname", studentattendancedetailsubjectname);
        values.put("studentattendancedetaildate", studentattendancedetaildate);
        values.put("studentattendancedetaildaterttime", studentattendancedetaildaterttime);
        values.put("studentattendancedetailendtime", studentattendancedetailendtime);
        values.put("studentattendancedetailsemid", studentattendancedetailsemid);
        values.put("studentattendancedetailyear", studentattendancedetailyear);
        values.put("studentattendancedetailmonth", studentattendancedetailmonth);
        values.put("studentattendancedetailday", studentattendancedetailday);
        return db.insertWithOnConflict("studentattendancedetail", null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    public Cursor getStudentAttendanceDetail() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor c = db.rawQuery("select * from studentattendancedetail", null);
        return c;
    }

    /**
     * Removes every studentattendancedetail row, then closes the connection.
     */
    public void deleteStudentAttendanceDetail() {
        db = dbHelper.getWritableDatabase();
        db.delete("studentattendancedetail", null, null);
        db.close();

    }
}
