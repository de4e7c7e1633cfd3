package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stubserver.StubServer.iterable;
import static stubserver.StubServer.on;
import static stubserver.StubServer.quoted;
import static stubserver.StubServer.rows;

/**
 * The library catalogue (OPAC) over the "library_books" records, one per title with its copies (accessions), and the
 * covers in "library_covers" by accession number: the basic search by title, the advanced search by a where-clause,
 * a copy's record and its cover.
 */
final class Library {

    /** The columns an advanced search may name, and the fields of a book record they stand for. */
    private static final String[][] COLUMNS = {
            {"book_title", "TITLE"}, {"author_name", "AUTHOR"}, {"general_name", "PUBLISHER"},
            {"book_edition", "EDITION"}, {"isbn_no", "ISBN"}};

    /** The app's tokens for the characters it keeps out of a search text, each followed by its character. */
    private static final String ESCAPES = "exclamation ! doublequote \" hash # dollar $ percent % ampersand & "
            + "singlequote ' leftparenthesis ( rightparenthesis ) asterisk * plus + comma , minus - period . slash / "
            + "colon : semicolon ; lessthan < equal = greaterthan > question ? attherate @ leftsquarebracket [ "
            + "backslash \\ rightsquarebracket ] circumflex ^ underscore _ accent ` leftcurlybracket { "
            + "verticalbar | rightcurlybracket } tilde ~";

    /** One condition of a where-clause: an optional connector (AND / OR), a column and a quoted like-pattern. */
    private static final Pattern CONDITION =
            Pattern.compile("\\s*(?:(AND|OR)\\s+)?(\\w+)\\s+like\\s+'([^']*)'\\s*", Pattern.CASE_INSENSITIVE);

    private Library() {
    }

    static void register() {
        // Basic search: the titles that contain the text, ignoring case.
        on("GET", "college.example", "/LIBAPI/LIBAPI/opac/getBasicSearch/", request -> {
            String text = unescape(request.segment(0)).toLowerCase(Locale.ROOT);
            List<JSONObject> found = new ArrayList<JSONObject>();
            for (JSONObject book : rows("library_books")) {
                if (book.getString("TITLE").toLowerCase(Locale.ROOT).contains(text)) {
                    found.add(book);
                }
            }
            return listing(found);
        });

        // Advanced search: "where <column> like '__value__' [AND|OR <column> like '__value__' ...]"; AND binds
        // closer than OR, as in SQL. The "__" around a value are the app's wildcards (any text).
        on("GET", "college.example", "/LIBAPI/LIBAPI/Opac/getAdvanceddetail/", request -> {
            String clause = request.segment(0).trim();
            if (!clause.toLowerCase(Locale.ROOT).startsWith("where ")) {
                throw new IllegalArgumentException("not a where-clause: " + clause);
            }
            List<List<String[]>> alternatives = parse(clause.substring(6));
            List<JSONObject> found = new ArrayList<JSONObject>();
            for (JSONObject book : rows("library_books")) {
                if (matches(book, alternatives)) {
                    found.add(book);
                }
            }
            return listing(found);
        });

        // A copy's full record, by its id: the title's fields and the copy's own.
        on("GET", "college.example", "/CollegeAPI/CollegeAPI/Opac/getbookdetail/", request -> {
            JSONArray detail = new JSONArray();
            for (JSONObject book : rows("library_books")) {
                JSONArray copies = book.getJSONArray("copies");
                for (int i = 0; i < copies.length(); i++) {
                    if (copies.getJSONObject(i).getString("id").equals(request.segment(0))) {
                        detail.put(record(book, copies.getJSONObject(i)));
                    }
                }
            }
            return new JSONObject().put("detail", detail).toString();
        });

        // The cover of a copy, by its accession number, for the copies that have one; no image is a 404.
        on("GET", "203.0.113.35", "/staff/library/book/", request -> {
            String name = request.segment(0);
            String cover = name.endsWith(".jpg")
                    ? StubServer.data.getJSONObject("library_covers").optString(name.substring(0, name.length() - 4), null)
                    : null;
            return cover == null ? null : Base64.getDecoder().decode(cover);
        });
    }

