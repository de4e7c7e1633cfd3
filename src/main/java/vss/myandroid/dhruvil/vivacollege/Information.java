/*
 * Holds one record's worth of values for many kinds of screens, such as student profile data,
 * submitted and replied files, receipts, library books, attendance or log entries and login
 * details. It has no logic: each setter stores its argument and each getter returns the field
 * unchanged, so any field never set reads as null, or as 0 or false for the primitive fields. The
 * only constructor needs class, subject and division, so every instance starts with those three
 * values. Most fields are package-private, so code in the same package can read or write them
 * directly without the accessors.
 */
package vss.myandroid.dhruvil.vivacollege;

public class Information {

    /**
     * The String submitted_file here is separate from the byte[] submitted_files field below, so
     * setting one leaves the other unchanged.
     */
    String id, type, title,Name, description, submitted_file, submitted_file_type, submitted_file_name;
    String status, submit_date, verified_by, verified_date, replied_file, replied_file_type;
    String curr_date, recpt_mode, amount, chq_status, recpt_chq_no, recpt_bnk_name, recpt_bnk_branch;
    /**
     * The capitalised Ayid is the field behind getAyid and setAyid. The lowercase ayid declared
     * further down is a different field with no accessor in this class.
     */
    String Ayid, stud_id, Roll_no, Batch_no, Group_name,current_department_name,form_name,pan_no;
    /**
     * The singular and plural pairs are distinct fields with their own accessors: roll_nos and
     * Roll_no, categorys and category, and likewise stud_ids and stud_id below. Writing one of a
     * pair never changes the other.
     */
    String martial_status, Classs, subject, division,categorys,roll_nos;
    /**
     * These three ids and the log fields on the next line are public, so code outside this package
     * can reach them without the accessors.
     */
    public String subid,semid,groupid;
    /**
     * Every time and type value in the log group is kept as a String. Nothing here parses or
     * checks the format, so callers that compare or order times must parse them first.
     */
    public String logType,strTime,logentrytype,divBatch,dmlType,empid,endTime,logidParam;
    String courses,religions;
    public String remarkEmp;
    /**
     * All of these profile values are plain Strings: a date of birth in dobs, for example, is
     * stored exactly as given and is never checked.
     */
    String ayid,stud_ids,dobs,genders,permanentAddresss,emails,native_phones,PermanentPhones;
    String book_id, book_title, book_classification_no, book_edition, author_name, accession_no, general_name;
    String category;
    String exam, examCode;
    String BookCount;
    String stud_Mother_FName,stud_DomiciledIn;
    String subcourse_name,subcourse_Id;


    /**
     * These login values are stored and returned exactly as the setters receive them, with no
     * transformation in this class.
     */
    String passwords,token,LOGIN_TYPE,IMEI_NO;
    public String getIMEI_NO() {
        return IMEI_NO;
    }

