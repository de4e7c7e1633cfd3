package stubserver;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import static stubserver.StubServer.on;
import static stubserver.StubServer.rows;

/**
 * The college's public news feed over the "news" records: each keeps its postid, type, title, description, attachment
 * (FileName, FileType, FilePath) and CurrDate ("M/d/yyyy h:mm:ss AM", month first, as the college's site writes it).
 */
final class News {

    private static final String[] ELEMENTS = {"postid", "title", "description", "FileName", "FileType", "FilePath",
            "CurrDate"};

    private News() {
    }

    static void register() {
        // The feed: every news item as a <record>, oldest first, its text escaped as XML.
        on("GET", "college-site.example", "/Xml_data/notices.xml", request -> {
            SimpleDateFormat format = new SimpleDateFormat("M/d/yyyy h:mm:ss a", Locale.US);
            List<JSONObject> news = rows("news");
            news.sort(Comparator.comparing(row -> {
                try {
                    return format.parse(row.getString("CurrDate"));
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }));
            StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<NewDataSet>\n");
            for (JSONObject row : news) {
                xml.append("  <record type=\"").append(escape(row.getString("type"))).append("\">\n");
                for (String element : ELEMENTS) {
                    xml.append("    <").append(element).append('>').append(escape(row.getString(element)))
                            .append("</").append(element).append(">\n");
                }
                xml.append("  </record>\n");
            }
            return xml.append("</NewDataSet>\n").toString();
        });
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
                .replace("'", "&apos;");
    }
}
