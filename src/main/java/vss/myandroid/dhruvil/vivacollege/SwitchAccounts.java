/*
 * Lists every account stored on the device and, when one is tapped, writes it into the shared
 * preferences as the active login, then closes. The flags in the MyPrefsFile preferences decide
 * which accounts appear. With both set, student rows from getProfiledata come first and staff rows
 * from getStaffProfileData follow; otherwise only students or only staff are listed. The click
 * handler rebuilds the list in the same order as onCreate, so a tapped index points at the same
 * row. getstaffposition turns an index in the combined list into a staff-only index.
 */
package vss.myandroid.dhruvil.vivacollege;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

import vss.myandroid.dhruvil.vivacollege.Services.AttendanceService;

/**
 * Fields double as scratch space: each cursor column is copied into a field before it goes into an
 * Information row, so after a loop the fields still hold the last row's values.
 */
public class SwitchAccounts extends AppCompatActivity {
    ListView listview;
    /**
     * Rows shown in the list. onCreate fills it and the click handler replaces it with a freshly
     * queried list in the same order. getstaffposition replaces it again with a staff-only list,
     * so its contents depend on which of these ran last.
     */
    ArrayList<Information> arrayList;
    DBManager dbManager;
    /**
     * Shared by onCreate and the click handler; every write path ends with commit, so the new
     * active account is stored before finish runs.
     */
    SharedPreferences.Editor editor;
    SharedPreferences sharedPreferences;
    /**
     * Starts as an empty string rather than null, so the contains tests in the loops can still run
     * when the intent carries no user_id extra.
     */
    String user_ids="";
    /**
     * Read once in onCreate. both is tested first, so when it is true the combined list is used
     * whatever the other two flags hold.
     */
    Boolean hasStudentLoggedIn,hasStaffLoggedIn,both;
    /**
     * Scratch holders for cursor columns. The names ending in 1 take the staff layout; the rest
     * take the student layout or are shared by both.
     */
    String names,classess,courses,stud_ids,dobs,religions,PermanentPhones,genders,permanentAddresss,emails,native_phones,categorys,roll_nos,division,
            stud_Mother_FName,stud_DomiciledIn,subcourse_Id,subcourse_name,LOGIN_TYPE,ayid,positions,form_name,form_name1,Group_name,Group_name1,group_id,passwords,
            doj1,dob1,gender1,pan_no1,emp_id1,name1,surname1,father_name1,category1,martial_status1,form_id1,photo1,PermanentPhone1,nativePhone1,current_address1,
            current_pin1,current_state1,blood_group1,email_address1,current_designation1,caste1,current_department_name1;
    /**
     * Holds the last picture blob read; the click handler's rebuild never reads a blob.
     */
    byte[] bytes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch_accounts);
        listview=(ListView)findViewById(R.id.listview);

        // Opened further down, before any query. The click handler and getstaffposition reuse this
        // same open manager.
        dbManager=new DBManager(this);


        //Shared Preferences
        sharedPreferences=getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        editor=sharedPreferences.edit();
        // Missing keys default to false.
        hasStudentLoggedIn=sharedPreferences.getBoolean("hasStudentLoggedIn",false);
        hasStaffLoggedIn=sharedPreferences.getBoolean("hasStaffLoggedIn",false);
        both=sharedPreferences.getBoolean("both",false);

        final Intent intent = getIntent();
        // When present, this extra decides which listed rows get a book id set in the loops below.
        final String user_id=intent.getStringExtra("user_id");
        if(user_id!=null){
            user_ids=user_id;
        }

        // Must run before the first cursor is requested.
        dbManager.open();
       // Combined mode builds one list: all student rows first, then all staff rows. The click
       // handler depends on that order.
       if(both){
           arrayList = new ArrayList<>();
           final Cursor cursor = dbManager.getProfiledata();
           // An empty student cursor leaves the list without students; the staff rows below are
           // still appended.
           if(cursor.getCount()==0){

           }else {
               // Student column indices are not contiguous: 5, 6, 10, 13, 14 and 17 to 19 are
               // skipped, and column 29 holds the profile picture as a blob.
               while (cursor.moveToNext()) {
                   Information information = new Information(null,null, null);
                   names = cursor.getString(0);
                   classess = cursor.getString(1);
                   courses = cursor.getString(2);
                   stud_ids = cursor.getString(3);
                   dobs = cursor.getString(4);
                   religions = cursor.getString(7);
                   PermanentPhones = cursor.getString(8);
                   genders = cursor.getString(9);
                   permanentAddresss = cursor.getString(11);
                   emails = cursor.getString(12);
                   native_phones = cursor.getString(15);
                   categorys = cursor.getString(16);
                   roll_nos = cursor.getString(20);
                   division = cursor.getString(21);
                   stud_Mother_FName = cursor.getString(22);
                   stud_DomiciledIn = cursor.getString(23);
                   ayid = cursor.getString(24);
                   group_id = cursor.getString(25);
                   subcourse_name = cursor.getString(26);
                   LOGIN_TYPE = cursor.getString(27);
                   passwords = cursor.getString(28);
                   bytes = cursor.getBlob(29);




                   information.setName(names);
                   information.setClasss(classess);
                   information.setCourses(courses);
                   information.setStud_id(stud_ids);
                   information.setDobs(dobs);
                   information.setReligions(religions);
                   information.setPermanentPhones(PermanentPhones);
                   information.setGenders(genders);
                   information.setPermanentAddresss(permanentAddresss);
                   information.setEmails(emails);
                   information.setNative_phones(native_phones);
                   information.setCategorys(categorys);
                   information.setRoll_nos(roll_nos);
                   information.setDivision(division);
                   information.setStud_Mother_FName(stud_Mother_FName);
                   information.setStud_DomiciledIn(stud_DomiciledIn);
                   information.setAyid(ayid);
                   information.setSubcourse_Id(subcourse_Id);
                   // The group id column is stored through setGroup_name; the click handler later
                   // reads it back with getGroup_name and stores it as the group id.
                   information.setGroup_name(group_id);
                   information.setSubcourse_name(subcourse_name);
                   information.setLOGIN_TYPE(LOGIN_TYPE);
                   information.setPasswords(passwords);
                   information.setProfilepic(bytes);
                   // contains is a substring test, so a row is marked whenever its id appears
                   // anywhere inside user_ids. For example, id 12 inside user_ids "A123" matches.
                   if(user_ids.contains(stud_ids)){
                       information.setBook_id(stud_ids);
                   }
                   arrayList.add(information);
               }
               cursor.close();
           }

           //Staff Data
           final Cursor cursor_staff = dbManager.getStaffProfileData();
           cursor_staff.getCount();
           while (cursor_staff.moveToNext()){
               Information information= new Information(null,null,null);
               emp_id1=cursor_staff.getString(0);
               name1=cursor_staff.getString(1);
               dob1=cursor_staff.getString(2);
               doj1=cursor_staff.getString(3);
               gender1=cursor_staff.getString(4);
               martial_status1=cursor_staff.getString(5);
               PermanentPhone1=cursor_staff.getString(6);
               nativePhone1=cursor_staff.getString(7);
               email_address1=cursor_staff.getString(8);
               current_address1=cursor_staff.getString(9);
               current_department_name1=cursor_staff.getString(10);
               current_designation1=cursor_staff.getString(11);
               category1=cursor_staff.getString(12);
               pan_no1=cursor_staff.getString(13);
               // In the staff layout the picture blob sits at column 14, between the PAN column
               // and the login type. This differs from the student layout, where it is column 29.
               bytes=cursor_staff.getBlob(14);
               LOGIN_TYPE=cursor_staff.getString(15);
               ayid=cursor_staff.getString(16);
               form_name=cursor_staff.getString(17);
               Group_name=cursor_staff.getString(18);
               passwords=cursor_staff.getString(19);


               information.setEmpid(emp_id1);
               information.setName(name1);
               information.setDobs(dob1);
               information.setDoj(doj1);
               information.setGenders(gender1);
               information.setMartial_status(martial_status1);
               information.setPermanentPhones(PermanentPhone1);
               information.setNative_phones(nativePhone1);
               information.setEmails(email_address1);
               information.setPermanentAddresss(current_address1);
               information.setCurrent_department_name(current_department_name1);
               information.setDesignation(current_designation1);
               information.setCategory(category1);
               information.setPan_no(pan_no1);
               information.setAyid(ayid);
               information.setProfilepic(bytes);
               information.setLOGIN_TYPE(LOGIN_TYPE);
               information.setForm_name(form_name);
               information.setGroup_name(Group_name);
               information.setPasswords(passwords);
               // Same substring rule as for students, applied to the employee id.
               if(user_ids.contains(emp_id1)){
                   information.setBook_id(emp_id1);
               }

               arrayList.add(information);
           }
           cursor_staff.close();
       }
       else if(hasStudentLoggedIn){
           arrayList = new ArrayList<>();
           Cursor cursor = dbManager.getProfiledata();
           if (cursor.getCount()==0){
           }else {
               while (cursor.moveToNext()){
                   Information information= new Information(null,null,null);
                   names=cursor.getString(0);
                   classess=cursor.getString(1);
                   courses=cursor.getString(2);
                   stud_ids=cursor.getString(3);
                   dobs=cursor.getString(4);
                   religions=cursor.getString(7);
                   PermanentPhones=cursor.getString(8);
                   genders=cursor.getString(9);
                   permanentAddresss=cursor.getString(11);
                   emails=cursor.getString(12);
                   native_phones=cursor.getString(15);
                   categorys=cursor.getString(16);
                   roll_nos=cursor.getString(20);
                   division=cursor.getString(21);
                   stud_Mother_FName=cursor.getString(22);
                   stud_DomiciledIn=cursor.getString(23);
                   ayid=cursor.getString(24);
                   group_id=cursor.getString(25);
                   subcourse_name=cursor.getString(26);
                   LOGIN_TYPE=cursor.getString(27);
                   passwords=cursor.getString(28);
                   bytes=cursor.getBlob(29);



                   information.setName(names);
                   information.setClasss(classess);
                   information.setCourses(courses);
                   information.setStud_id(stud_ids);
                   information.setDobs(dobs);
                   information.setReligions(religions);
                   information.setPermanentPhones(PermanentPhones);
                   information.setGenders(genders);
                   information.setPermanentAddresss(permanentAddresss);
                   information.setEmails(emails);
                   information.setNative_phones(native_phones);
                   information.setCategorys(categorys);
                   information.setRoll_nos(roll_nos);
                   information.setDivision(division);
                   information.setStud_Mother_FName(stud_Mother_FName);
                   information.setStud_DomiciledIn(stud_DomiciledIn);
                   information.setAyid(ayid);
                   information.setSubcourse_Id(subcourse_Id);
                   information.setGroup_name(group_id);
                   information.setSubcourse_name(subcourse_name);
                   information.setLOGIN_TYPE(LOGIN_TYPE);
                   information.setPasswords(passwords);
                   information.setProfilepic(bytes);
                   if(user_ids.contains(stud_ids)){
                       information.setBook_id(stud_ids);

                   }
                   arrayList.add(information);
               }
               cursor.close();
           }
       }
       else if(hasStaffLoggedIn){
           arrayList = new ArrayList<>();

           Cursor cursor = dbManager.getStaffProfileData();
           cursor.getCount();
           while (cursor.moveToNext()){
               Information information= new Information(null,null,null);
               emp_id1=cursor.getString(0);
               name1=cursor.getString(1);
               dob1=cursor.getString(2);
               doj1=cursor.getString(3);
               gender1=cursor.getString(4);
               martial_status1=cursor.getString(5);
               PermanentPhone1=cursor.getString(6);
               nativePhone1=cursor.getString(7);
               email_address1=cursor.getString(8);
               current_address1=cursor.getString(9);
               current_department_name1=cursor.getString(10);
               current_designation1=cursor.getString(11);
               category1=cursor.getString(12);
               pan_no1=cursor.getString(13);
               bytes=cursor.getBlob(14);
               LOGIN_TYPE=cursor.getString(15);
               ayid=cursor.getString(16);
               form_name=cursor.getString(17);
               Group_name=cursor.getString(18);
               passwords=cursor.getString(19);


               information.setEmpid(emp_id1);
               information.setName(name1);
               information.setDobs(dob1);
               information.setDoj(doj1);
               information.setGenders(gender1);
               information.setMartial_status(martial_status1);
               information.setPermanentPhones(PermanentPhone1);
               information.setNative_phones(nativePhone1);
               information.setEmails(email_address1);
               information.setPermanentAddresss(current_address1);
               information.setCurrent_department_name(current_department_name1);
               information.setDesignation(current_designation1);
               information.setCategory(category1);
               information.setPan_no(pan_no1);
               information.setAyid(ayid);
               information.setProfilepic(bytes);
               information.setLOGIN_TYPE(LOGIN_TYPE);
               information.setForm_name(form_name);
               information.setGroup_name(Group_name);
               information.setPasswords(passwords);
               if(user_ids.contains(emp_id1)){
                   information.setBook_id(emp_id1);
               }

               arrayList.add(information);
           }
           cursor.close();
       }
        // The adapter receives the list object built above; assigning a new list to arrayList
        // later does not change the object the adapter already holds.
        final SwitchAccountsAdapter adapter=new SwitchAccountsAdapter(SwitchAccounts.this,arrayList);
        listview.setAdapter(adapter);
        // Every tap writes the chosen account into the preferences only when at least two accounts
        // are listed, and then closes the activity.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Kept as a string because the student-only path stores it directly under the
                // selected key.
                positions=String.valueOf(i);
                if(both){
                    // Rebuilds the combined list in the same student-then-staff order as onCreate,
                    // so index i refers to the same account that was tapped.
                    arrayList = new ArrayList<>();
                    final Cursor cursor = dbManager.getProfiledata();
                    if(cursor.getCount()==0){

                    }else {
                        while (cursor.moveToNext()) {
                            Information information = new Information(null,null, null);
                           names = cursor.getString(0);
                            classess = cursor.getString(1);
                            courses = cursor.getString(2);
                            stud_ids = cursor.getString(3);
                            dobs = cursor.getString(4);
                            religions = cursor.getString(7);
                            PermanentPhones = cursor.getString(8);
                             genders = cursor.getString(9);
                            permanentAddresss = cursor.getString(11);
                            emails = cursor.getString(12);
                            native_phones = cursor.getString(15);
                            categorys = cursor.getString(16);
                            roll_nos = cursor.getString(20);
                            division = cursor.getString(21);
                            stud_Mother_FName = cursor.getString(22);
                            stud_DomiciledIn = cursor.getString(23);
                            ayid = cursor.getString(24);
                            group_id = cursor.getString(25);
                            subcourse_name = cursor.getString(26);
                            LOGIN_TYPE = cursor.getString(27);
                            // Column 29 is not read here, so rows in this rebuilt list carry no
                            // picture; only ids, names and login details are needed for the
                            // switch.
                            passwords = cursor.getString(28);

                            information.setName(names);
                            information.setClasss(classess);
                            information.setCourses(courses);
                            information.setStud_id(stud_ids);
                            information.setDobs(dobs);
                            information.setReligions(religions);
                            information.setPermanentPhones(PermanentPhones);
                            information.setGenders(genders);
                            information.setPermanentAddresss(permanentAddresss);
                            information.setEmails(emails);
                            information.setNative_phones(native_phones);
                            information.setCategorys(categorys);
                            information.setRoll_nos(roll_nos);
                            information.setDivision(division);
                            information.setStud_Mother_FName(stud_Mother_FName);
                            information.setStud_DomiciledIn(stud_DomiciledIn);
                            information.setAyid(ayid);
                            information.setSubcourse_Id(subcourse_Id);
                            information.setGroup_name(group_id);
                            information.setSubcourse_name(subcourse_name);
                            information.setLOGIN_TYPE(LOGIN_TYPE);
                            information.setPasswords(passwords);
                            arrayList.add(information);
                        }
                        cursor.close();
                    }

                    //Staff Data
                    final Cursor cursor_staff = dbManager.getStaffProfileData();
                    cursor_staff.getCount();
                    while (cursor_staff.moveToNext()){
                        Information information= new Information(null,null,null);
                        emp_id1=cursor_staff.getString(0);
                         name1=cursor_staff.getString(1);
                        dob1=cursor_staff.getString(2);
                        doj1=cursor_staff.getString(3);
                        gender1=cursor_staff.getString(4);
                        martial_status1=cursor_staff.getString(5);
                        PermanentPhone1=cursor_staff.getString(6);
                        nativePhone1=cursor_staff.getString(7);
                        email_address1=cursor_staff.getString(8);
                        current_address1=cursor_staff.getString(9);
                        current_department_name1=cursor_staff.getString(10);
                        current_designation1=cursor_staff.getString(11);
                        category1=cursor_staff.getString(12);
                        pan_no1=cursor_staff.getString(13);
                        // Column 14, the picture, is skipped for the same reason as in the student
                        // rebuild.
                        LOGIN_TYPE=cursor_staff.getString(15);
                        ayid=cursor_staff.getString(16);
                        form_name=cursor_staff.getString(17);
                        Group_name=cursor_staff.getString(18);
                        passwords=cursor_staff.getString(19);


                        information.setEmpid(emp_id1);
                        information.setName(name1);
                        information.setDobs(dob1);
                        information.setDoj(doj1);
                        information.setGenders(gender1);
                        information.setMartial_status(martial_status1);
                        information.setPermanentPhones(PermanentPhone1);
                        information.setNative_phones(nativePhone1);
                        information.setEmails(email_address1);
                        information.setPermanentAddresss(current_address1);
                        information.setCurrent_department_name(current_department_name1);
                        information.setDesignation(current_designation1);
                        information.setCategory(category1);
                        information.setPan_no(pan_no1);
                        information.setAyid(ayid);
                        information.setLOGIN_TYPE(LOGIN_TYPE);
                        information.setForm_name(form_name);
                        information.setGroup_name(Group_name);
                        information.setPasswords(passwords);

                        arrayList.add(information);
                    }
                    cursor_staff.close();
                    // Passes only when at least two accounts are listed (size minus one greater
                    // than zero). With a single account nothing is written and the activity just
                    // finishes.
                    if((arrayList.size()-1)>0){
                        String name="";
                        // Students plus staff, so this test passes for any valid tapped index.
                        int accountCount=arrayList.size();
                        String emp_id;

                        if(i<accountCount){
                            Information information = arrayList.get(i);
                          names = information.getName();
                          stud_ids = information.getStud_id();
                           emp_id = information.getEmpid();
                        }
                        else{
                            emp_id="";
                        }

                        // Nulls become empty strings so the equals tests below can tell the row
                        // type: an empty student id means a staff row.
                        if(stud_ids==null){
                            stud_ids="";

                        }
                        if(emp_id==null){
                            emp_id="";
                        }


                        // Taken when the tapped row has no student id. Its employee id is placed
                        // into stud_ids and stored as the staff user id.
                        if(stud_ids.equals("") || stud_ids.equals(null)){
                            if(i<arrayList.size()){
                                Information information = arrayList.get(i);
                                names = information.getName();
                                stud_ids = information.getEmpid();
                                passwords = information.getPasswords();
                                 ayid = information.getAyid();
                                 group_id = information.getGroup_name();
                                 LOGIN_TYPE = information.getLOGIN_TYPE();

                            }

                            // The two picture flags are always set opposite to each other, as are
                            // the two logged-in flags below. The flags therefore name exactly one
                            // active account type.
                            editor.putBoolean("ProfilePicStaff",true);
                            editor.putBoolean("ProfilePic",false);
                            editor.putString("name",names);
                            editor.putBoolean("hasStaffLoggedIn",true);
                            editor.putString("staffuserid",stud_ids);
                            editor.putString("staffpassword",passwords);
                            editor.putString("ayid",ayid);
                            // Staff store their group under the key groupids, whereas the student
                            // path uses group_id; LOGIN_TYPE is written only for staff.
                            editor.putString("groupids",group_id);
                            editor.putString("LOGIN_TYPE",LOGIN_TYPE);
                            // In the combined list i counts students first, so the staff index is
                            // found by matching the id instead. With 3 students, tapping i = 4
                            // stores 1. This call also replaces arrayList with a staff-only list.
                            int staffposition=getstaffposition(stud_ids);
                            editor.putString("Staffselected",String.valueOf(staffposition));
                            editor.putBoolean("hasStudentLoggedIn",false);
                            editor.commit();
                        }
                        else
                        {
                            String stud_id;
                            String passwords;
                            String ayid;
                            String group_name;
                            String division;
                            // Only a row with a student id and no employee id is treated as a
                            // student. A row carrying both ids writes nothing here.
                            if(emp_id.equals("") ){
                                if(i<arrayList.size()){
                                    Information information = arrayList.get(i);
                                    name = information.getName();
                                    stud_id = information.getStud_id();
                                    passwords = information.getPasswords();
                                    ayid = information.getAyid();
                                    group_name = information.getGroup_name();
                                    division = information.getDivision();

                                }
                                else{
                                    // Fallback for an index outside the list: every stored value
                                    // becomes an empty string.
                                    division = "";
                                    stud_id = "";
                                    passwords = "";
                                    ayid = "";
                                    group_name = "";
                                }
                                editor.putBoolean("ProfilePic",true);
                                editor.putBoolean("ProfilePicStaff",false);
                                editor.putString("name",name);
                                editor.putBoolean("hasStudentLoggedIn",true);
                                editor.putString("studentuserid",stud_id);
                                editor.putString("studentpassword",passwords);
                                editor.putString("ayid",ayid);
                                editor.putString("group_id",group_name);
                                editor.putString("division",division);
                                // Student rows come first in the combined list, so i is already
                                // the student's index among students.
                                editor.putString("selected",String.valueOf(i));
                                editor.putBoolean("hasStaffLoggedIn",false);
                                editor.commit();

                                // The three attendance tables are emptied before AttendanceService
                                // starts with the newly selected student id, which matches the id
                                // stored as studentuserid.
                                dbManager.deleteAttendances();
                                dbManager.deleteAttendanceMonthwise();
                                dbManager.deleteStudentAttendanceDetail();
                                Intent intent=new Intent(SwitchAccounts.this, AttendanceService.class);
                                intent.putExtra("stud_id",stud_id);
                                startService(intent);

                            }

                        }
                    }
                    // Closes the switcher after the combined-mode branch, whether or not anything
                    // was written.
                    finish();
                }
                else if(hasStudentLoggedIn){
                    // Here arrayList is still the student-only list from onCreate, so i indexes
                    // students directly. With fewer than two accounts the tap only closes the
                    // screen.
                    if((arrayList.size()-1)>0){

                        if(i<arrayList.size()){
                            Information information = arrayList.get(i);
                            names = information.getName();
                            stud_ids = information.getStud_id();
                            passwords = information.getPasswords();
                            ayid = information.getAyid();
                            group_id = information.getGroup_name();
                            division = information.getDivision();
                            LOGIN_TYPE = information.getLOGIN_TYPE();
                        }
                        editor.putBoolean("ProfilePic",true);
                        editor.putBoolean("ProfilePicStaff",false);
                        editor.putString("name",names);
                        editor.putBoolean("hasStudentLoggedIn",true);
                        editor.putString("studentuserid",stud_ids);
                        editor.putString("studentpassword",passwords);
                        editor.putString("ayid",ayid);
                        editor.putString("group_id",group_id);
                        editor.putString("division",division);
                        // positions holds String.valueOf(i), the same value the combined path
                        // stores under selected.
                        editor.putString("selected",positions);
                        editor.putBoolean("hasStaffLoggedIn",false);
                        editor.commit();

                        // Same cleanup as in combined mode: the attendance tables are emptied,
                        // then the service starts for the chosen student id.
                        dbManager.deleteAttendances();
                        dbManager.deleteAttendanceMonthwise();
                        dbManager.deleteStudentAttendanceDetail();
                        Intent intent=new Intent(SwitchAccounts.this, AttendanceService.class);
                        intent.putExtra("stud_id",stud_ids);
                        startService(intent);
                    }
                }
                else if(hasStaffLoggedIn){
                    // Uses the staff-only list from onCreate, so i is already the staff index
                    // stored under Staffselected. Unlike the student path, no attendance tables
                    // are cleared and no service is started.
                    if((arrayList.size()-1)>0){

                        if(i<arrayList.size()){
                            Information information = arrayList.get(i);
                            names = information.getName();
                            stud_ids = information.getEmpid();
                            passwords = information.getPasswords();
                            ayid = information.getAyid();
                            group_id = information.getGroup_name();
                            LOGIN_TYPE = information.getLOGIN_TYPE();

                        }
                        editor.putBoolean("ProfilePicStaff",true);
                        editor.putBoolean("ProfilePic",false);
                        editor.putString("name",names);
                        editor.putBoolean("hasStaffLoggedIn",true);
                        editor.putString("staffuserid",stud_ids);
                        editor.putString("staffpassword",passwords);
                        editor.putString("ayid",ayid);
                        editor.putString("groupids",group_id);
                        editor.putString("LOGIN_TYPE",LOGIN_TYPE);
                        editor.putString("Staffselected",String.valueOf(i));
                        editor.putBoolean("hasStudentLoggedIn",false);
                        editor.commit();

                }
                }
                // Reached by every branch, so any tap closes the switcher.
                finish();
            }
        });

    }

    /**
     * Maps an employee id to its index among staff rows by requerying getStaffProfileData and
     * scanning in cursor order. It returns the first match, or 0 when no row matches, the same
     * value as for the first staff member. The arrayList field is left holding a new list of staff
     * ids and names only.
     */
    public int getstaffposition(String stud_ids) {
        arrayList = new ArrayList<>();
        Cursor cursor = dbManager.getStaffProfileData();
        cursor.getCount();
        // Only the id and name columns are copied, since the scan below compares ids alone.
        while (cursor.moveToNext()){
            Information information= new Information(null,null,null);
            emp_id1=cursor.getString(0);
            name1=cursor.getString(1);
            information.setEmpid(emp_id1);
            information.setName(name1);
            arrayList.add(information);
        }
        cursor.close();
        // Linear scan in cursor order. For example, staff ids S1, S2, S3 with argument S2 return
        // 1.
        for(int i=0;i<arrayList.size();i++){

            if(stud_ids.equals(arrayList.get(i).getEmpid()))
            {
                return i;
            }

        }
        // No match falls back to the first staff position.
        return 0;
    }
}
