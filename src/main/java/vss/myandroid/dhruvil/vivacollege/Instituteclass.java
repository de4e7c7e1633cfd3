package vss.myandroid.dhruvil.vivacollege;

/** One row of the institute and course lists: an institute's name, address and map query, or a course's name. */
public class Instituteclass {

    /**
     * Every field is null until its setter runs, and nothing here checks that a row fills the
     * institute fields or the course one.
     */
    String CollegeName;
    String Places;
    String Latlong;
    String CourseName;

    public String getCollegeName() {
        return CollegeName;
    }

    public void setCollegeName(String collegeName) {
        CollegeName = collegeName;
    }

    public String getPlaces() {
        return Places;
    }

    public void setPlaces(String places) {
        Places = places;
    }

    public String getLatlong() {
        return Latlong;
    }

    public void setLatlong(String latlong) {
        Latlong = latlong;
    }

    public String getCourseName() {
        return CourseName;
    }

    public void setCourseName(String courseName) {
        CourseName = courseName;
    }
}
