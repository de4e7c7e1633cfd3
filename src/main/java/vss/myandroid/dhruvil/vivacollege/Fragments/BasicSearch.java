/*
 * Shows a title box and a search button. Pressing the button trims the typed text. If nothing is
 * left, it warns the user; otherwise it opens the OpacList screen with the title and a marker that
 * names this as a basic search.
 */
package vss.myandroid.dhruvil.vivacollege.Fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.util.Objects;

import vss.myandroid.dhruvil.vivacollege.OpacList;
import vss.myandroid.dhruvil.vivacollege.OpenLibrary;
import vss.myandroid.dhruvil.vivacollege.R;

public class BasicSearch extends Fragment {
    View parentHolder;
    EditText edit;
    Button btnsearch;
    Context context;
    public BasicSearch() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parentHolder = inflater.inflate(R.layout.fragment_basic_search, container, false);
        edit = (EditText) parentHolder.findViewById(R.id.booksearch);
        btnsearch = (Button) parentHolder.findViewById(R.id.btnSearch);
        context = OpenLibrary.getContext();
        btnsearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first means input made only of spaces becomes empty, so it gets the
                // warning instead of starting a search.
                String title = edit.getText().toString().trim();
                if (Objects.equals(title, "")) {
                    //Error message
                    Toast.makeText(context, "Please Enter the Title", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(context, OpacList.class);
                    // The title travels under "data" and the search kind under "search"; the
                    // receiving screen must read the same keys.
                    intent.putExtra("data", title);
                    intent.putExtra("search", "basicsearch");
                    startActivity(intent);
                }
            }
        });
        return parentHolder;
    }
}
