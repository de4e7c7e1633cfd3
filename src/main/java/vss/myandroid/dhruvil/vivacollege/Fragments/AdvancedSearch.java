/*
 * Lets the user build a book search one criterion at a time and then opens a results screen with
 * the assembled query string. A spinner picks the field (Title, Author, Publisher, Edition or
 * ISBN) and an edit text supplies the value. The add button escapes the value, shows it in one of
 * five summary rows inside a card and appends a clause to `query`. From the second add onward, a
 * checked radio button must supply a connector that prefixes the clause. The search button hands
 * `query` to `OpacList`, and the clear button resets the counters, flags, rows and `query`.
 */
package vss.myandroid.dhruvil.vivacollege.Fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import vss.myandroid.dhruvil.vivacollege.OpacList;
import vss.myandroid.dhruvil.vivacollege.OpenLibrary;
import vss.myandroid.dhruvil.vivacollege.R;

public class AdvancedSearch extends Fragment {

    View parentHolder;
    EditText editText1;
    Button btnsearch,btnclear,btnbasic,btnadvanced,btnadd;
    RadioGroup radioGroup1;
    RadioButton radioButton1;
    CardView cardView;
    Spinner spinner1;
    LinearLayout linearmain;
    /**
     * Text of the spinner item last reported by the listener, for example "Title" or the
     * placeholder "SELECT"; every handler branches on it.
     */
    private String selectedCriteria;
    /**
     * `text` holds the escaped value that goes into the query, and `text2` holds the trimmed,
     * unescaped value that is shown in the summary rows.
     */
    private String text,text2;
    TextView textView;
    TextView isbntext,editiontext,generaltext,authortext,titletext,text3,queries;
    /**
     * Five summary rows, filled in the order criteria are first added; each row starts with a
     * label such as "Title : " that the add handler later searches for when appending more values.
     */
    TextView  texts1,texts2,texts3,texts4,texts5;
    /**
     * Becomes true after the first successful add; while true, the next add requires a radio
     * button to be checked, and the radio group stays visible.
     */
    boolean flag = false;
    /**
     * Accumulated query string sent to `OpacList`; each add appends one clause to it, and only the
     * clear button empties it.
     */
    String query = "";
    Context context;
    /**
     * Most recent clause built by the add handler. The search button treats null as "nothing added
     * yet", and the clear button does not set it back to null.
     */
    String queryClause = null;
    /**
     * Number of distinct criteria added so far, from 0 to 5; it selects which summary row a newly
     * used criterion is written to.
     */
    int count = 0;
    /**
     * One flag per criterion, set on its first add, so later adds of the same criterion extend its
     * existing row instead of taking a new one.
     */
    boolean title = false , author = false , publisher = false , edition = false , isbn = false ;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the fragment machinery attaches the returned
        // view itself.
        parentHolder= inflater.inflate(R.layout.fragment_advanced_search, container, false);
        // Context used for every toast and for the intent that opens the results screen.
        context = OpenLibrary.getContext();

        radioGroup1 = (RadioGroup) parentHolder.findViewById(R.id.radio1);
        btnsearch =(Button)parentHolder.findViewById(R.id.btnSearch);
        btnclear =(Button)parentHolder.findViewById(R.id.btnClear);
        btnadd =(Button)parentHolder.findViewById(R.id.btnadd);
        editText1 = (EditText) parentHolder.findViewById(R.id.edittext);
        textView = (TextView) parentHolder.findViewById(R.id.text);
        isbntext = (TextView) parentHolder.findViewById(R.id.isbntext);
        editiontext = (TextView) parentHolder.findViewById(R.id.editiontext);
        generaltext = (TextView) parentHolder.findViewById(R.id.genaraltext);
        authortext = (TextView) parentHolder.findViewById(R.id.authortext);
        titletext = (TextView) parentHolder.findViewById(R.id.titletext);
        text3 = (TextView) parentHolder.findViewById(R.id.text3);
        texts1 = (TextView) parentHolder.findViewById(R.id.texts1);
        texts2 = (TextView) parentHolder.findViewById(R.id.texts2);
        texts3 = (TextView) parentHolder.findViewById(R.id.texts3);
        texts4 = (TextView) parentHolder.findViewById(R.id.texts4);
        texts5 = (TextView) parentHolder.findViewById(R.id.texts5);
        queries = (TextView) parentHolder.findViewById(R.id.query);
        spinner1 = (Spinner) parentHolder.findViewById(R.id.firstSpinner);
        cardView = (CardView) parentHolder.findViewById(R.id.card1);

