/*
 * Shows a fixed list of institutes and opens a web page in the browser when one is tapped.
 * onCreate builds one Instituteclass per entry from three parallel arrays, passes the list to
 * BaseAdapterInstitute and attaches it to the ListView. The click handler looks up the tapped
 * entry's name in that same list and matches it against literal strings to pick a URL. The up
 * arrow in the action bar acts like the back button.
 */
package vss.myandroid.dhruvil.vivacollege;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

public class Institute extends AppCompatActivity {

    /**
     * Filled by the adapter built at the end of onCreate. It exists from setContentView onward.
     */
    ListView listView;
    /**
     * One entry per index of Collegename, in array order, so a click position i maps straight to
     * Collegename[i].
     */
    ArrayList<Instituteclass> arrayList;
    /**
     * Each name must match the literal in the click handler exactly, including case and commas, or
     * the tap opens nothing. The second entry is mixed case and matches its own mixed-case branch.
     */
    String[] Collegename = {"NORTHGATE ACADEMY & SENIOR SCHOOL", "Lakeside Faculty for Sciences,Lakeside Faculty for Trade,Lakeside Faculty for Humanities",
            "LAKESIDE SCHOOL FOR HOSPITALITY & TRAVEL","LAKESIDE POLYTECHNIC CERTIFICATE SCHOOL","LAKESIDE BUSINESS ACADEMY",
            "LAKESIDE ENGINEERING ACADEMY", "LAKESIDE COMPUTER APPLICATIONS ACADEMY","LAKESIDE DESIGN & BUILDING ACADEMY","LAKESIDE PHARMACEUTICS ACADEMY","LAKESIDE VISUAL DESIGN ACADEMY",
            "NORTHGATE REGIONAL LANGUAGE ACADEMY","LAKESIDE SENIOR TRADE ACADEMY","NORTHGATE INTERNATIONAL ACADEMY"};

    /**
     * Parallel to Collegename: the entry at each index is the multi-line postal text for the name
     * at that index, and all three arrays have 13 entries.
     */
    String[] Place = {"Northgate Academy & Senior School,\nAcademy Road,\nWesttown,\nSample Taluka,\nSample District,\nSample State 999001\nIndia.", "Lakeside Faculty for Sciences,Lakeside Faculty for Trade,Lakeside Faculty for Humanities\nAcademy Road,\nWesttown,\nSample Taluka,\nSample District,\nSample State 999001,\nIndia.",
            "Lakeside School for Hospitality & Travel,\nOld Lakeside Campus,\nWesttown,\nSample Taluka,\nSample District,\nSample State 999001,\nIndia.","Lakeside Polytechnic Certificate School,\nAt Hillview,\nWesttown,\nSample Taluka,\nSample District,\nSample State 999001,\nIndia.",
            "Lakeside Business Academy,\nGreenfield,\nEasttown,\nSample Taluka,\nSample District,\nSample State 999002,\nIndia.","Lakeside Engineering Academy,\nGreenfield, Park Avenue,\nEasttown,\nSample Taluka,\nSample District,\nSample State 999001,\nIndia.",
            "Lakeside Computer Applications Academy,\nLakeside Campus,Greenfield,\nEasttown,\nSample Taluka,\nSample District,\nSample State 999001,\nIndia.","Lakeside Design & Building Academy,\nNew Design Block,\nLakeside Campus,Greenfield,\nEasttown,\nSample Taluka,\nSample District,\nSample State 999002,\nIndia.",
            "Lakeside Pharmaceutics Academy,\nLakeside Campus,Greenfield,\nEasttown,\nSample Taluka,\nSample District,\nSample State 999001,\nIndia.","Lakeside Visual Design Academy\nRecognised by Sample Council and Sample University,\nBlock A, Park Avenue,\nGreenfield,\nEasttown,\nSample Taluka,\nSample District,\nSample State 999001,\nIndia.",
            "Lakeside Campus (Old Block),\nAcademy Road,\nWesttown,\nSample Taluka,\nSample District,\nSample State 999001,\nIndia.","Lakeside Senior Trade Academy,\nRiver Road,\nSouthtown,\nSample Taluka,\nSample District,\nSample State 999001,\nIndia.",
            "Lakeside Campus (Old Block),\nAcademy Road,\nWesttown,\nSample Taluka,\nSample District,\nSample State 999001,\nIndia."};

