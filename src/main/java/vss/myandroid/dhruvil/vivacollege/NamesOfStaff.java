package vss.myandroid.dhruvil.vivacollege;

/**
 * Plain holder for one staff record; every field is a String, so dates, phone numbers, salary and
 * flags are kept as text with no parsing or checks.
 */
public class NamesOfStaff {

    /**
     * Fields are package-private, so classes in this package can read or write them directly
     * without going through the accessors.
     */
    String emp_dept_id,emp_des_id, emp_id,
            PHOTO, NAME, FATHER, SURNAME, MOTHER,
            DOB, DOJ, BLOOD_GROUP, GENDER, MARITIAL_STATUS,
            NATIONALITY, Handicapped, CATEGORY, CASTE, SIGN,
            PHONE1, PHONE2, MOBILE1MOBILE2, EMAIL_ADDRESS,
            PF_NO, RATION_CARD_NO, ELECTION_NO, DRIV_LICS_NO, PAN_NO, PASSPORT_NO,
            CURRENT_ADDRESS, CURRENT_STATE, CURRENT_PINNATIVE_ADDRESS, NATIVE_STATE, NATIVE_PIN, DOL,
            RELIGION, CURRENT_SALARY, CURRENT_DEPARTMENT_NAME,
            CURRENT_DESIGNATION, del_flag, del_dt;

    /**
     * No-argument constructor leaves every field null until a setter is called; callers must
     * handle null from any getter.
     */
    public NamesOfStaff() {

    }

    public String getEmp_id() {
        return emp_id;
    }

    public void setEmp_id(String emp_id) {
        this.emp_id = emp_id;
    }

    public String getPHOTO() {
        return PHOTO;
    }

    public void setPHOTO(String value) {
        this.PHOTO = value;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String value) {
        this.NAME = value;
    }

    public String getFATHER() {
        return FATHER;
    }

    public void setFATHER(String value) {
        this.FATHER = value;
    }

    public String getSURNAME() {
        return SURNAME;
    }

    public void setSURNAME(String value) {
        this.SURNAME = value;
    }

    public String getMOTHER() {
        return MOTHER;
    }

    public void setMOTHER(String value) {
        this.MOTHER = value;
    }

    public String getDOB() {
        return DOB;
    }

    public void setDOB(String value) {
        this.DOB = value;
    }

    public String getDOJ() {
        return DOJ;
    }

    public void setDOJ(String value) {
        this.DOJ = value;
    }

    public String getBLOOD_GROUP() {
        return BLOOD_GROUP;
    }

    public void setBLOOD_GROUP(String value) {
        this.BLOOD_GROUP = value;
    }

    public String getGENDER() {
        return GENDER;
    }

    public void setGENDER(String value) {
        this.GENDER = value;
    }

    public String getMARITIAL_STATUS() {
        return MARITIAL_STATUS;
    }

    public void setMARITIAL_STATUS(String value) {
        this.MARITIAL_STATUS = value;
    }

    public String getNATIONALITY() {
        return NATIONALITY;
    }

    public void setNATIONALITY(String value) {
        this.NATIONALITY = value;
    }

    public String getHandicapped() {
        return Handicapped;
    }

    public void setHandicapped(String value) {
        this.Handicapped = value;
    }

    public String getCATEGORY() {
        return CATEGORY;
    }

    public void setCATEGORY(String value) {
        this.CATEGORY = value;
    }

    public String getCASTE() {
        return CASTE;
    }

    public void setCASTE(String value) {
        this.CASTE = value;
    }

    public String getSIGN() {
        return SIGN;
    }

    public void setSIGN(String value) {
        this.SIGN = value;
    }

    public String getPHONE1() {
        return PHONE1;
    }

    public void setPHONE1(String value) {
        this.PHONE1 = value;
    }

    public String getPHONE2() {
        return PHONE2;
    }

    public void setPHONE2(String value) {
        this.PHONE2 = value;
    }

    /**
     * One field holds whatever the source gives for both mobile numbers; nothing here splits or
     * checks it.
     */
    public String getMOBILE1MOBILE2() {
        return MOBILE1MOBILE2;
    }