        // Index 0, "SELECT", is a placeholder that both buttons reject. The add and clear handlers
        // return the spinner to it with `setSelection(0)`.
        String[] Items = {"SELECT","Title","Author","Publisher","Edition","ISBN"};
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item,Items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner1.setAdapter(adapter);

        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                // Stores the label text rather than the position, and the add handler's switch
                // matches these exact strings.
                selectedCriteria = arg0.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Search either validates the pending input, when nothing has been added yet, or launches
        // the results screen with the accumulated query.
        btnsearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                text = editText1.getText().toString();
                // Before the first add, the button only reports what is missing. If a criterion
                // and a value are both filled but not yet added, it does nothing at all.
                if(queryClause == null){
                    if((selectedCriteria.equals("SELECT")))
                    {
                        Toast.makeText(context,"Please select the criteria",Toast.LENGTH_SHORT).show();
                    }
                    else if ((text.equals("")))
                    {
                        Toast.makeText(context,"please enter the "+selectedCriteria,Toast.LENGTH_SHORT).show();
                    }
                }
                else{
                    // `query` can be empty here even though `queryClause` is set, because the
                    // clear button empties `query` but leaves `queryClause` non-null; that case
                    // shows the "Please Enter Book Details" toast.
                    if (!query.equals("")){
                        // `OpacList` receives the query under "data" and a mode tag under
                        // "search". For example, after adding Title "Java" alone, "data" is "
                        // book_title like '__Java__' ".
                        Intent intent = new Intent(context,OpacList.class);
                        intent.putExtra("data",query);
                        intent.putExtra("search","advancedsearch");
                        startActivity(intent);
                    }
                    else {
                        Toast.makeText(context,"Please Enter Book Details",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // Add validates the current criterion and value, escapes the value, updates the summary
        // rows and appends a clause to `query`. After that it resets the inputs for the next
        // criterion.
        btnadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both copies are trimmed, so surrounding spaces never reach the rows or the
                // query, while inner spaces are kept as typed.
                text = editText1.getText().toString().trim();
                text2 = editText1.getText().toString().trim();
                // Special characters are encoded as word tokens before being put into the query
                if (text.contains(String.valueOf('!'))) {
                    text = text.replace(String.valueOf('!'),"escexclamation");
                }
                if (text.contains(String.valueOf('"'))) {
                    text = text.replace(String.valueOf('"'),"escdoublequote");
                }
                if (text.contains(String.valueOf('#'))) {
                    text = text.replace(String.valueOf('#'),"eschash");
                }
                if (text.contains(String.valueOf('$'))) {
                    text = text.replace(String.valueOf('$'),"escdollar");
                }
                if (text.contains(String.valueOf('%'))) {
                    text = text.replace(String.valueOf('%'),"escpercent");
                }
                if (text.contains(String.valueOf('&'))) {
                    text = text.replace(String.valueOf('&'),"escampersand");
                }
                if (text.contains(String.valueOf('\''))) {
                    text = text.replace(String.valueOf('\''),"escsinglequote");
                }
                if (text.contains(String.valueOf('('))) {
                    text = text.replace(String.valueOf('('),"escleftparenthesis");
                }
                if (text.contains(String.valueOf(')'))) {
                    text = text.replace(String.valueOf(')'),"escrightparenthesis");
                }
                if (text.contains(String.valueOf('*'))) {
                    text = text.replace(String.valueOf('*'),"escasterisk");
                }
                if (text.contains(String.valueOf('+'))) {
                    text = text.replace(String.valueOf('+'),"escplus");
                }
                if (text.contains(String.valueOf(','))) {
                    text = text.replace(String.valueOf(','),"esccomma");
                }
                if (text.contains(String.valueOf('-'))) {
                    text = text.replace(String.valueOf('-'),"escminus");
                }
                if (text.contains(String.valueOf('.'))) {
                    text = text.replace(String.valueOf('.'),"escperiod");
                }
                if (text.contains(String.valueOf('/'))) {
                    text = text.replace(String.valueOf('/'),"escslash");
                }
                if (text.contains(String.valueOf(':'))) {
                    text = text.replace(String.valueOf(':'),"esccolon");
                }
                if (text.contains(String.valueOf(';'))) {
                    text = text.replace(String.valueOf(';'),"escsemicolon");
                }
                if (text.contains(String.valueOf('<'))) {
                    text = text.replace(String.valueOf('<'),"esclessthan");
                }
                if (text.contains(String.valueOf('='))) {
                    text = text.replace(String.valueOf('='),"escequal");
                }
                if (text.contains(String.valueOf('>'))) {
                    text = text.replace(String.valueOf('>'),"escgreaterthan");
                }
                if (text.contains(String.valueOf('?'))) {
                    text = text.replace(String.valueOf('?'),"escquestion");
                }
                if (text.contains(String.valueOf('@'))) {
                    text = text.replace(String.valueOf('@'),"escattherate");
                }
                if (text.contains(String.valueOf('['))) {
                    text = text.replace(String.valueOf('['),"escleftsquarebracket");
                }
                if (text.contains(String.valueOf('\\'))) {
                    text = text.replace(String.valueOf('\\'),"escbackslash");
                }
                if (text.contains(String.valueOf(']'))) {
                    text = text.replace(String.valueOf(']'),"escrightsquarebracket");
                }
                if (text.contains(String.valueOf('^'))) {
                    text = text.replace(String.valueOf('^'),"esccircumflex");
                }
                if (text.contains(String.valueOf('_'))) {
                    text = text.replace(String.valueOf('_'),"escunderscore");
                }
                if (text.contains(String.valueOf('`'))) {
                    text = text.replace(String.valueOf('`'),"escaccent");
                }
                if (text.contains(String.valueOf('{'))) {
                    text = text.replace(String.valueOf('{'),"escleftcurlybracket");
                }
                if (text.contains(String.valueOf('|'))) {
                    text = text.replace(String.valueOf('|'),"escverticalbar");
                }
                if (text.contains(String.valueOf('}'))) {
                    text = text.replace(String.valueOf('}'),"escrightcurlybracket");
                }
                if (text.contains(String.valueOf('~'))) {
                    text = text.replace(String.valueOf('~'),"esctilde");
                }
                // With no criterion added yet, the add may go ahead without a connector, so
                // `proceed` starts true and `execute` false.
                boolean proceed = true;
                boolean execute = false;

                // From the second add on, a checked radio button is required. Its view is looked
                // up by the checked id and kept in `radioButton1` so its label can be read below.
                if (flag != false){
                        if (radioGroup1.getCheckedRadioButtonId() != -1) {
                            int id = radioGroup1.getCheckedRadioButtonId();
                            radioButton1 = (RadioButton) parentHolder.findViewById(id);
                            proceed = true;
                            execute = true;
                        }
                        else {
                            // Blocks the add but still lets the checks below run, so a missing
                            // criterion or value can raise a second toast in the same click.
                            proceed = false;
                            execute = false;
                            Toast.makeText(context,"please select the condition",Toast.LENGTH_SHORT).show();
                        }
                    }

      // The spinner placeholder and an empty value are rejected first. Escaping never turns a
      // non-empty value into an empty one, so checking the escaped `text` is the same as checking
      // the raw input.
      if((selectedCriteria.equals("SELECT")))
                    {
                        Toast.makeText(context,"Please select the criteria",Toast.LENGTH_SHORT).show();
                    }
                else if ((text.equals("")))
                    {
                        Toast.makeText(context,"please enter the "+selectedCriteria,Toast.LENGTH_SHORT).show();
                    }

                    else if(proceed == true){
                     // Stays empty on the first add, so the first clause starts with a bare space.
                     // Later clauses start with the checked radio button's label.
                     String radioselectedCriteria = "";
                    if(execute == true)
                    {
                        radioselectedCriteria = radioButton1.getText().toString();
                    }

                    // Maps the number of criteria added so far to the row a new criterion will
                    // use: count 0 gives the first row, and count 4 gives the fifth. With five
                    // criteria there is no sixth, so the empty default is never needed by a new
                    // criterion.
                    String textVar = "";
                    switch (count){
                        case 0:
                            textVar = "text1";
                            break;
                        case 1:
                            textVar = "text2";
                            break;
                        case 2:
                            textVar = "text3";
                            break;
                        case 3:
                            textVar = "text4";
                            break;
                        case 4:
                            textVar = "text5";
                            break;
                    }

                        // Row texts are captured before the switch so a repeated criterion can
                        // find the row whose text contains its label.
                        String t1 = texts1.getText().toString();
                        String t2 = texts2.getText().toString();
                        String t3 = texts3.getText().toString();
                        String t4 = texts4.getText().toString();
                        String t5 = texts5.getText().toString();


                        // Every case follows the same pattern and differs only in label and column
                        // name: show the card, then either claim the next row or extend the
                        // existing one, then build the clause and set `flag`.
                        switch (selectedCriteria) {
                            case "Title":

                                cardView.setVisibility(View.VISIBLE);
                                // First use of this criterion: `count = ++count` raises `count` by
                                // one, and the row chosen by the old `count` gets "Title : " plus
                                // the raw value.
                                if(title == false) {
                                    count = ++count;
                                    title = true;
                                    if (textVar == "text1") {
                                        texts1.setText("Title : " + text2);
                                    } else if (textVar == "text2") {
                                        texts2.setText("Title : " + text2);
                                    } else if (textVar == "text3") {
                                        texts3.setText("Title : " + text2);
                                    } else if (textVar == "text4") {
                                        texts4.setText("Title : " + text2);
                                    } else if(textVar == "text5"){
                                        texts5.setText("Title : " + text2);
                                    }
                                    // With connector label L and value Java this gives "L
                                    // book_title like '__Java__' ". The escaped value sits between
                                    // two-underscore markers on each side.
                                    queryClause = radioselectedCriteria + " book_title like '__" + text + "__' ";
                                }
                                else if(title == true)
                                {
                                    // A repeated Title goes to the first row whose text contains
                                    // "Title". For example, "Title : Java" becomes "Title : Java,
                                    // Spring", and a second clause is still added to the query.
                                    if(t1.contains("Title")) {
                                        texts1.setText(t1 + ", " + text2);
                                    }
                                        else if(t2.contains("Title"))
                                    {
                                        texts2.setText(t2 + ", " + text2);
                                    }
                                        else if(t3.contains("Title"))
                                    {
                                        texts3.setText(t3 + ", " + text2);
                                    }
                                        else if(t4.contains("Title"))
                                    {
                                        texts4.setText(t4 + ", " + text2);
                                    }
                                        else if(t5.contains("Title"))
                                    {
                                        texts5.setText(t5 + ", " + text2);
                                    }
                                    queryClause = radioselectedCriteria + " book_title like '__" + text + "__' ";
                                }
                                else {
                                    queryClause = "";
                                }
                                // Setting `flag` here means every later add must have a connector
                                // checked.
                                flag = true;
                                break;
                            case "Author":

                                cardView.setVisibility(View.VISIBLE);
                                // Same steps as Title, with the label "Author" and the column
                                // `author_name`.
                                if(author == false) {
                                    count = ++count;
                                    author = true;
                                    if (textVar == "text1") {
                                        texts1.setText("Author : " + text2);
                                    } else if (textVar == "text2") {
                                        texts2.setText("Author : " + text2);
                                    } else if (textVar == "text3") {
                                        texts3.setText("Author : " + text2);
                                    } else if (textVar == "text4") {
                                        texts4.setText("Author : " + text2);
                                    } else if(textVar == "text5"){
                                        texts5.setText("Author : " + text2);
                                    }
                                    queryClause = radioselectedCriteria + " author_name like '__" + text + "__' ";

                                }
                                else if(author == true)
                                {
                                    if(t1.contains("Author")) {
                                        texts1.setText(t1 + ", " + text2);
                                    }
                                        else if(t2.contains("Author"))
                                    {
                                        texts2.setText(t2 + ", " + text2);
                                    }
                                        else if(t3.contains("Author"))
                                    {
                                        texts3.setText(t3 + ", " + text2);
                                    }
                                        else if(t4.contains("Author"))
                                    {
                                        texts4.setText(t4 + ", " + text2);
                                    }
                                        else if(t5.contains("Author"))
                                    {
                                        texts5.setText(t5 + ", " + text2);
                                    }
                                    queryClause = radioselectedCriteria + " author_name like '__" + text + "__' ";
                                }
                                else {
                                    queryClause = "";
                                }
                                flag = true;
                                break;
                            case "Publisher":

                                cardView.setVisibility(View.VISIBLE);
                                // Same steps as Title, with the label "Publisher"; the clause uses
                                // the column `general_name`.
                                if(publisher == false) {
                                    count = ++count;
                                    publisher = true;
                                    if (textVar == "text1") {
                                        texts1.setText("Publisher : " + text2);
                                    } else if (textVar == "text2") {
                                        texts2.setText("Publisher : " + text2);
                                    } else if (textVar == "text3") {
                                        texts3.setText("Publisher : " + text2);
                                    } else if (textVar == "text4") {
                                        texts4.setText("Publisher : " + text2);
                                    } else if(textVar == "text5"){
                                        texts5.setText("Publisher : " + text2);
                                    }
                                    // A Publisher value is matched against `general_name`, not a
                                    // column named after publishers.
                                    queryClause = radioselectedCriteria + " general_name like '__" + text + "__' ";
                                }
                                else if(publisher == true)
                                {
                                    if(t1.contains("Publisher")) {
                                        texts1.setText(t1 + ", " + text2);
                                    }
                                        else if(t2.contains("Publisher"))
                                    {
                                        texts2.setText(t2 + ", " + text2);
                                    }
                                        else if(t3.contains("Publisher"))
                                    {
                                        texts3.setText(t3 + ", " + text2);
                                    }
                                        else if(t4.contains("Publisher"))
                                    {
                                        texts4.setText(t4 + ", " + text2);
                                    }
                                        else if(t5.contains("Publisher"))
                                    {
                                        texts5.setText(t5 + ", " + text2);
                                    }
                                    queryClause = radioselectedCriteria + " general_name like '__" + text + "__' ";
                                }
                                else {
                                    queryClause = "";
                                }
                                flag = true;


                                break;
                            case "Edition":

                                cardView.setVisibility(View.VISIBLE);
                                // Same steps as Title, with the label "Edition" and the column
                                // `book_edition`.
                                if(edition == false) {
                                    count = ++count;
                                    edition = true;
                                    if (textVar == "text1") {
                                        texts1.setText("Edition : " + text2);
                                    } else if (textVar == "text2") {
                                        texts2.setText("Edition : " + text2);
                                    } else if (textVar == "text3") {
                                        texts3.setText("Edition : " + text2);
                                    } else if (textVar == "text4") {
                                        texts4.setText("Edition : " + text2);
                                    } else if(textVar == "text5"){
                                        texts5.setText("Edition : " + text2);
                                    }
                                    queryClause = radioselectedCriteria + " book_edition like '__" + text + "__' ";
                                }
                                else if(edition == true)
                                {
                                    if(t1.contains("Edition")) {
                                        texts1.setText(t1 + ", " + text2);
                                    }
                                    else if(t2.contains("Edition"))
                                    {
                                        texts2.setText(t2 + ", " + text2);
                                    }
                                    else if(t3.contains("Edition"))
                                    {
                                        texts3.setText(t3 + ", " + text2);
                                    }
                                    else if(t4.contains("Edition"))
                                    {
                                        texts4.setText(t4 + ", " + text2);
                                    }
                                    else if(t5.contains("Edition"))
                                    {
                                        texts5.setText(t5 + ", " + text2);
                                    }
                                    queryClause = radioselectedCriteria + " book_edition like '__" + text + "__' ";
                                }
                                else {
                                    queryClause = "";
                                }
                                flag = true;

                                break;
                            case "ISBN":

                                cardView.setVisibility(View.VISIBLE);
                                // Same steps as Title, with the label "ISBN" and the column
                                // `isbn_no`.
                                if(isbn == false) {
                                    count = ++count;
                                    isbn = true;
                                    if (textVar == "text1") {
                                        texts1.setText("ISBN : " + text2);
                                    } else if (textVar == "text2") {
                                        texts2.setText("ISBN : " + text2);
                                    } else if (textVar == "text3") {
                                        texts3.setText("ISBN : " + text2);
                                    } else if (textVar == "text4") {
                                        texts4.setText("ISBN : " + text2);
                                    } else if(textVar == "text5"){
                                        texts5.setText("ISBN : " + text2);
                                    }
                                    queryClause = radioselectedCriteria + " isbn_no like '__" + text + "__' ";
                                }
                                else if(isbn == true)
                                {
                                    if(t1.contains("ISBN")) {
                                        texts1.setText(t1 + ", " + text2);
                                    }
                                    else if(t2.contains("ISBN"))
                                    {
                                        texts2.setText(t2 + ", " + text2);
                                    }
                                    else if(t3.contains("ISBN"))
                                    {
                                        texts3.setText(t3 + ", " + text2);
                                    }
                                    else if(t4.contains("ISBN"))
                                    {
                                        texts4.setText(t4 + ", " + text2);
                                    }
                                    else if(t5.contains("ISBN"))
                                    {
                                        texts5.setText(t5 + ", " + text2);
                                    }
                                    queryClause = radioselectedCriteria + " isbn_no like '__" + text + "__' ";
                                }
                                else {
                                    queryClause = "";
                                }
                                flag = true;

                                break;
                        }

                            // Appends the clause to the running query. For example, Title "Java"
                            // followed by Author "Smith" with connector L gives " book_title like
                            // '__Java__' L author_name like '__Smith__' ".
                            if(queryClause != ""){
                                query = query + queryClause;
                            }

                            // After a successful add, the connector choices are shown and reset,
                            // `text3` is hidden and the spinner and edit text are cleared, so the
                            // next add starts from the placeholder and must pick a fresh
                            // connector.
                            if(flag){
                                radioGroup1.setVisibility(View.VISIBLE);
                                text3.setVisibility(View.GONE);
                                radioGroup1.clearCheck();
                                spinner1.setSelection(0);
                                editText1.setText("");
                            }
                        }

                    }
                });