    /**
     * Despite its name, each entry is text with a label line and an address line, not numeric
     * coordinates. The trailing comma before the closing brace is legal and adds no extra entry.
     */
    String[] latlong = {"Lakeside Campus\nAcademy Rd, Market Ward, Westtown, Sample State 999001, India", "Lakeside Faculties\nGarden Colony, Westtown, Sample State 999001, India", "Lakeside Campus\nAcademy Rd, Market Ward, Westtown, Sample State 999001, India",
            "Lakeside Polytechnic Certificate School\nHillview, Westtown, Sample Taluka, Garden Colony, Sample State 999001, India", "Lakeside Business Academy\nPark Ave, Greenfield, Easttown, Sample District, Sample State 999001, India",
            "Lakeside Engineering Academy\nGreenfield, Park Avenue, Easttown, Sample Taluka, Sample State 999001, India","Lakeside Computer Applications Academy\nAt Greenfield, Park Avenue, Easttown, Sample State 999001, India",
            "Lakeside Design & Building Academy\nGreenfield, Sample State 999001, India","Lakeside Pharmaceutics Academy\nGreenfield, Easttown, Sample State 999001, India",
            "Lakeside Visual Design Academy\nPark Avenue, Greenfield, Easttown, Sample State 999001, India","Lakeside Campus\nAcademy Rd, Market Ward, Westtown, Sample State 999001, India",
            "Lakeside Senior Trade Academy\nRiver Colony, Southtown, Sample State 999003, India","Lakeside Campus\nAcademy Rd, Market Ward, Westtown, Sample State 999001, India",};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before findViewById, or listview would not be found.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_institute);

        arrayList = new ArrayList<>();
        listView = (ListView) findViewById(R.id.listview);

        // The up arrow shown here is handled by onSupportNavigateUp at the end of the class.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); // for display Home Up Button
        getSupportActionBar().setTitle("Institutes");

        // The listener is attached before the list is filled. That works because it reads
        // arrayList only when a tap happens, after onCreate has finished.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Instituteclass instituteclass = new Instituteclass();
                // Position i indexes arrayList, which holds entries in Collegename order. A tap on
                // the first row, for example, yields "NORTHGATE ACADEMY & SENIOR SCHOOL".
                String selectedItem= arrayList.get(i).getCollegeName();

                // Each branch builds an ACTION_VIEW intent for its URL and lets the system choose
                // the app that handles it. Two names, the senior trade and international
                // academies, have no branch, so tapping them does nothing.
                if(selectedItem.equals("NORTHGATE ACADEMY & SENIOR SCHOOL")) {

                    Uri uri = Uri.parse("http://www.northgate-academy.example/");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);

                } else if(selectedItem.equals("Lakeside Faculty for Sciences,Lakeside Faculty for Trade,Lakeside Faculty for Humanities")) {

                    Uri uri = Uri.parse("http://lakeside-faculties.example/");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);

                } else if(selectedItem.equals("LAKESIDE SCHOOL FOR HOSPITALITY & TRAVEL")) {

                    Uri uri = Uri.parse("http://www.lakeside-hospitality.example/");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);

                } else if(selectedItem.equals("LAKESIDE POLYTECHNIC CERTIFICATE SCHOOL")) {

                    Uri uri = Uri.parse("http://lakeside-polytechnic.example/");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);


                } else if(selectedItem.equals("LAKESIDE BUSINESS ACADEMY")) {

                    Uri uri = Uri.parse("http://www.lakeside-business.example/");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);

                } else if(selectedItem.equals("LAKESIDE ENGINEERING ACADEMY")) {

                    Uri uri = Uri.parse("http://www.lakeside-engineering.example/New/");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);

                } else if(selectedItem.equals("LAKESIDE COMPUTER APPLICATIONS ACADEMY")) {

                    Uri uri = Uri.parse("http://www.lakeside-computing.example/");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);

                } else if(selectedItem.equals("LAKESIDE DESIGN & BUILDING ACADEMY")) {

                    Uri uri = Uri.parse("http://lakeside-design.example/");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);

                } else if(selectedItem.equals("LAKESIDE PHARMACEUTICS ACADEMY")) {

                    Uri uri = Uri.parse("http://lakeside-pharmaceutics.example/");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);

                } else if(selectedItem.equals("LAKESIDE VISUAL DESIGN ACADEMY")) {

                    Uri uri = Uri.parse("http://lakeside-visual.example/");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);

                } else if(selectedItem.equals("NORTHGATE REGIONAL LANGUAGE ACADEMY")) {

                    Uri uri = Uri.parse("http://northgate-regional.example/");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);

                }

            }
        });

        // Loops over Collegename's length and reads Place and latlong at the same index, so
        // neither may be shorter than Collegename.
        for (int i = 0; i < Collegename.length; i++) {
            Instituteclass instituteclass = new Instituteclass();

            instituteclass.setCollegeName(Collegename[i]);
            instituteclass.setPlaces(Place[i]);
            instituteclass.setLatlong(latlong[i]);
            arrayList.add(instituteclass);
        }

        // The adapter receives this activity as context and the filled list.
        BaseAdapterInstitute baseAdapterInstitute = new BaseAdapterInstitute(Institute.this,arrayList);
        listView.setAdapter(baseAdapterInstitute);
    }

    /**
     * Returning true marks the up navigation as handled after onBackPressed has done the same as
     * the system back button.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

}
