package vss.myandroid.dhruvil.vivacollege;

/** One member of the development committee: the role, the member's place within it ("0" for the first) and name. */
public class CommitteeClass {

    /**
     * All three fields are text, and Positions is compared as a string, so "00" or " 0" does not
     * count as a role's first member.
     */
    String Nominee;
    String Positions;
    String CommitteeName;

    public String getNominee() {
        return Nominee;
    }

    public void setNominee(String nominee) {
        Nominee = nominee;
    }

    public String getPositions() {
        return Positions;
    }

    public void setPositions(String positions) {
        Positions = positions;
    }

    public String getCommitteeName() {
        return CommitteeName;
    }

    public void setCommitteeName(String committeeName) {
        CommitteeName = committeeName;
    }
}