    public void setIMEI_NO(String IMEI_NO) {
        this.IMEI_NO = IMEI_NO;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPasswords() {
        return passwords;
    }

    public void setPasswords(String passwords) {
        this.passwords = passwords;
    }

    public String getLOGIN_TYPE() {
        return LOGIN_TYPE;
    }

    public void setLOGIN_TYPE(String LOGIN_TYPE) {
        this.LOGIN_TYPE = LOGIN_TYPE;
    }

    public String getStud_Mother_FName() {
        return stud_Mother_FName;
    }

    public void setStud_Mother_FName(String stud_Mother_FName) {
        this.stud_Mother_FName = stud_Mother_FName;
    }

    public String getStud_DomiciledIn() {
        return stud_DomiciledIn;
    }

    public void setStud_DomiciledIn(String stud_DomiciledIn) {
        this.stud_DomiciledIn = stud_DomiciledIn;
    }

    public String getSubcourse_Id() {
        return subcourse_Id;
    }

    public void setSubcourse_Id(String subcourse_Id) {
        this.subcourse_Id = subcourse_Id;
    }

    public String getSubcourse_name() {
        return subcourse_name;
    }

    public void setSubcourse_name(String subcourse_name) {
        this.subcourse_name = subcourse_name;
    }

    public String getCourses() {
        return courses;
    }

    public void setCourses(String courses) {
        this.courses = courses;
    }

    public String getStud_ids() {
        return stud_ids;
    }

    public void setStud_ids(String stud_ids) {
        this.stud_ids = stud_ids;
    }

    public String getDobs() {
        return dobs;
    }

    public void setDobs(String dobs) {
        this.dobs = dobs;
    }

    public String getPermanentPhones() {
        return PermanentPhones;
    }

    /**
     * The parameter differs from the field PermanentPhones only in case, so the plain assignment
     * already targets the field and needs no this.
     */
    public void setPermanentPhones(String permanentPhones) {
        PermanentPhones = permanentPhones;
    }

    public String getGenders() {
        return genders;
    }

    public void setGenders(String genders) {
        this.genders = genders;
    }

    public String getPermanentAddresss() {
        return permanentAddresss;
    }

    public void setPermanentAddresss(String permanentAddresss) {
        this.permanentAddresss = permanentAddresss;
    }

    public String getEmails() {
        return emails;
    }

    public void setEmails(String emails) {
        this.emails = emails;
    }

    public String getNative_phones() {
        return native_phones;
    }

    public void setNative_phones(String native_phones) {
        this.native_phones = native_phones;
    }

    public String getCategorys() {
        return categorys;
    }

    public void setCategorys(String categorys) {
        this.categorys = categorys;
    }

    public String getRoll_nos() {
        return roll_nos;
    }

    public void setRoll_nos(String roll_nos) {
        this.roll_nos = roll_nos;
    }

    public String getReligions() {
        return religions;
    }

    public void setReligions(String religions) {
        this.religions = religions;
    }

    /**
     * Getter and setter pass the array reference straight through without copying it, so later
     * changes to the array's bytes show up in every holder of that reference.
     */
    byte[] profilepic;

    public byte[] getProfilepic() {
        return profilepic;
    }

    public void setProfilepic(byte[] profilepic) {
        this.profilepic = profilepic;
    }

    public String getBook_id() {
        return book_id;
    }

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public String getBook_title() {
        return book_title;
    }

    public void setBook_title(String book_title) {
        this.book_title = book_title;
    }

    public String getBook_classification_no() {
        return book_classification_no;
    }

    public void setBook_classification_no(String book_classification_no) {
        this.book_classification_no = book_classification_no;
    }

    public String getBook_edition() {
        return book_edition;
    }

    public void setBook_edition(String book_edition) {
        this.book_edition = book_edition;
    }

    public String getBookCount() {
        return BookCount;
    }

    public void setBookCount(String bookCount) {
        BookCount = bookCount;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public void setAuthor_name(String author_name) {
        this.author_name = author_name;
    }

    public String getAccession_no() {
        return accession_no;
    }

    public void setAccession_no(String accession_no) {
        this.accession_no = accession_no;
    }

    public String getGeneral_name() {
        return general_name;
    }

    public void setGeneral_name(String general_name) {
        this.general_name = general_name;
    }

    public String getExam() {
        return exam;
    }

    public void setExam(String exam) {
        this.exam = exam;
    }

    public String getExamCode() {
        return examCode;
    }

    public void setExamCode(String examCode) {
        this.examCode = examCode;
    }

    public String getCurr_date() {
        return curr_date;
    }

    public void setCurr_date(String curr_date) {
        this.curr_date = curr_date;
    }

    /**
     * Like profilepic, this array is shared by reference between the setter's caller, this object
     * and every getter caller.
     */
    byte[] submitted_files; // BLOB

    public byte[] getSubmitted_files() {
        return submitted_files;
    }

    public void setSubmitted_files(byte[] submitted_files) {
        this.submitted_files = submitted_files;
    }

    public String getRecpt_mode() {
        return recpt_mode;
    }

    public void setRecpt_mode(String recpt_mode) {
        this.recpt_mode = recpt_mode;
    }

    /**
     * The amount is text, so callers must parse it before any arithmetic. A value such as
     * "1500.00" stays a String here.
     */
    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getChq_status() {
        return chq_status;
    }

    public void setChq_status(String chq_status) {
        this.chq_status = chq_status;
    }

    public String getRecpt_chq_no() {
        return recpt_chq_no;
    }

    public void setRecpt_chq_no(String recpt_chq_no) {
        this.recpt_chq_no = recpt_chq_no;
    }

    public String getRecpt_bnk_name() {
        return recpt_bnk_name;
    }

    public void setRecpt_bnk_name(String recpt_bnk_name) {
        this.recpt_bnk_name = recpt_bnk_name;
    }

    public String getRecpt_bnk_branch() {
        return recpt_bnk_branch;
    }

    public void setRecpt_bnk_branch(String recpt_bnk_branch) {
        this.recpt_bnk_branch = recpt_bnk_branch;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSubmitted_file() {
        return submitted_file;
    }

    public void setSubmitted_file(String submitted_file) {
        this.submitted_file = submitted_file;
    }

    public String getSubmitted_file_type() {
        return submitted_file_type;
    }

    public void setSubmitted_file_type(String submitted_file_type) {
        this.submitted_file_type = submitted_file_type;
    }

    public String getSubmitted_file_name() {
        return submitted_file_name;
    }

    public void setSubmitted_file_name(String submitted_file_name) {
        this.submitted_file_name = submitted_file_name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSubmit_date() {
        return submit_date;
    }

    public void setSubmit_date(String submit_date) {
        this.submit_date = submit_date;
    }

    public String getVerified_by() {
        return verified_by;
    }

    public void setVerified_by(String verified_by) {
        this.verified_by = verified_by;
    }

    public String getVerified_date() {
        return verified_date;
    }

    public void setVerified_date(String verified_date) {
        this.verified_date = verified_date;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    /**
     * Declared after its accessors, which Java allows because fields are visible across the whole
     * class body. Until setReply runs it is null.
     */
    String reply;

    public String getReplied_file() {
        return replied_file;
    }

    public void setReplied_file(String replied_file) {
        this.replied_file = replied_file;
    }

    public String getReplied_file_type() {
        return replied_file_type;
    }

    public void setReplied_file_type(String replied_file_type) {
        this.replied_file_type = replied_file_type;
    }

    public String getReplied_file_name() {
        return replied_file_name;
    }

    public void setReplied_file_name(String replied_file_name) {
        this.replied_file_name = replied_file_name;
    }

    String replied_file_name;

    public String getDel_flag() {
        return del_flag;
    }

    public void setDel_flag(String del_flag) {
        this.del_flag = del_flag;
    }

    public String getDel_date() {
        return del_date;
    }

    public void setDel_date(String del_date) {
        this.del_date = del_date;
    }

    /**
     * The delete flag and date are independent Strings, and nothing here keeps them consistent.
     * Setting del_flag does not fill in del_date.
     */
    String del_flag, del_date;

    public String getAyid() {
        return Ayid;
    }

    /**
     * Writes to the capitalised Ayid field, because this.Ayid is named explicitly and the
     * parameter ayid only shadows the separate lowercase field.
     */
    public void setAyid(String ayid) {
        this.Ayid = ayid;
    }

    public String getMartial_status() {
        return martial_status;
    }

    public void setMartial_status(String martial_status) {
        this.martial_status = martial_status;
    }

    public String getCurrent_department_name() {
        return current_department_name;
    }

    public void setCurrent_department_name(String current_department_name) {
        this.current_department_name = current_department_name;
    }

    public String getGroup_name() {
        return Group_name;
    }

    public void setGroup_name(String group_name) { this.Group_name = group_name;  }

    public String getForm_name() {
        return form_name;
    }

    public void setForm_name(String form_name) {
        this.form_name = form_name;
    }

    public String getPan_no() {
        return pan_no;
    }

    public void setPan_no(String pan_no) {
        this.pan_no = pan_no;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    String designation;

    public String getDoj() {
        return doj;
    }

    public void setDoj(String doj) {
        this.doj = doj;
    }

    String doj;

    public String getLogentrytype() {
        return logentrytype;
    }

    public void setLogentrytype(String logentrytype) {
        this.logentrytype = logentrytype;
    }

    public String getDivBatch() {
        return divBatch;
    }

    public void setDivBatch(String divBatch) {
        this.divBatch = divBatch;
    }

    public String getDmlType() {
        return dmlType;
    }

    public void setDmlType(String dmlType) {
        this.dmlType = dmlType;
    }

    public String getEmpid() {
        return empid;
    }

    public void setEmpid(String empid) {
        this.empid = empid;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getLogidParam() {
        return logidParam;
    }

    public void setLogidParam(String logidParam) {
        this.logidParam = logidParam;
    }

    public String getLogType() {
        return logType;
    }

    public void setLogType(String logType) {
        this.logType = logType;
    }



    public String getRemarkEmp() {
        return remarkEmp;
    }

    public void setRemarkEmp(String remarkEmp) {
        this.remarkEmp = remarkEmp;
    }

    public String getStrTime() {
        return strTime;
    }

    public void setStrTime(String strTime) {
        this.strTime = strTime;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Public and primitive, so it starts at 0 and can be written directly as well as through
     * setPosition.
     */
    public int position;


    /**
     * The primitive selected flag starts as false, whereas the Boolean box field below starts as
     * null.
     */
    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }


    String remark;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Returns a boxed Boolean that is null until setBox is called. Unboxing it, for instance in an
     * if test, would then throw a NullPointerException.
     */
    public Boolean getBox() {
        return box;
    }

    public void setBox(Boolean box) {
        this.box = box;
    }

    Boolean box;

    /**
     * This is the only constructor, so there is no no-argument form and every caller must supply
     * these three values. Classs is assigned without this because its name differs from the
     * parameter classs by case.
     */
    public Information(String classs, String subject, String division) {
        Classs = classs;
        this.subject = subject;
        this.division = division;
    }

    public String getClasss() {
        return Classs;
    }

    public void setClasss(String classs) {
        Classs = classs;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getDivision() {
        return division;
    }

    public void setDivision(String division) {
        this.division = division;
    }

    public String getSubid() {
        return subid;
    }

    public void setSubid(String subid) {
        this.subid = subid;
    }

    public String getSemid() {
        return semid;
    }

    public void setSemid(String semid) {
        this.semid = semid;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public String getStud_id() {
        return stud_id;
    }

    public void setStud_id(String stud_id) {
        this.stud_id = stud_id;
    }

    public String getRoll_no() {
        return Roll_no;
    }

    public void setRoll_no(String rollNo) {
        this.Roll_no = rollNo;
    }

    public String getName() {
        return Name;
    }

    /**
     * The parameter has the same name as the field Name, so the explicit this is what makes the
     * assignment reach the field.
     */
    public void setName(String Name) {
        this.Name = Name;
    }

    public String getBatch_no() {
        return Batch_no;
    }

    public void setBatch_no(String Batch_no) {
        this.Batch_no = Batch_no;
    }

}
