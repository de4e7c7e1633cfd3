/*
 * Runs an OPAC book search described by the launching intent and lists the matching books.
 * onCreate reads the "search" extra to choose basic or advanced mode, rewrites the "data" extra
 * into a request path, shows a progress dialog and starts one of two AsyncTasks. Each task fetches
 * JSON on a background thread and appends one Information per "opac" entry to the shared
 * arrayList. Its onPostExecute then binds that list to the ListView, dismisses the dialog, and
 * shows either the count or a notice popup. Tapping a row opens OpacBookDetail with that row's
 * book_id.
 */
package vss.myandroid.dhruvil.vivacollege;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OpacList extends AppCompatActivity {
  ListView listView;
  /**
   * Replaced with a new builder by each task before reading, so text from an earlier response
   * never carries over; only read inside doInBackground.
   */
  private StringBuilder buffer;
  Opac opac = new Opac();
  /**
   * Filled by whichever search task runs, then used both as the adapter's data and by the click
   * handler, so a row's position is its index in this list.
   */
  ArrayList<Information> arrayList = new ArrayList<Information>();
  TextView textView;
  /**
   * Shown just before a task is started and dismissed in that task's onPostExecute.
   */
  private ProgressDialog pd;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_opac_list);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setTitle("OPAC");
    listView = (ListView) findViewById(R.id.listview);

    textView = (TextView) findViewById(R.id.resulttext);


    Intent i = getIntent();
    String form = i.getStringExtra("search");

    // trim() is called immediately, so the "data" extra must be present; leading and trailing
    // spaces never reach the request.
    String data_after_search = i.getStringExtra("data").trim();


    // A "search" value other than the two modes starts no request, so the dialog never appears and
    // the list stays empty.
    if (form.equals("basicsearch")) {
      // Special characters are replaced by word tokens before being put into the request path
      if (data_after_search.contains("!")) {
        // Every replacement token is plain letters, so no later replacement in this chain can
        // change a token produced by an earlier one.
        data_after_search = data_after_search.replace(String.valueOf('!'), "escexclamation");
      }
      if (data_after_search.contains("\"")) {
        data_after_search = data_after_search.replace(String.valueOf('"'), "escdoublequote");
      }
      if (data_after_search.contains("#")) {
        data_after_search = data_after_search.replace(String.valueOf('#'), "eschash");
      }
      if (data_after_search.contains("$")) {
        data_after_search = data_after_search.replace(String.valueOf('$'), "escdollar");
      }
      if (data_after_search.contains("%")) {
        // '%' is replaced before spaces become %20 below, so the only percent signs left in the
        // path are the ones this method adds.
        data_after_search = data_after_search.replace(String.valueOf('%'), "escpercent");
      }
      if (data_after_search.contains("&")) {
        data_after_search = data_after_search.replace(String.valueOf('&'), "escampersand");
      }
      if (data_after_search.contains("'")) {
        data_after_search = data_after_search.replace(String.valueOf('\''), "escsinglequote");
      }
      if (data_after_search.contains("(")) {
        data_after_search = data_after_search.replace(String.valueOf('('), "escleftparenthesis");
      }
      if (data_after_search.contains(")")) {
        data_after_search = data_after_search.replace(String.valueOf(')'), "escrightparenthesis");
      }
      if (data_after_search.contains("*")) {
        data_after_search = data_after_search.replace(String.valueOf('*'), "escasterisk");
      }
      if (data_after_search.contains("+")) {
        data_after_search = data_after_search.replace(String.valueOf('+'), "escplus");
      }
      if (data_after_search.contains(",")) {
        data_after_search = data_after_search.replace(String.valueOf(','), "esccomma");
      }
      if (data_after_search.contains("-")) {
        data_after_search = data_after_search.replace(String.valueOf('-'), "escminus");
      }
      if (data_after_search.contains(".")) {
        data_after_search = data_after_search.replace(String.valueOf('.'), "escperiod");
      }
      if (data_after_search.contains("/")) {
        data_after_search = data_after_search.replace(String.valueOf('/'), "escslash");
      }
      if (data_after_search.contains(":")) {
        data_after_search = data_after_search.replace(String.valueOf(':'), "esccolon");
      }
      if (data_after_search.contains(";")) {
        data_after_search = data_after_search.replace(String.valueOf(';'), "escsemicolon");
      }
      if (data_after_search.contains("<")) {
        data_after_search = data_after_search.replace(String.valueOf('<'), "esclessthan");
      }
      if (data_after_search.contains("=")) {
        data_after_search = data_after_search.replace(String.valueOf('='), "escequal");
      }
      if (data_after_search.contains(">")) {
        data_after_search = data_after_search.replace(String.valueOf('>'), "escgreaterthan");
      }
      if (data_after_search.contains("?")) {
        data_after_search = data_after_search.replace(String.valueOf('?'), "escquestion");
      }
      if (data_after_search.contains("@")) {
        data_after_search = data_after_search.replace(String.valueOf('@'), "escattherate");
      }
      if (data_after_search.contains("[")) {
        data_after_search = data_after_search.replace(String.valueOf('['), "escleftsquarebracket");
      }
      if (data_after_search.contains("\\")) {
        data_after_search = data_after_search.replace(String.valueOf('\\'), "escbackslash");
      }
      if (data_after_search.contains("]")) {
        data_after_search = data_after_search.replace(String.valueOf(']'), "escrightsquarebracket");
      }
      if (data_after_search.contains("^")) {
        data_after_search = data_after_search.replace(String.valueOf('^'), "esccircumflex");
      }
      if (data_after_search.contains("_")) {
        data_after_search = data_after_search.replace(String.valueOf('_'), "escunderscore");
      }
      if (data_after_search.contains("`")) {
        data_after_search = data_after_search.replace(String.valueOf('`'), "escaccent");
      }
      if (data_after_search.contains("{")) {
        data_after_search = data_after_search.replace(String.valueOf('{'), "escleftcurlybracket");
      }
      if (data_after_search.contains("|")) {
        data_after_search = data_after_search.replace(String.valueOf('|'), "escverticalbar");
      }
      if (data_after_search.contains("}")) {
        data_after_search = data_after_search.replace(String.valueOf('}'), "escrightcurlybracket");
      }
      if (data_after_search.contains("~")) {
        data_after_search = data_after_search.replace(String.valueOf('~'), "esctilde");
      }
      // Example: "C++ & Java" becomes "C++ escampersand Java", then "Cescplusescplus escampersand
      // Java", and finally "Cescplusescplus%20escampersand%20Java".
      String encoded_data_after_search = "";
      if (data_after_search.contains(" ")) {
        encoded_data_after_search = data_after_search.replaceAll(" ", "%20");
      } else {
        encoded_data_after_search = data_after_search;
      }
      pd = ProgressDialog.show(OpacList.this, "", "Loading", true, false);
      // Passing "%" as an allowed character makes Uri.encode leave the %20 sequences as they are
      // instead of turning them into %2520; letters and digits also pass through unchanged.
      new JsonBasicSearch().execute("http://college.example/LIBAPI/LIBAPI/opac/getBasicSearch/" + Uri.encode(encoded_data_after_search, "%"));
    } else if (form.equals("advancedsearch")) {
      // An empty query starts no task, so no dialog is shown and the list stays empty.
      if (!data_after_search.equals("")) {
        // Drop a leading "AND" / "OR " connector
        String trim_data = data_after_search.substring(0, 3);
        if (trim_data.equals("AND")) {
          // split treats its argument as a regex, but neither "AND" nor "OR " contains special
          // characters. The limit of 2 keeps later connectors, so "AND title=x AND y" becomes "
          // title=x AND y", with the leading space kept.
          String[] values = data_after_search.split(trim_data, 2);
          data_after_search = values[1];
        } else if (trim_data.equals("OR ")) {
          String[] values = data_after_search.split(trim_data, 2);
          data_after_search = values[1];
        }

        String trim = "";
        if (data_after_search.contains(" ")) {
          trim = data_after_search.replaceAll(" ", "%20");
        } else {
          trim = data_after_search;
        }


        pd = ProgressDialog.show(OpacList.this, "", "Loding", true, false);
        // Example: " title=x" becomes "%20title=x" above; "where %20title=x" then encodes to
        // "where%20%20title%3Dx", since Uri.encode escapes the space and '=' but keeps '%'.
        new JsonAdvancedSearch().execute("http://college.example/LIBAPI/LIBAPI/Opac/getAdvanceddetail/" + Uri.encode("where " + trim, "%"));
      }
    }
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes arrayList directly, which matches the row order because the adapter
        // was built from the same list.
        Information information = arrayList.get(position);
        String book_id = information.getBook_id();
        Intent intent = new Intent(OpacList.this, OpacBookDetail.class);
        intent.putExtra("bookid", book_id);
        startActivity(intent);
      }
    });

  }

  @Override
  public boolean onSupportNavigateUp() {
    onBackPressed();
    return true;
  }

  private class JsonAdvancedSearch extends AsyncTask<String, String, String> {
    /**
     * Scratch holders overwritten for each JSON entry; after the loop they hold only the last
     * entry's values.
     */
    String book_id, book_title, book_classification_no, book_edition, BookCount, author_name, accession_no, general_name;

    @Override
    protected String doInBackground(String... params) {
      HttpURLConnection urlConnection = null;
      BufferedReader reader = null;
      String json_arrayresponse_string = "";
      try {
        // Replaces any spaces still left in the address with %20; the path built in onCreate has
        // already been encoded.
        String address = params[0].trim().replace(" ", "%20");

        URL urladdress = new URL(address);
        urlConnection = (HttpURLConnection) urladdress.openConnection();
        urlConnection.connect();
        InputStream inputStream = urlConnection.getInputStream();
        reader = new BufferedReader(new InputStreamReader(inputStream));
        buffer = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
          buffer.append(line);
        }
        json_arrayresponse_string = buffer.toString();
        JSONObject jsonObject = new JSONObject(json_arrayresponse_string);
        // A missing "opac" key or a missing field in any entry throws JSONException, which skips
        // the "success" return.
        JSONArray jsonArray = jsonObject.getJSONArray("opac");
        for (int count = 0; count < jsonArray.length(); count++) {
          jsonObject = jsonArray.getJSONObject(count);
          book_id = jsonObject.getString("book_id");
          book_title = jsonObject.getString("book_title");
          book_classification_no = jsonObject.getString("book_classification_no");
          book_edition = jsonObject.getString("book_edition");
          BookCount = jsonObject.getString("BookCount");
          author_name = jsonObject.getString("author_name");
          accession_no = jsonObject.getString("accession_no");
          general_name = jsonObject.getString("general_name");

          // Constructed with nulls, and then every field the list shows is filled in through its
          // setter.
          Information information = new Information(null, null, null);
          information.setBook_id(book_id);
          information.setBook_title(book_title);
          information.setBook_classification_no(book_classification_no);
          information.setBook_edition(book_edition);
          information.setBookCount(BookCount);
          information.setAuthor_name(author_name);
          information.setAccession_no(accession_no);
          information.setGeneral_name(general_name);

          // Entries are appended as they are parsed. If a later entry fails, the earlier ones stay
          // in the list and are still displayed even though the result is not "success".
          arrayList.add(information);
        }
        return "success";
      } catch (MalformedURLException e) {
        e.printStackTrace();
      } catch (IOException i) {
        i.printStackTrace();
      } catch (JSONException j) {
        j.printStackTrace();
      } finally {

        // The finally block runs on every path, including the early "success" return, so the
        // connection and reader are released either way.
        if (urlConnection != null) {
          urlConnection.disconnect();
        }
        if (reader != null) {
          try {
            reader.close();
          } catch (IOException I) {
            I.printStackTrace();
          }
        }
      }
      // Reached only after an exception. A bare JSON string body of "No Data Found" makes new
      // JSONObject throw, and the body is kept here for matching. Any other failure, including a
      // network error that leaves the string empty, gives "unsuccessful".
      if (json_arrayresponse_string.equals("\"No Data Found\"")) {
        return "no book found";
      } else {
        return "unsuccessful";
      }
    }

    /**
     * Runs on the main thread after doInBackground. The adapter and count are set for every
     * result; a failure or empty result then opens a notice popup and closes this screen.
     */
    @Override
    protected void onPostExecute(String value) {
      super.onPostExecute(value);

      //set adapter here using arraylist.


      OpacBaseAdapter opacBaseAdapter = new OpacBaseAdapter(OpacList.this, arrayList);
      listView.setAdapter(opacBaseAdapter);

      pd.dismiss();

      int no_of_items = arrayList.size();
      // Shows the number of parsed books with a leading space, for example " 12"; on a partial
      // parse this counts only the entries read before the error.
      textView.setText(" " + String.valueOf(no_of_items));

      if (value.equals("unsuccessful")) {
        startActivity(new Intent(OpacList.this, CommonPopup.class).putExtra("message", "Weak Connection, Please Try Again Later").putExtra("form", "Notice"));
        finish();
      } else if (value.equals("no book found")) {
        startActivity(new Intent(OpacList.this, CommonPopup.class).putExtra("message", "No Such Book Found").putExtra("form", "Notice"));
        finish();
      }
    }
  }


  /**
   * Performs the same fetch and parse as JsonAdvancedSearch, except that the address is used
   * exactly as given, with no trimming or space replacement.
   */
  private class JsonBasicSearch extends AsyncTask<String, String, String> {
    String book_id, book_title, book_classification_no, book_edition, BookCount, author_name, accession_no, general_name;

    @Override
    protected String doInBackground(String... params) {
      HttpURLConnection urlConnection = null;
      BufferedReader reader = null;
      String json_arrayresponse_string = "";
      try {
        URL urladdress = new URL(params[0]);
        urlConnection = (HttpURLConnection) urladdress.openConnection();
        urlConnection.connect();
        InputStream inputStream = urlConnection.getInputStream();
        reader = new BufferedReader(new InputStreamReader(inputStream));
        buffer = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
          buffer.append(line);
        }
        json_arrayresponse_string = buffer.toString();
        JSONObject jsonObject = new JSONObject(json_arrayresponse_string);
        JSONArray jsonArray = jsonObject.getJSONArray("opac");
        for (int count = 0; count < jsonArray.length(); count++) {
          jsonObject = jsonArray.getJSONObject(count);
          book_id = jsonObject.getString("book_id");
          book_title = jsonObject.getString("book_title");
          book_classification_no = jsonObject.getString("book_classification_no");
          book_edition = jsonObject.getString("book_edition");
          BookCount = jsonObject.getString("BookCount");
          author_name = jsonObject.getString("author_name");
          accession_no = jsonObject.getString("accession_no");
          general_name = jsonObject.getString("general_name");

          Information information = new Information(null, null, null);
          information.setBook_id(book_id);
          information.setBook_title(book_title);
          information.setBook_classification_no(book_classification_no);
          information.setBook_edition(book_edition);
          information.setBookCount(BookCount);
          information.setAuthor_name(author_name);
          information.setAccession_no(accession_no);
          information.setGeneral_name(general_name);

          arrayList.add(information);
        }
        return "success";
      } catch (MalformedURLException e) {
        e.printStackTrace();
      } catch (IOException i) {
        i.printStackTrace();
      } catch (JSONException j) {
        j.printStackTrace();
      } finally {

        if (urlConnection != null) {
          urlConnection.disconnect();
        }
        if (reader != null) {
          try {
            reader.close();
          } catch (IOException I) {
            I.printStackTrace();
          }
        }
      }
      if (json_arrayresponse_string.equals("\"No Data Found\"")) {
        return "no book found";
      } else {
        return "unsuccessful";
      }
    }

    @Override
    protected void onPostExecute(String value) {
      super.onPostExecute(value);

      //set adapter here using arraylist.


      OpacBaseAdapter opacBaseAdapter = new OpacBaseAdapter(OpacList.this, arrayList);
      listView.setAdapter(opacBaseAdapter);

      pd.dismiss();

      int no_of_items = arrayList.size();
      textView.setText(" " + String.valueOf(no_of_items));

      if (value.equals("unsuccessful")) {
        // A connection failure here opens Popup with a "transfered" extra of "failure", while the
        // advanced task opens CommonPopup for the same case.
        startActivity(new Intent(OpacList.this, Popup.class).putExtra("transfered", "failure").putExtra("message", "Weak Connection , Please Try Again Later"));
        finish();
      } else if (value.equals("no book found")) {
        startActivity(new Intent(OpacList.this, CommonPopup.class).putExtra("message", "No Such Book Found").putExtra("form", "Notice"));
        finish();
      }
    }
  }
}
