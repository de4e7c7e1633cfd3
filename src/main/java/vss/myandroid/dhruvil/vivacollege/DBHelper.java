/*
 * Defines the schema of the app's local SQLite database, main.db, and creates it when Android
 * first opens it. Public constants name every table and column, and the CREATE TABLE strings are
 * built from those same constants, so queries elsewhere can use the constants and match the schema
 * exactly. The constructor only registers the name and version; SQLiteOpenHelper opens the file
 * lazily, on the first getReadableDatabase or getWritableDatabase call. At that point onCreate
 * runs once on a fresh file and executes all thirteen CREATE statements. Every column is typed
 * VARCHAR except the news id and the two image BLOBs.
 */
package vss.myandroid.dhruvil.vivacollege;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBHelper extends SQLiteOpenHelper
{
    /**
     * Only newsdetails uses this, as an INTEGER PRIMARY KEY AUTOINCREMENT. It is the name
     * Android's CursorAdapter expects for a row id. No other table declares a key, so those tables
     * accept duplicate rows.
     */
    public static final String ID = "_id";
    /**
     * Passed to SQLiteOpenHelper, which stores the file under the app's private databases
     * directory.
     */
    private static final String DATABASE_NAME = "main.db";
    /**
     * onCreate runs only when no database file exists. On a device that already has version 1,
     * editing a CREATE string below changes nothing. Only raising this number makes the helper
     * call onUpgrade, and the onUpgrade body here is empty.
     */
    private static final int DATABASE_VERSION = 1;
    public static final String TABLE_NAME = "profile";
    /**
     * STUD_AYID, AYID and SPINNER_AYID all hold "ayid", so they name the same column and any of
     * them matches it. The profile, spinner and staff tables are all built with STUD_AYID.
     */
    public static final String STUD_AYID = "ayid";
    public static final String AYID = "ayid";
    public static final String NAME = "name";
    public static final String STUDENT_CLASS = "studentClass";
    public static final String STUDENT_DIVISION = "studentDivision";
    public static final String STUDENT_ATTENDANCE = "studentAttendance";
    public static final String STUDENT_DETAILS_ATTENDANCE = "studentDetailsAttendance";
    public static final String SPINNER_TABLE_NAME = "spinner";
    public static final String SPINNER_AYID = "ayid";
    public static final String SPINNER_DURATION = "duration";
    public static final String CLASSES = "classes";
    public static final String COURSE = "course";
    public static final String STUD_ID = "stud_id";
    public static final String DOB = "dob";
    public static final String NATIONALITY = "nationality";
    public static final String BIRTHPLACE = "birthplace";
    public static final String RELIGION = "religion";
    public static final String PERMANENTPHONE = "PermanentPhone";
    public static final String GENDER = "gender";
    public static final String BLOODGROUP = "bloodgroup";
    public static final String PERMANENTADDRESS = "permanentAddress";
    public static final String EMAIL = "email";
    public static final String MARTIAL_STATUS = "martial_status";
    public static final String MOTHER_TOUNGE = "mother_tounge";
    public static final String NATIVE_PHONE = "native_phone";
    public static final String CATEGORY = "category";
    public static final String CASTE = "caste";
    public static final String PHY_HANDICAP = "phy_handicap";
    public static final String PHY_HANDICAP_DISCRIPTION = "Phy_handicap_discription";
    public static final String ROLL_NO = "roll_no";
    public static final String DIVISION = "division";
    public static final String STUD_MOTHER_FNAME = "stud_Mother_FName";
    public static final String STUD_DOMICILEDIN = "stud_DomiciledIn";
    public static final String STUD_GROUPID = "group_id";
    public static final String STUD_SUBCOURSE_NAME = "subcourse_name";
    public static final String STUDENT_ATTENDANCES = "studentattendances";
    /**
     * The same "date" string is also held by DATE, which the newsdetails table uses. Each constant
     * is only meaningful together with its own table name.
     */
    public static final String STUDENT_ATTENDANCES_DATE = "date";
    public static final String STUDENT_ATTENDANCES_COLUMN1 = "Column1";
    public static final String STUDENT_ATTENDANCES_ABSENT = "absent";
    public static final String STUDENT_ATTENDANCES_PRESENT = "present";
    public static final String STUDENTATTENDANCEDETAIL = "studentattendancedetail";
    public static final String STUDENTATTENDANCEDETAIL_LOGID = "studentattendancedetaillogid";
    public static final String STUDENTATTENDANCEDETAIL_EMPID = "studentattendancedetailempid";
    public static final String STUDENTATTENDANCEDETAIL_STUDID = "studentattendancedetailstudid";
    public static final String STUDENTATTENDANCEDETAIL_ISPRESENT = "studentattendancedetailispresent";
    public static final String STUDENTATTENDANCEDETAIL_SUBID = "studentattendancedetailsubid";
    public static final String STUDENTATTENDANCEDETAILSUBJECTNAME = "studentattendancedetailsubjectname";
    public static final String STUDENTATTENDANCEDETAIL_DATE = "studentattendancedetaildate";
    public static final String STUDENTATTENDANCEDETAIL_START_TIME = "studentattendancedetaildaterttime";
    public static final String STUDENTATTENDANCEDETAIL_END_TIME = "studentattendancedetailendtime";
    public static final String STUDENTATTENDANCEDETAIL_SEMID = "studentattendancedetailsemid";
    public static final String STUDENTATTENDANCEDETAIL_YEAR = "studentattendancedetailyear";
    public static final String STUDENTATTENDANCEDETAIL_MONTH = "studentattendancedetailmonth";
    public static final String STUDENTATTENDANCEDETAIL_DAY = "studentattendancedetailday";
    public static final String STUDENT_SUB_ID = "studentSubId";
    public static final String STUDENT_STUD_ID = "studentStudId";
    public static final String STUDENT_ROLL_NO = "studentRollNo";
    public static final String STUDENT_NAME = "studentName";
    public static final String STUDENT_DIV = "studentDiv";
    public static final String STUDENT_BATCH_ID = "studentBatchId";
    public static final String STUDENT_GROUP_ID = "studentGroupId";
    /**
     * "studentAyid" is the ayid column of the studentFees table. It is distinct from "ayid"
     * (STUD_AYID) and "studentStudAyid" (STUDENT_STUD_AYID), so it cannot be swapped for either.
     */
    public static final String STUDENT_AYID = "studentAyid";
    public static final String STUDENT_USER_ID = "studentUserId";
    public static final String STUDENT_SEM_ID = "studentSemId";
    public static final String STUDENT_ENTRY = "studentEntry";
    public static final String TABLE_STUDENT_ENTRY_ARRAY = "entryArray";
    public static final String STUDENT_ID = "studentId";
    public static final String STUD_ID_ARRAY = "studIdArray";
    public static final String IS_PRESENT = "isPresent";
    public static final String REMARK = "remark";
    public static final String STUDENT_ENTRY_CLASS = "studentEntryClass";
    public static final String STUDENT_ENTRY_AYID = "studentEntryAyid";
    public static final String STUDENT_ENTRY_DIV_BATCH = "studentEntryDivBatch";
    public static final String STUDENT_ENTRY_DML_TYPE = "studentEntryDmlType";
    public static final String STUDENT_ENTRY_EMP_ID = "studentEntryEmpId";
    /**
     * The column this constant creates in studentEntry is literally named studentEntryEmpTime.
     * Code that writes the string by hand instead of using the constant must use that exact value.
     */
    public static final String STUDENT_ENTRY_END_TIME = "studentEntryEmpTime";
    public static final String STUDENT_ENTRY_GROUP_ID = "studentEntryGroupId";
    public static final String STUDENT_ENTRY_LOG_ID_PARAMS = "studentEntryLogIdParams";
    public static final String STUDENT_ENTRY_LOG_TYPE = "studentEntryLogType";
    public static final String STUDENT_ENTRY_REMARK_EMP = "studentEntryRemarkEmp";
    public static final String STUDENT_ENTRY_SEM_ID = "studentEntrySemId";
    public static final String STUDENT_ENTRY_STR_TIME = "studentEntryStrTime";
    public static final String STUDENT_ENTRY_SUB_ID = "studentEntrySubId";
    public static final String STUDENT_ENTRY_SUBJECT = "studentEntrySubject";
    public static final String FORM_NAME = "form_name";
    public static final String GROUP_NAME = "Group_name";
    /**
     * STUD_PASSWORD and STAFF_PASSWORDS both hold "passwords". The profile and staff tables each
     * get their password column from STUD_PASSWORD.
     */
    public static final String STUD_PASSWORD = "passwords";
    public static final String LOGIN_TYPE = "LOGIN_TYPE";
    public static final String STUDENT_SUBJECT = "studentSubject";
    public static final String STUDENT_GROUPID = "studentGroupid";
    public static final String STUDENT_SUBID = "studentsubid";
    public static final String STUDENT_SEMID = "studentSemid";
    /**
     * IMAGE and STAFF_IMAGE share the value "image". Both profile and staffProfileDetails declare
     * it BLOB NOT NULL, so an insert into either table fails unless it supplies an image value.
     */
    public static final String IMAGE = "image";
    public static final String TITLE= "title";
    public static final String DESCRIPTION= "description";
    public static final String DATE= "date";
    public static final String POSTID= "postid";
    public static final String TYPE= "type";
    public static final String FILEPATH= "filepath";
    public static final String FILENAME= "filename";
    public static final String FILETYPE= "filetype";
    public static final String NEWS_TABLE_NAME= "newsdetails";
    public static final String STAFF_TABLE_NAME= "staffProfileDetails";
    public static final String STAFF_ACCESS= "staffAccess";
    public static final String ACCESS= "access";
    public static final String STAFF_PASSWORDS= "passwords";
    public static final String STAFF_IMAGE= "image";
    public static final String STAFF_EMP_ID= "staffEmpId";
    public static final String STAFF_NAME= "staffName";
    public static final String STAFF_DOB= "staffDob";
    public static final String STAFF_DOJ= "StaffDoj";
    public static final String STAFF_GENDER= "StaffGender";
    public static final String STAFF_MARTIAL_STATUS= "StafMartialStatus";
    public static final String STAFF_PERMANENT_PHONE_NO= "StaffPermanentPhoneNo";
    public static final String STAFF_NATIVE_PHONE_NO= "StaffNativePhoneNo";
    public static final String STAFF_EMAIL_ADDRESS= "EmailAddress";
    public static final String CURRENT_ADDRESS= "CurrentAddress";
    public static final String CURRENT_DEPARTMENT_NAME= "CurrentDepartmentAddress";
    public static final String CURRENT_DESIGNATION= "currentDesignation";
    public static final String STAFF_CATEGORY= "Staffcategory";
    public static final String PAN_NO= "PanNo";
    public static final String STAFF_LOGIN_TYPE= "STAFF_LOGIN_TYPE";
    /**
     * Used only in studentDetailsAttendance, where STUDENT_AYID is not used.
     */
    public static final String STUDENT_STUD_AYID= "studentStudAyid";
    public static final String STUDENT_FEES_TABLE= "studentFees";
    public static final String STUDENT_COURSE_FEES= "courseFees";
    public static final String STUDENT_FEES_PAID= "feesPaid";
    public static final String STUDENT_FEES_BAL= "feesBal";
    public static final String STUDENT_RECPT_MODE= "recptMode";
    public static final String STUDENT_AMOUNT= "amount";
    public static final String STUDENT_CHEQUE_STATUS= "chequeStatus";
    public static final String STUDENT_CHEQUE_NO= "chequeNo";
    public static final String STUDENT_BANK_NAME= "bankName";
    public static final String STUDENT_BANK_BRANCH= "bankBranch";
    public static final String STUDENTATTENDANCEYEAR = "studentattendanceyear";
    public static final String STUDENTATTENDANCEMONTH = "studentattendancemonth";
    public static final String STUDENTATTENDANCEMONTHNAME = "studentattendancemonthname";
    public static final String STUDENTATTENDANCETOTALLECTURES = "studentattendancetotallectures";
    public static final String STUDENTATTENDANCEABSENT = "studentattendanceabsent";
    public static final String STUDENTATTENDANCEPRESENT = "studentattendancepresent";
    public static final String STUDENTATTENDANCEMONTHWISE = "studentattendancemonthwise";

    private static final String TAG = DBHelper.class.getName();
    /**
     * Package-private and assigned once in the constructor. It is the same Context passed to the
     * superclass.
     */
    Context context;

    /**
     * Builds the profile table with 30 columns. All are VARCHAR(255) except image, which is a BLOB
     * and the only NOT NULL column. SQLite gives VARCHAR TEXT affinity and ignores the 255 length,
     * so longer strings are stored as-is.
     */
    public static final String CREATE_TABLE = "CREATE TABLE "+TABLE_NAME+
            "("+NAME+" VARCHAR(255),"+CLASSES+" VARCHAR(255),"+COURSE+" VARCHAR(255),"+STUD_ID+" VARCHAR(255),"+DOB+" VARCHAR(255),"+NATIONALITY+" VARCHAR(255)," +
            ""+BIRTHPLACE+" VARCHAR(255),"+RELIGION+" VARCHAR(255),"+PERMANENTPHONE+" VARCHAR(255),"+GENDER+" VARCHAR(255),"+BLOODGROUP+" VARCHAR(255)," +
            ""+PERMANENTADDRESS+" VARCHAR(255),"+EMAIL+" VARCHAR(255),"+MARTIAL_STATUS+" VARCHAR(255),"+MOTHER_TOUNGE+" VARCHAR(255)," +
            ""+NATIVE_PHONE+" VARCHAR(255),"+CATEGORY+" VARCHAR(255),"+CASTE+" VARCHAR(255),"+PHY_HANDICAP+" VARCHAR(255)," +
            ""+PHY_HANDICAP_DISCRIPTION+" VARCHAR(255),"+ROLL_NO+" VARCHAR(255),"+DIVISION+" VARCHAR(255),"+STUD_MOTHER_FNAME+" VARCHAR(255)," +
            ""+STUD_DOMICILEDIN+" VARCHAR(255),"+STUD_AYID+" VARCHAR(255),"+STUD_GROUPID+" VARCHAR(255),"+STUD_SUBCOURSE_NAME+" VARCHAR(255)," +
            ""+LOGIN_TYPE+" VARCHAR(255),"+STUD_PASSWORD+" VARCHAR(255),"+IMAGE+" BLOB NOT NULL"+");";
  /**
   * Concatenates to "CREATE TABLE studentAttendance(studentClass VARCHAR(255),studentDivision
   * VARCHAR(255),...,studentSemid VARCHAR(255));". That gives six text columns with no key and no
   * constraints.
   */
  public static final String CREATE_STUDENT_ATTENDANCE = "CREATE TABLE "+STUDENT_ATTENDANCE+
            "("+STUDENT_CLASS+" VARCHAR(255),"+STUDENT_DIVISION+" VARCHAR(255)," +STUDENT_SUBJECT+" VARCHAR(255)," +STUDENT_GROUPID+" VARCHAR(255)," +
            STUDENT_SUBID+" VARCHAR(255)," +STUDENT_SEMID+" VARCHAR(255));";
    /**
     * Creates studentattendances with four VARCHAR(2000) columns. As with every VARCHAR here, the
     * length is not enforced by SQLite.
     */
    public static final String CREATE_STUDENT_ATTENDANCES = "CREATE TABLE "+STUDENT_ATTENDANCES+
            "("+STUDENT_ATTENDANCES_DATE+" VARCHAR(2000),"+STUDENT_ATTENDANCES_COLUMN1+" VARCHAR(2000)," +STUDENT_ATTENDANCES_ABSENT+" VARCHAR(2000)," +STUDENT_ATTENDANCES_PRESENT+" VARCHAR(2000)"+
            ");";
    /**
     * Creates studentattendancemonthwise with six columns: year, month, month name, total
     * lectures, absent and present. Counts and numbers are declared VARCHAR, so they are stored as
     * text unless the inserted values are numeric. Sorting or comparing these columns is therefore
     * text-based for string values.
     */
    public static final String CREATE_STUDENT_ATTENDANCES_MONTH_WISE = "CREATE TABLE "+STUDENTATTENDANCEMONTHWISE+
            "("+STUDENTATTENDANCEYEAR+" VARCHAR(2000),"+STUDENTATTENDANCEMONTH+" VARCHAR(2000)," +STUDENTATTENDANCEMONTHNAME+" VARCHAR(2000)," +STUDENTATTENDANCETOTALLECTURES+" VARCHAR(2000)," +
            STUDENTATTENDANCEABSENT+" VARCHAR(2000)," +STUDENTATTENDANCEPRESENT+" VARCHAR(2000)" +
            ");";
    /**
     * Creates studentattendancedetail with thirteen columns. The date is stored twice: once whole,
     * and once split into year, month and day columns. Each column name is the table name plus a
     * suffix, which keeps the names unique within the table.
     */
    public static final String CREATE_STUDENT_ATTENDANCES_DETAIL = "CREATE TABLE " + STUDENTATTENDANCEDETAIL +
            "(" + STUDENTATTENDANCEDETAIL_LOGID + " VARCHAR(2000)," + STUDENTATTENDANCEDETAIL_EMPID + " VARCHAR(2000)," + STUDENTATTENDANCEDETAIL_STUDID + " VARCHAR(2000)," + STUDENTATTENDANCEDETAIL_ISPRESENT + " VARCHAR(2000)," +
            STUDENTATTENDANCEDETAIL_SUBID + " VARCHAR(2000)," +STUDENTATTENDANCEDETAILSUBJECTNAME + " VARCHAR(2000),"  + STUDENTATTENDANCEDETAIL_DATE + " VARCHAR(2000)," + STUDENTATTENDANCEDETAIL_START_TIME + " VARCHAR(2000)," +
            STUDENTATTENDANCEDETAIL_END_TIME + " VARCHAR(2000)," + STUDENTATTENDANCEDETAIL_SEMID + " VARCHAR(2000)," + STUDENTATTENDANCEDETAIL_YEAR + " VARCHAR(2000)," + STUDENTATTENDANCEDETAIL_MONTH + " VARCHAR(2000)," +
            STUDENTATTENDANCEDETAIL_DAY + " VARCHAR(2000)" +
            ");";
    /**
     * Creates staffProfileDetails with 20 columns. Besides the staff-specific names, it reuses
     * image (BLOB NOT NULL), ayid, form_name, Group_name and passwords, which are the same column
     * names other tables use. SQLite treats column names case-insensitively, and no two names in
     * this list collide under that rule.
     */
    public static final String CREATE_STAFF_TABLE = "CREATE TABLE " + STAFF_TABLE_NAME +
            "(" + STAFF_EMP_ID + " VARCHAR(2000)," + STAFF_NAME + " VARCHAR(2000)," + STAFF_DOB + " VARCHAR(2000)," +
            STAFF_DOJ+" VARCHAR(2000)," +STAFF_GENDER+" VARCHAR(2000)," + STAFF_MARTIAL_STATUS + " VARCHAR(2000)," + STAFF_PERMANENT_PHONE_NO + " VARCHAR(2000)," +
            STAFF_NATIVE_PHONE_NO + " VARCHAR(2000)," + STAFF_EMAIL_ADDRESS + " VARCHAR(2000)," + CURRENT_ADDRESS + " VARCHAR(2000)," + CURRENT_DEPARTMENT_NAME + " VARCHAR(2000)," +
            CURRENT_DESIGNATION + " VARCHAR(2000)," + STAFF_CATEGORY + " VARCHAR(2000)," + PAN_NO + " VARCHAR(2000)," +
            IMAGE + " BLOB NOT NULL," + STAFF_LOGIN_TYPE + " VARCHAR(2000)," +
            STUD_AYID + " VARCHAR(2000)," + FORM_NAME + " VARCHAR(2000)," + GROUP_NAME + " VARCHAR(2000)," + STUD_PASSWORD + " VARCHAR(2000)" +
            ");";

    /**
     * Creates studentDetailsAttendance with ten VARCHAR(255) columns, each prefixed with
     * "student". Its ayid column is studentStudAyid, taken from STUDENT_STUD_AYID.
     */
    public static final String CREATE_STUDENT_DETAILS_ATTENDANCE = "CREATE TABLE "+STUDENT_DETAILS_ATTENDANCE+
            "("+STUDENT_STUD_ID+" VARCHAR(255),"+STUDENT_ROLL_NO+" VARCHAR(255)," +STUDENT_NAME+" VARCHAR(255)," +STUDENT_DIV+" VARCHAR(255)," +
            STUDENT_BATCH_ID+" VARCHAR(255)," +STUDENT_GROUP_ID+" VARCHAR(255)," +STUDENT_STUD_AYID+" VARCHAR(255)," +STUDENT_USER_ID+" VARCHAR(255)," +
            STUDENT_SEM_ID+" VARCHAR(255)," +STUDENT_SUB_ID+" VARCHAR(255));";
    /**
     * Creates studentEntry with fourteen VARCHAR(255) columns. Each column name starts with
     * "studentEntry", so no name collides within the table.
     */
    public static final String CREATE_STUDENT_ENTRY = "CREATE TABLE "+STUDENT_ENTRY+
            "("+STUDENT_ENTRY_CLASS+" VARCHAR(255),"+STUDENT_ENTRY_AYID+" VARCHAR(255)," +STUDENT_ENTRY_DIV_BATCH+" VARCHAR(255)," +STUDENT_ENTRY_DML_TYPE+" VARCHAR(255)," +
            STUDENT_ENTRY_EMP_ID+" VARCHAR(255)," +STUDENT_ENTRY_END_TIME+" VARCHAR(255)," +STUDENT_ENTRY_GROUP_ID+" VARCHAR(255)," +STUDENT_ENTRY_LOG_ID_PARAMS+" VARCHAR(255)," +
            STUDENT_ENTRY_LOG_TYPE+" VARCHAR(255)," +STUDENT_ENTRY_REMARK_EMP+" VARCHAR(255)," +STUDENT_ENTRY_SEM_ID+" VARCHAR(255)," +
            STUDENT_ENTRY_STR_TIME+" VARCHAR(255)," +STUDENT_ENTRY_SUB_ID+" VARCHAR(255)," + STUDENT_ENTRY_SUBJECT+" VARCHAR(255));";

    /**
     * Creates entryArray with four columns. remark is the only one sized 2000 rather than 255, but
     * SQLite stores either size the same way.
     */
    public static final String CREATE_STUDENT_ENTRY_ARRAY = "CREATE TABLE "+TABLE_STUDENT_ENTRY_ARRAY+
            "("+STUDENT_ID+" VARCHAR(255),"+IS_PRESENT+" VARCHAR(255)," +STUD_ID_ARRAY+" VARCHAR(255)," +REMARK+" VARCHAR(2000)" +
            ");";
    /**
     * Concatenates to "CREATE TABLE staffAccess(access VARCHAR(2000));", a single-column table
     * with no key.
     */
    public static final String CREATE_ACCESS = "CREATE TABLE "+STAFF_ACCESS+
            "("+ACCESS+" VARCHAR(2000)" +
            ");";
    /**
     * Concatenates to "CREATE TABLE spinner(ayid VARCHAR(255),duration VARCHAR(255));". It is
     * built with STUD_AYID, whose value equals SPINNER_AYID.
     */
    public static final String CREATE_SPINNER_TABLE = "CREATE TABLE " + SPINNER_TABLE_NAME +
            "(" + STUD_AYID + " VARCHAR(255)," + SPINNER_DURATION + " VARCHAR(255)" +
            ");";
    /**
     * The only table with a key. Because _id is AUTOINCREMENT, inserts should leave it out and let
     * SQLite assign it. SQLite never reuses an id, even after rows are deleted.
     */
    public static final String CREATE_TABLE_NEWS = "CREATE TABLE " + NEWS_TABLE_NAME +
            "(" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + TITLE + " VARCHAR(255)," + DESCRIPTION + " VARCHAR(255)," + DATE + " VARCHAR(255)," +
            POSTID + " VARCHAR(255)," + TYPE + " VARCHAR(255)," + FILEPATH + " VARCHAR(255)," + FILENAME + " VARCHAR(255)," + FILETYPE + " VARCHAR(255)" +
            ");";

    /**
     * Creates studentFees with ten VARCHAR(255) columns. Fee amounts are declared as text, like
     * the other numeric-looking columns in this schema.
     */
    public static final String CREATE_STUDENT_FEES_TABLE = "CREATE TABLE "+STUDENT_FEES_TABLE+
            "("+STUDENT_AYID+" VARCHAR(255),"+STUDENT_COURSE_FEES+" VARCHAR(255),"+STUDENT_FEES_PAID+" VARCHAR(255)," +
            STUDENT_FEES_BAL+" VARCHAR(255),"+STUDENT_RECPT_MODE+" VARCHAR(255),"+STUDENT_AMOUNT+" VARCHAR(255)," +
            STUDENT_CHEQUE_STATUS+" VARCHAR(255),"+STUDENT_CHEQUE_NO+" VARCHAR(255)," +
            STUDENT_BANK_NAME+" VARCHAR(255),"+STUDENT_BANK_BRANCH+" VARCHAR(255)"+");";
    /**
     * Cheap to construct, because no file is opened or created here. Creation happens on the first
     * getReadableDatabase or getWritableDatabase call.
     */
    public DBHelper(Context context) {
        // A null factory makes queries return the default SQLiteCursor.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context=context;
    }
    /**
     * Called by SQLiteOpenHelper only when the database file does not yet exist. SQLiteOpenHelper
     * runs this inside a transaction, so a failure part-way rolls back the tables already made
     * here. The tables have no foreign keys between them, so the order of the execSQL calls does
     * not matter.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        try{
            // Each execSQL runs in order inside one try block; if any statement throws, the failure
            // is passed on, so the database is not marked created and the next open tries again.
            db.execSQL(CREATE_TABLE);
            db.execSQL(CREATE_SPINNER_TABLE);
            db.execSQL(CREATE_STUDENT_FEES_TABLE);
            db.execSQL(CREATE_TABLE_NEWS);
            db.execSQL(CREATE_STAFF_TABLE);
            db.execSQL(CREATE_STUDENT_ATTENDANCE);
            db.execSQL(CREATE_STUDENT_DETAILS_ATTENDANCE);
            db.execSQL(CREATE_STUDENT_ENTRY_ARRAY);
            db.execSQL(CREATE_STUDENT_ENTRY);
            db.execSQL(CREATE_ACCESS);
            db.execSQL(CREATE_STUDENT_ATTENDANCES);
            db.execSQL(CREATE_STUDENT_ATTENDANCES_MONTH_WISE);
            db.execSQL(CREATE_STUDENT_ATTENDANCES_DETAIL);
            // Reached only after all thirteen statements have succeeded. It logs under the literal
            // tag "database" rather than TAG.
            Log.d("database","Table created");
        }catch (SQLiteException e){
            throw e;
        }

    }
    /**
     * Runs when the version on disk is lower than DATABASE_VERSION. With this empty body, a device
     * that upgrades keeps its existing tables and columns unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
    }
}
