/*
 * A plain holder for the eight text values of one news notice. The constructor fills all eight at
 * once, and each getter and setter reads or replaces a single field. The class has no behaviour of
 * its own and checks none of its values.
 */
package vss.myandroid.dhruvil.vivacollege;

/** One notice of the college's news feed, as XMLHelperNews reads it from a record. */
public class PostValueNews {

    /**
     * Each field is a String and may hold null; nothing here validates or trims the values.
     */
    String title, desc, date, postid, type, filepath, filename, filetype;

    /**
     * The arguments are matched by position only, and all eight are Strings, so swapping any two
     * at a call site still compiles and silently stores values in the wrong fields.
     */
    public PostValueNews(String title, String desc, String date, String postid, String type, String filepath,
            String filename, String filetype) {
        this.title = title;
        this.desc = desc;
        this.date = date;
        this.postid = postid;
        this.type = type;
        this.filepath = filepath;
        this.filename = filename;
        this.filetype = filetype;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPostid() {
        return postid;
    }

    public void setPostid(String postid) {
        this.postid = postid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getFiletype() {
        return filetype;
    }

    public void setFiletype(String filetype) {
        this.filetype = filetype;
    }
}