                // Clear returns the builder to its first-add state: no criteria counted, no
                // criterion flags set, empty query and rows, connector group hidden and `flag`
                // false.
                btnclear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        count = 0;
                        title = false;
                        author = false;
                        publisher = false;
                        edition = false;
                        isbn = false;
                        // `queryClause` is left as is, so after a clear the search button takes
                        // the branch that checks `query` and shows "Please Enter Book Details"
                        // until something is added again.
                        query = "";
                        isbntext.setVisibility(View.GONE);
                        authortext.setVisibility(View.GONE);
                        generaltext.setVisibility(View.GONE);
                        editiontext.setVisibility(View.GONE);
                        titletext.setVisibility(View.GONE);
                        cardView.setVisibility(View.GONE);
                        radioGroup1.clearCheck();
                        // Returning to the placeholder also updates `selectedCriteria` through the
                        // spinner listener when the selection actually changes.
                        spinner1.setSelection(0);
                        editText1.setText("");
                        radioGroup1.setVisibility(View.GONE);
                        // Drops the remembered radio button. The next add with `flag` true looks
                        // it up again from the checked id.
                        radioButton1 = null;
                        text3.setVisibility(View.VISIBLE);
                        texts1.setText("");
                        texts2.setText("");
                        texts3.setText("");
                        texts4.setText("");
                        texts5.setText("");
                        // With `flag` false, the next add skips the connector check and its clause
                        // starts without a connector label.
                        flag = false;
                    }
                });

        // The returned view is the one held in `parentHolder`, which all the listeners above use
        // for their view lookups.
        return parentHolder;
    }



}
