/*
 * Shows a committee listing built from hard-coded arrays: one array of group labels and one array
 * of names per group. onCreate flattens them into CommitteeClass rows in label order and hands the
 * list to BaseAdapterCommittee for the ListView. Each row carries its group label, its index
 * within that group as a string, and a name. The action bar's up arrow is enabled and routed to
 * back navigation.
 */
package vss.myandroid.dhruvil.vivacollege;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import java.util.ArrayList;

public class DevelopmentComm extends AppCompatActivity {
    /**
     * Group labels in display order. Each label must match, character for character, the string
     * that one of the if blocks in onCreate compares against; otherwise that group's names are
     * never added. For example, "Elected Non- Teaching" includes the space after the hyphen.
     */
    String[] Nominnees = {"Nominee Chairperson", "Nominee Secretory", "Nominee Members", "Principal Secretory",
            "Co-coordinator IQAC", "Nominated HOD", "Elected Teaching Faculty", "Alumni", "Elected Non- Teaching", "Student Council Members"};

    /**
     * One array of names per group. The length of each array decides how many rows its group gets.
     */
    String[] NomineeChairperson = {"Shri. A.B. Example"};
    String[] NomineeSecretory = {"Shri. C.D. Example"};

    String[] NomineeMembers = {"Shri. E.F. Example", "Shri. G. H. Example", "Shri. J.K. Example",
            "Dr. L. M. Example", "Shri. N.O.Q. Example"};

    String[] PrincipalSecretory = {"Dr. R.S. Example"};
    String[] CocoordinatorIQAC = {"Mrs. T. Example"};
    String[] NominatedHOD = {"Dr. U. Example"};
    String[] ElectedTeachingFaculty = {"Ms. V. Example", "Dr. W. Example", "CA X. Example"};
    String[] Alumni = {"Y. Example"};
    String[] ElectedNonTeaching = {"Mrs. Z. Example"};
    String[] StudentCouncilMembers = {"Ms. A. Sample", "Mr. B. Sample"};


