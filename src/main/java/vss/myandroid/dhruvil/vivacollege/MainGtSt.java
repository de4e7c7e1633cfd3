/*
 * Holds one row of text for the attendance report export, with plain accessors and no logic. The
 * three field groups serve three kinds of row that share this one class. A row fills only its own
 * group and the fields of the other groups stay null, so readers must expect null from any getter
 * whose group was not set. No field is parsed or checked: counts, hours and percentages are kept
 * exactly as the strings they are set to.
 */
package vss.myandroid.dhruvil.vivacollege;

/**
 * One row of an attendance report's Excel file, all as text: a lecture of the log report (date, branch, subject,
 * time, log type, remark, count) or a student of the class register (roll no, id, name, total hours, present and
 * absent counts, percentage, the marks per lecture), or one lecture's column of the register (date, times, minutes).
 */
public class MainGtSt {
    /**
     * Each declaration line is one row kind's group. Setting one group never clears another, so
     * reusing an instance for a second kind of row mixes values.
     */
    private String date, branch, subject, time, log_type, remark, cnt;
    private String rollNo, studentID, studentName, totalhours, totalPresentCount, totalAbsentCount, percentage;
    private String daterange, endtime, minuteDiff, attendance;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getBranch() {
        return branch;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getLog_type() {
        return log_type;
    }

    public void setLog_type(String log_type) {
        this.log_type = log_type;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setCnt(String cnt) {
        this.cnt = cnt;
    }

    public String getRollNo() {
        return rollNo;
    }

    public void setRollNo(String rollNo) {
        this.rollNo = rollNo;
    }

    public String getStudentID() {
        return studentID;
    }

    public void setStudentID(String studentID) {
        this.studentID = studentID;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getTotalhours() {
        return totalhours;
    }

    public void setTotalhours(String totalhours) {
        this.totalhours = totalhours;
    }

    public String getTotalPresentCount() {
        return totalPresentCount;
    }

    public void setTotalPresentCount(String totalPresentCount) {
        this.totalPresentCount = totalPresentCount;
    }

    public String getTotalAbsentCount() {
        return totalAbsentCount;
    }

    public void setTotalAbsentCount(String totalAbsentCount) {
        this.totalAbsentCount = totalAbsentCount;
    }

    public String getPercentage() {
        return percentage;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }

    public String getDaterange() {
        return daterange;
    }

    public void setDaterange(String daterange) {
        this.daterange = daterange;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getMinuteDiff() {
        return minuteDiff;
    }

    public void setMinuteDiff(String minuteDiff) {
        this.minuteDiff = minuteDiff;
    }

    public String getAttendance() {
        return attendance;
    }

    public void setAttendance(String attendance) {
        this.attendance = attendance;
    }
}
