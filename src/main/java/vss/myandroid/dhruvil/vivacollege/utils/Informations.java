/*
 * Holds one row of attendance data as plain strings, each kept in its own field and read or
 * written through a matching getter and setter that do no checks, trimming or conversion. Counts
 * such as lectures, absent and present stay Strings here, so any arithmetic on them needs parsing
 * first. Which fields a row fills depends on its kind, and the rest stay null until set.
 */
package vss.myandroid.dhruvil.vivacollege.utils;

/**
 * A row of the student's attendance: a day's counts (date, Column1 = lectures, absent, present), a lecture of the
 * day (log, staff, student, presence, subject, times, semester, year, month, day) or a month's totals (year, month,
 * month name, total lectures, absent, present).
 */
public class Informations {
    private String date;
    /**
     * The lecture count of a single day; a month's row keeps its count in total_lectures instead.
     */
    private String column1;
    private String absent;
    private String present;
    private String log_id;
    private String emp_id;
    private String stud_id;
    /**
     * Kept as text rather than a boolean; nothing here limits which values it may hold.
     */
    private String is_present;
    private String sub_id;
    private String subject_name;
    private String start_time;
    private String end_time;
    private String sem_id;
    private String year;
    /**
     * The month as stored alongside monthName; nothing in this class keeps the two in step.
     */
    private String month;
    private String day;
    private String monthName;
    /**
     * The lecture count of a whole month, as opposed to column1 for a day.
     */
    private String total_lectures;

    /**
     * Each getter returns null if its setter was never called for this row.
     */
    public String getDate() {
        return date;
    }

    /**
     * Each setter stores the value as given, null included.
     */
    public void setDate(String date) {
        this.date = date;
    }

    public String getColumn1() {
        return column1;
    }

    public void setColumn1(String column1) {
        this.column1 = column1;
    }

    public String getAbsent() {
        return absent;
    }

    public void setAbsent(String absent) {
        this.absent = absent;
    }

    public String getPresent() {
        return present;
    }

    public void setPresent(String present) {
        this.present = present;
    }

    public String getLog_id() {
        return log_id;
    }

    public void setLog_id(String log_id) {
        this.log_id = log_id;
    }

    public String getEmp_id() {
        return emp_id;
    }

    public void setEmp_id(String emp_id) {
        this.emp_id = emp_id;
    }

    public String getStud_id() {
        return stud_id;
    }

    public void setStud_id(String stud_id) {
        this.stud_id = stud_id;
    }

    public String getIs_present() {
        return is_present;
    }

    public void setIs_present(String is_present) {
        this.is_present = is_present;
    }

    public String getSub_id() {
        return sub_id;
    }

    public void setSub_id(String sub_id) {
        this.sub_id = sub_id;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public void setSubject_name(String subject_name) {
        this.subject_name = subject_name;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getSem_id() {
        return sem_id;
    }

    public void setSem_id(String sem_id) {
        this.sem_id = sem_id;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getMonthName() {
        return monthName;
    }

    public void setMonthName(String monthName) {
        this.monthName = monthName;
    }

    public String getTotal_lectures() {
        return total_lectures;
    }

    public void setTotal_lectures(String total_lectures) {
        this.total_lectures = total_lectures;
    }
}
