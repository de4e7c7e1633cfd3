package vss.myandroid.dhruvil.vivacollege;

/**
 * Plain data holder for one group record; every field, including counts and dates, is kept as an
 * unparsed String.
 */
public class StudentRoll {
    String Group_title;
    String Group_id;
    String Subcourse_id;
    String Descritption;
    /**
     * Seat and subject counts are strings, so callers must parse them and handle non-numeric
     * values themselves.
     */
    String No_of_seats;
    String No_of_Subject;

    public String getGroup_title() {
        return Group_title;
    }

    public void setGroup_title(String group_title) {
        Group_title = group_title;
    }

    public String getGroup_id() {
        return Group_id;
    }

    public void setGroup_id(String group_id) {
        Group_id = group_id;
    }

    public String getSubcourse_id() {
        return Subcourse_id;
    }

    public void setSubcourse_id(String subcourse_id) {
        Subcourse_id = subcourse_id;
    }

    public String getDescritption() {
        return Descritption;
    }

    public void setDescritption(String descritption) {
        Descritption = descritption;
    }

    public String getNo_of_seats() {
        return No_of_seats;
    }

    public void setNo_of_seats(String no_of_seats) {
        No_of_seats = no_of_seats;
    }

    public String getNo_of_Subject() {
        return No_of_Subject;
    }

    public void setNo_of_Subject(String no_of_Subject) {
        No_of_Subject = no_of_Subject;
    }

    public String getAYID() {
        return AYID;
    }

    public void setAYID(String AYID) {
        this.AYID = AYID;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getCurr_dt() {
        return curr_dt;
    }

    public void setCurr_dt(String curr_dt) {
        this.curr_dt = curr_dt;
    }

    public String getMod_dt() {
        return mod_dt;
    }

    public void setMod_dt(String mod_dt) {
        this.mod_dt = mod_dt;
    }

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
     * These fields are package-private and declared after their accessors; code in this package
     * can set them directly, bypassing the setters.
     */
    String AYID;
    String user_id;
    String curr_dt;
    String mod_dt;
    String del_flag;
    String del_dt;
}
