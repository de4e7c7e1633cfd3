/*
 * Screen for searching the library catalogue in two modes, each handing its result to OpacList
 * through an Intent with a "data" string and a "search" mode tag. Basic mode sends the raw text
 * typed in the single search box. Advanced mode builds a query one condition at a time: the add
 * button encodes the entered text, turns the chosen criteria into a fragment, appends it to query
 * and echoes it in a matching TextView. The fields flag, str and query carry this state between
 * clicks, and the clear button resets all three. Once flag is set, the radio group appears and
 * every later condition must be joined by a chosen radio button.
 */
package vss.myandroid.dhruvil.vivacollege;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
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

import java.util.Objects;

public class Opac extends AppCompatActivity {


    Button btnbasic, btnadvanced, btnsearch,btnclear,btnadd;
    EditText edit,editText1;
    LinearLayout linearmain;
    TextView textView,text3,titles,authors,publishers,editions,isbns,queries;
    Spinner spinner1;
    /**
     * item1 is the current spinner label and is set only by the selection listener; text holds the
     * advanced-search input as last read and encoded.
     */
    private String item1,text;
    /**
     * Becomes true after the first condition is added and from then on makes a radio choice
     * mandatory for each further add.
     */
    boolean flag=false;
    /**
     * query collects every added fragment in click order, while str holds only the latest one and
     * stays null until the first successful add; the search button uses str being null to mean no
     * advanced condition exists.
     */
    String query="",str=null;
    RadioGroup radioGroup1;
    RadioButton radioButton1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opac);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Opac");
        radioGroup1=(RadioGroup)findViewById(R.id.radio1);
        btnbasic = (Button) findViewById(R.id.basic);
        btnadvanced = (Button) findViewById(R.id.advanced);
        btnsearch = (Button) findViewById(R.id.btnSearch);
        btnclear=(Button)findViewById(R.id.btnClear);
        btnadd=(Button)findViewById(R.id.btnadd);
        edit = (EditText) findViewById(R.id.booksearch);
        editText1=(EditText)findViewById(R.id.edittext);
        textView = (TextView) findViewById(R.id.text);
        text3=(TextView)findViewById(R.id.text3);
        titles=(TextView)findViewById(R.id.Title);
        authors=(TextView)findViewById(R.id.Author);
        publishers=(TextView)findViewById(R.id.Publisher);
        editions=(TextView)findViewById(R.id.Edition);
        isbns=(TextView)findViewById(R.id.ISBN);
        queries=(TextView)findViewById(R.id.query);
        spinner1=(Spinner)findViewById(R.id.firstSpinner);
        linearmain=(LinearLayout)findViewById(R.id.linearmain);
        // Position 0 is a placeholder, so resetting the spinner to 0 means no criteria is chosen.
        final String[] criterias={"SELECT","Title","Author","Publisher","Edition","ISBN"};

        ArrayAdapter<String> s1=new ArrayAdapter<String>(Opac.this,android.R.layout.simple_spinner_item,criterias);
        s1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner1.setAdapter(s1);
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Fires on every selection, including the programmatic reset to position 0, so
                // item1 returns to "SELECT" after each add or clear.
                item1=parent.getItemAtPosition(position).toString();
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        btnsearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //start search
                //checking if basic or advanced search

                String s1= edit.getText().toString();
                text=editText1.getText().toString();

                // Any text in the basic box takes priority, even when advanced conditions exist;
                // switching to advanced mode empties this box so the advanced branch can be
                // reached.
                if (!Objects.equals(s1, "")) {
                    //basic search
                    Intent i = new Intent(Opac.this, OpacList.class);
                    i.putExtra("data", s1);
                    i.putExtra("search", "basicsearch");
                    startActivity(i);
                }
                else if(str==null){
                    //no condition added yet
                    if (item1.equals("SELECT")) {
                        Toast.makeText(Opac.this, "Please select the criteria", Toast.LENGTH_SHORT).show();
                    } else if (text.equals("")) {
                        Toast.makeText(Opac.this, "please enter the " + item1, Toast.LENGTH_SHORT).show();
                    }
                }else{
                    //advanced search
                    Intent i = new Intent(Opac.this, OpacList.class);
                    // Sends the accumulated query rather than the current spinner and text, so
                    // input that was never added is not part of the search.
                    i.putExtra("data", query);
                    i.putExtra("search", "advancedsearch");
                    startActivity(i);
                }
            }
        });

        btnadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // b1 records whether this condition may be added; b2 records whether a radio
                // button was picked whose text must prefix the fragment.
                boolean b1 = true, b2 = false;

                text=editText1.getText().toString();
                //converting symbols to text to search in database
                if(text.contains("!")){
                    text=text.replace(String.valueOf('!'),"kestrelexclamation");
                }if(text.contains("\"")){
                    text=text.replace(String.valueOf('"'),"kestreldoublequote");
                }if(text.contains("#")){
                    text=text.replace(String.valueOf('#'),"kestrelhash");
                }if(text.contains("$")){
                    text=text.replace(String.valueOf('$'),"kestreldollar");
                }if(text.contains("%")){
                    text=text.replace(String.valueOf('%'),"kestrelpercent");
                }if(text.contains("&")){
                    text=text.replace(String.valueOf('&'),"kestrelampersand");
                }if(text.contains("'")){
                    text=text.replace(String.valueOf('\''),"kestrelsinglequote");
                }if(text.contains("(")){
                    text=text.replace(String.valueOf('('),"kestrelleftparenthesis");
                }if(text.contains(")")){
                    text=text.replace(String.valueOf(')'),"kestrelrightparenthesis");
                }if(text.contains("*")){
                    text=text.replace(String.valueOf('*'),"kestrelasterisk");
                }if(text.contains("+")){
                    text=text.replace(String.valueOf('+'),"kestrelplus");
                }if(text.contains(",")){
                    text=text.replace(String.valueOf(','),"kestrelcomma");
                }if(text.contains("-")){
                  text=text.replace(String.valueOf('-'),"kestrelminus");
                }if(text.contains(".")){
                    text=text.replace(String.valueOf('.'),"kestrelperiod");
                }if(text.contains("/")){
                    text=text.replace(String.valueOf('/'),"kestrelslash");
                }if(text.contains(":")){
                    text=text.replace(String.valueOf(':'),"kestrelcolon");
                }if(text.contains(";")){
                    text=text.replace(String.valueOf(';'),"kestrelsemicolon");
                }if(text.contains("<")){
                    text=text.replace(String.valueOf('<'),"kestrellessthan");
                }if(text.contains("=")){
                    text=text.replace(String.valueOf('='),"kestrelequal");
                }if(text.contains(">")){
                    text=text.replace(String.valueOf('>'),"kestrelgreaterthan");
                }if(text.contains("?")){
                    text=text.replace(String.valueOf('?'),"kestrelquestion");
                }if(text.contains("@")){
                    text=text.replace(String.valueOf('@'),"kestrelattherate");
                }if(text.contains("[")){
                    text=text.replace(String.valueOf('['),"kestrelleftsquarebracket");
                }if(text.contains("\\")){
                    text=text.replace(String.valueOf('\\'),"kestrelbackslash");
                }if(text.contains("]")){
                    text=text.replace(String.valueOf(']'),"kestrelrightsquarebracket");
                }if(text.contains("^")){
                    text=text.replace(String.valueOf('^'),"kestrelcircumflex");
                }if(text.contains("_")){
                    text=text.replace(String.valueOf('_'),"kestrelunderscore");
                }if(text.contains("`")){
                    text=text.replace(String.valueOf('`'),"kestrelaccent");
                }if(text.contains("{")){
                    text=text.replace(String.valueOf('{'),"kestrelleftcurlybracket");
                }if(text.contains("|")){
                    text=text.replace(String.valueOf('|'),"kestrelverticalbar");
                }if(text.contains("}")){
                    text=text.replace(String.valueOf('}'),"kestrelrightcurlybracket");
                }if(text.contains("~")){
                    text=text.replace(String.valueOf('~'),"kestreltilde");
                }


                // The first condition needs no connector; every later one must say how it joins
                // the previous ones.
                if(flag) {
                    //checking if any radiobutton is checked
                    if (radioGroup1.getCheckedRadioButtonId() != -1) {
                        int selectedId = radioGroup1.getCheckedRadioButtonId();
                        // Kept in a field so its text can be read below when b2 is true.
                        radioButton1=(RadioButton)findViewById(selectedId);
                        b2 = true;
                    } else {
                        b1 = false;
                        b2=false;
                        Toast.makeText(Opac.this, "please select the condition", Toast.LENGTH_SHORT).show();
                    }
                }

                //checking if spinner and text null
                if (item1.equals("SELECT")) {
                    b1 = false;
                    Toast.makeText(Opac.this,"Please select the criteria",Toast.LENGTH_SHORT).show();
                } else if (text.equals("")) {
                    b1 = false;
                    Toast.makeText(Opac.this,"please enter the " + item1,Toast.LENGTH_SHORT).show();
                }

                if(b1) {
                    String s="";
                    // For the first condition s stays empty and the fragment starts with a space.
                    if(b2) {
                        s = radioButton1.getText().toString();
                    }


                    //after clicking the add button
                    switch (item1) {
                        case "Title":
                            titles.setText("title : " + text);
                            str = s + " book_title like '__" + text + "__' ";
                            flag = true;
                            break;
                        case "ISBN":
                            isbns.setText("ISBN : "+ text);
                            str = s +" isbn_no like '__" + text + "__' ";
                            flag = true;
                            break;
                        case "Edition":
                            editions.setText("Edition : "+ text);
                            str = s +" book_edition like '__" + text + "__' ";
                            flag = true;
                            break;
                        case "Publisher":
                            publishers.setText("Publisher : "+ text);
                            str = s +" general_name like '__" + text + "__' ";
                            flag = true;
                            break;
                        case "Author":
                            authors.setText("Author : " + text);
                            str = s +" author_name like '__" + text + "__' ";
                            flag = true;
                            break;
                    }
                    // Appended, never replaced, so query is the concatenation of all fragments
                    // added since the last clear.
                    query=query+str;

                    if (flag) {
                        // Reveals the connector choices and hides the hint text once the first
                        // condition exists.
                        radioGroup1.setVisibility(View.VISIBLE);
                        text3.setVisibility(View.GONE);

                        // Clearing the check forces a fresh connector choice for every condition;
                        // the spinner and text box are also reset for the next entry.
                        radioGroup1.clearCheck();
                        spinner1.setSelection(0);
                        editText1.setText("");
                    }
                }
            }
        });

        btnadvanced.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //advanced search clicked
                edit.setVisibility(View.GONE);
                edit.setText("");
                textView.setVisibility(View.GONE);
                btnclear.setVisibility(View.VISIBLE);
                linearmain.setVisibility(View.VISIBLE);

            }
        });

        btnbasic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //basic search clicked
                edit.setVisibility(View.VISIBLE);
                textView.setVisibility(View.VISIBLE);
                btnclear.setVisibility(View.GONE);
                // Only hides the advanced panel; query and str are kept, so with an empty basic
                // box the search button still sends the advanced query.
                linearmain.setVisibility(View.GONE);
            }
        });


        btnclear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //after clicking clear button

                radioGroup1.clearCheck();
                spinner1.setSelection(0);
                editText1.setText("");
                radioGroup1.setVisibility(View.GONE);
                radioButton1=null;
                text3.setVisibility(View.VISIBLE);

                titles.setText("");
                authors.setText("");
                publishers.setText("");
                editions.setText("");
                isbns.setText("");
                flag=false;
                query="";
                // With str back to null the search button shows hints instead of sending an empty
                // query.
                str=null;

            }
        });

    }

    @Override
    public boolean onSupportNavigateUp() {
        // The action bar's up arrow acts exactly like the back button.
        this.onBackPressed();
        return true;
    }
}