    /**
     * The search answer: a row per title, with the copy shown for it (the first available one, else the first) and
     * the number of its copies; "No Data Found" when nothing matches.
     */
    private static String listing(List<JSONObject> books) throws Exception {
        if (books.isEmpty()) {
            return quoted("No Data Found");
        }
        JSONArray opac = new JSONArray();
        for (JSONObject book : books) {
            JSONArray copies = book.getJSONArray("copies");
            JSONObject shown = copies.getJSONObject(0);
            for (int i = copies.length() - 1; i >= 0; i--) {
                if (!copies.getJSONObject(i).getString("DEL_FLAG").equals("1")) {
                    shown = copies.getJSONObject(i);
                }
            }
            opac.put(new JSONObject()
                    .put("book_id", shown.getString("id"))
                    .put("book_title", book.get("TITLE"))
                    .put("book_classification_no", book.get("CALLNO"))
                    .put("book_edition", book.get("EDITION"))
                    .put("BookCount", String.valueOf(copies.length()))
                    .put("author_name", book.get("AUTHOR"))
                    .put("accession_no", shown.getString("ACCESSION_NO"))
                    .put("general_name", book.get("PUBLISHER")));
        }
        return new JSONObject().put("opac", opac).toString();
    }

    private static JSONObject record(JSONObject book, JSONObject copy) throws Exception {
        JSONObject record = new JSONObject();
        for (String key : iterable(book.keys())) {
            if (!key.equals("copies")) {
                record.put(key, book.get(key));
            }
        }
        for (String key : iterable(copy.keys())) {
            record.put(key, copy.get(key));
        }
        return record;
    }

    /** The where-clause's conditions as alternatives (joined by OR) of conditions that must all hold (AND). */
    private static List<List<String[]>> parse(String clause) {
        List<List<String[]>> alternatives = new ArrayList<List<String[]>>();
        Matcher matcher = CONDITION.matcher(clause);
        int at = 0;
        while (at < clause.length()) {
            matcher.region(at, clause.length());
            if (!matcher.lookingAt() || (matcher.group(1) == null) != alternatives.isEmpty()) {
                throw new IllegalArgumentException("bad condition at " + at + ": " + clause);
            }
            String field = null;
            for (String[] column : COLUMNS) {
                if (column[0].equalsIgnoreCase(matcher.group(2))) {
                    field = column[1];
                }
            }
            if (field == null) {
                throw new IllegalArgumentException("no column " + matcher.group(2));
            }
            if (matcher.group(1) == null || matcher.group(1).equalsIgnoreCase("OR")) {
                alternatives.add(new ArrayList<String[]>());
            }
            alternatives.get(alternatives.size() - 1).add(new String[] {field, matcher.group(3)});
            at = matcher.end();
        }
        if (alternatives.isEmpty()) {
            throw new IllegalArgumentException("no condition: " + clause);
        }
        return alternatives;
    }

    private static boolean matches(JSONObject book, List<List<String[]>> alternatives) {
        for (List<String[]> conditions : alternatives) {
            boolean all = true;
            for (String[] condition : conditions) {
                all &= like(book.isNull(condition[0]) ? null : book.optString(condition[0]), condition[1]);
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    /** SQL's like, ignoring case, with the app's "__" for "%": a null value matches nothing. */
    private static boolean like(String value, String pattern) {
        if (value == null) {
            return false;
        }
        List<String> parts = new ArrayList<String>();
        for (String part : pattern.replace("__", "%").split("%", -1)) {
            parts.add(Pattern.quote(unescape(part)));
        }
        String regex = String.join(".*", parts);
        return Pattern.compile(regex, Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(value).matches();
    }

    /** A search text with the app's tokens (esc + name) turned back into their characters. */
    private static String unescape(String text) {
        String[] pairs = ESCAPES.split(" ");
        for (int i = 0; i < pairs.length; i += 2) {
            text = text.replace("esc" + pairs[i], pairs[i + 1]);
        }
        return text;
    }
}