    public void setMOBILE1MOBILE2(String value) {
        this.MOBILE1MOBILE2 = value;
    }

    public String getEMAIL_ADDRESS() {
        return EMAIL_ADDRESS;
    }

    public void setEMAIL_ADDRESS(String value) {
        this.EMAIL_ADDRESS = value;
    }

    public String getPF_NO() {
        return PF_NO;
    }

    public void setPF_NO(String value) {
        this.PF_NO = value;
    }

    public String getRATION_CARD_NO() {
        return RATION_CARD_NO;
    }

    public void setRATION_CARD_NO(String value) {
        this.RATION_CARD_NO = value;
    }

    public String getELECTION_NO() {
        return ELECTION_NO;
    }

    public void setELECTION_NO(String value) {
        this.ELECTION_NO = value;
    }

    public String getDRIV_LICS_NO() {
        return DRIV_LICS_NO;
    }

    public void setDRIV_LICS_NO(String value) {
        this.DRIV_LICS_NO = value;
    }

    public String getPAN_NO() {
        return PAN_NO;
    }

    public void setPAN_NO(String value) {
        this.PAN_NO = value;
    }

    public String getPASSPORT_NO() {
        return PASSPORT_NO;
    }

    public void setPASSPORT_NO(String value) {
        this.PASSPORT_NO = value;
    }

    public String getCURRENT_ADDRESS() {
        return CURRENT_ADDRESS;
    }

    public void setCURRENT_ADDRESS(String value) {
        this.CURRENT_ADDRESS = value;
    }

    public String getCURRENT_STATE() {
        return CURRENT_STATE;
    }

    public void setCURRENT_STATE(String value) {
        this.CURRENT_STATE = value;
    }

    /**
     * One field covers both current pin and native address as named; no splitting happens here.
     */
    public String getCURRENT_PINNATIVE_ADDRESS() {
        return CURRENT_PINNATIVE_ADDRESS;
    }

    public void setCURRENT_PINNATIVE_ADDRESS(String value) {
        this.CURRENT_PINNATIVE_ADDRESS = value;
    }

    public String getNATIVE_STATE() {
        return NATIVE_STATE;
    }

    public void setNATIVE_STATE(String value) {
        this.NATIVE_STATE = value;
    }

    public String getNATIVE_PIN() {
        return NATIVE_PIN;
    }

    public void setNATIVE_PIN(String value) {
        this.NATIVE_PIN = value;
    }

    public String getDOL() {
        return DOL;
    }

    public void setDOL(String value) {
        this.DOL = value;
    }

    public String getRELIGION() {
        return RELIGION;
    }

    public void setRELIGION(String value) {
        this.RELIGION = value;
    }

    /**
     * Stored as given; this class does not filter or hide records based on this flag.
     */
    public String getDel_flag() {
        return del_flag;
    }

    public void setDel_flag(String del_flag) {
        this.del_flag = del_flag;
    }

    public String getDel_dt() {
        return del_dt;
    }

    public void setDel_dt(String del_dt) {
        this.del_dt = del_dt;
    }

    /**
     * Salary stays a String, so any arithmetic or sorting needs the caller to parse it first.
     */
    public String getCURRENT_SALARY() {
        return CURRENT_SALARY;
    }

    public void setCURRENT_SALARY(String value) {
        this.CURRENT_SALARY = value;
    }

    public String getCURRENT_DEPARTMENT_NAME() {
        return CURRENT_DEPARTMENT_NAME;
    }

    public void setCURRENT_DEPARTMENT_NAME(String value) {
        this.CURRENT_DEPARTMENT_NAME = value;
    }

    public String getCURRENT_DESIGNATION() {
        return CURRENT_DESIGNATION;
    }

    public void setCURRENT_DESIGNATION(String value) {
        this.CURRENT_DESIGNATION = value;
    }

    public String getEmp_dept_id() {
        return emp_dept_id;
    }

    public void setEmp_dept_id(String emp_dept_id) {
        this.emp_dept_id = emp_dept_id;
    }

    public String getEmp_des_id() {
        return emp_des_id;
    }

    public void setEmp_des_id(String emp_des_id) {
        this.emp_des_id = emp_des_id;
    }
}