    /**
     * Flattened rows built in onCreate and passed to the adapter. With the arrays as shown it
     * holds 17 entries: 1+1+5+1+1+1+3+1+1+2.
     */
    ArrayList<CommitteeClass> arrayList;
    ListView dvlpCommitteelistView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_development_comm);

        // Enables the up arrow, which onSupportNavigateUp handles.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("College Developement Committee");

        arrayList = new ArrayList<>();

        // Walks the labels in order, so the rows come out grouped and in Nominnees order.
        for (int nomineeCount = 0; nomineeCount < Nominnees.length; nomineeCount++) {
            String nominee = Nominnees[nomineeCount];
            if (nominee.equals("Nominee Chairperson")) {
                for (int nomineeChairPersionCount = 0; nomineeChairPersionCount < NomineeChairperson.length; nomineeChairPersionCount++) {
                    CommitteeClass committeeClass = new CommitteeClass();
                    // Each row repeats its group's label.
                    committeeClass.setNominee(Nominnees[nomineeCount]);
                    // Position is the index inside the group, as text, and it restarts at 0 for
                    // every group. For Nominee Members the five rows get "0" through "4", while
                    // Nominee Chairperson gets only "0".
                    committeeClass.setPositions(String.valueOf(nomineeChairPersionCount));
                    committeeClass.setCommitteeName(NomineeChairperson[nomineeChairPersionCount]);
                    arrayList.add(committeeClass);
                }
            }
            // Each remaining block repeats this pattern with a different names array. Adding a
            // group needs a new label in Nominnees, a new names array and a matching block.
            if (nominee.equals("Nominee Secretory")) {
                for (int nomineeSecretoryCount = 0; nomineeSecretoryCount < NomineeSecretory.length; nomineeSecretoryCount++) {

                    CommitteeClass committeeClass = new CommitteeClass();
                    committeeClass.setNominee(Nominnees[nomineeCount]);
                    committeeClass.setPositions(String.valueOf(nomineeSecretoryCount));
                    committeeClass.setCommitteeName(NomineeSecretory[nomineeSecretoryCount]);
                    arrayList.add(committeeClass);
                }
            }
            if (nominee.equals("Nominee Members")) {
                for (int nomineeMembersCount = 0; nomineeMembersCount < NomineeMembers.length; nomineeMembersCount++) {

                    CommitteeClass committeeClass = new CommitteeClass();
                    committeeClass.setNominee(Nominnees[nomineeCount]);
                    committeeClass.setPositions(String.valueOf(nomineeMembersCount));
                    committeeClass.setCommitteeName(NomineeMembers[nomineeMembersCount]);
                    arrayList.add(committeeClass);
                }
            }
            if (nominee.equals("Principal Secretory")) {
                for (int PrinSecretoryCount = 0; PrinSecretoryCount < PrincipalSecretory.length; PrinSecretoryCount++) {

                    CommitteeClass committeeClass = new CommitteeClass();
                    committeeClass.setNominee(Nominnees[nomineeCount]);
                    committeeClass.setPositions(String.valueOf(PrinSecretoryCount));
                    committeeClass.setCommitteeName(PrincipalSecretory[PrinSecretoryCount]);
                    arrayList.add(committeeClass);
                }
            }
            if (nominee.equals("Co-coordinator IQAC")) {
                for (int co_odIQACCount = 0; co_odIQACCount < CocoordinatorIQAC.length; co_odIQACCount++) {

                    CommitteeClass committeeClass = new CommitteeClass();
                    committeeClass.setNominee(Nominnees[nomineeCount]);
                    committeeClass.setPositions(String.valueOf(co_odIQACCount));
                    committeeClass.setCommitteeName(CocoordinatorIQAC[co_odIQACCount]);
                    arrayList.add(committeeClass);
                }
            }
            if (nominee.equals("Nominated HOD")) {
                for (int nominatedHODCount = 0; nominatedHODCount < NominatedHOD.length; nominatedHODCount++) {

                    CommitteeClass committeeClass = new CommitteeClass();
                    committeeClass.setNominee(Nominnees[nomineeCount]);
                    committeeClass.setPositions(String.valueOf(nominatedHODCount));
                    committeeClass.setCommitteeName(NominatedHOD[nominatedHODCount]);
                    arrayList.add(committeeClass);
                }
            }
            if (nominee.equals("Elected Teaching Faculty")) {
                for (int electedTeachingFacultyCount = 0; electedTeachingFacultyCount < ElectedTeachingFaculty.length; electedTeachingFacultyCount++) {

                    CommitteeClass committeeClass = new CommitteeClass();
                    committeeClass.setNominee(Nominnees[nomineeCount]);
                    committeeClass.setPositions(String.valueOf(electedTeachingFacultyCount));
                    committeeClass.setCommitteeName(ElectedTeachingFaculty[electedTeachingFacultyCount]);
                    arrayList.add(committeeClass);
                }
            }
            if (nominee.equals("Alumni")) {
                for (int alumniCount = 0; alumniCount < Alumni.length; alumniCount++) {

                    CommitteeClass committeeClass = new CommitteeClass();
                    committeeClass.setNominee(Nominnees[nomineeCount]);
                    committeeClass.setPositions(String.valueOf(alumniCount));
                    committeeClass.setCommitteeName(Alumni[alumniCount]);
                    arrayList.add(committeeClass);
                }
            }
            if (nominee.equals("Elected Non- Teaching")) {
                for (int electedNonTeachingCount = 0; electedNonTeachingCount < ElectedNonTeaching.length; electedNonTeachingCount++) {

                    CommitteeClass committeeClass = new CommitteeClass();
                    committeeClass.setNominee(Nominnees[nomineeCount]);
                    committeeClass.setPositions(String.valueOf(electedNonTeachingCount));
                    committeeClass.setCommitteeName(ElectedNonTeaching[electedNonTeachingCount]);
                    arrayList.add(committeeClass);
                }
            }
            if (nominee.equals("Student Council Members")) {
                for (int studentCouncilCount = 0; studentCouncilCount < StudentCouncilMembers.length; studentCouncilCount++) {

                    CommitteeClass committeeClass = new CommitteeClass();
                    committeeClass.setNominee(Nominnees[nomineeCount]);
                    committeeClass.setPositions(String.valueOf(studentCouncilCount));
                    committeeClass.setCommitteeName(StudentCouncilMembers[studentCouncilCount]);
                    arrayList.add(committeeClass);
                }
            }
        }
        // The adapter is attached only after the list is complete, so it receives every row at
        // once.
        dvlpCommitteelistView = (ListView) findViewById(R.id.dvlpCommitteelistView);
        dvlpCommitteelistView.setAdapter(new BaseAdapterCommittee(DevelopmentComm.this, arrayList));
    }

    /**
     * Makes the action bar's up arrow behave like the back button. Returning true reports the
     * navigation as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
