/*
 * Collects a student id, first name and last name as search criteria and opens
 * StudentsInformationList with them. The submit handler stops with a toast only when all three
 * fields are empty. Otherwise it sends each field trimmed, under the extras studID, FirstName and
 * LastName, so blank fields arrive as empty strings.
 */
package vss.myandroid.dhruvil.vivacollege;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.Toast;

public class StudentsInformation extends AppCompatActivity {
    TextInputEditText textInputLayoutStudidtext,textInputLayoutFirstnametext,textInputLayoutlastnametext;
    AppCompatButton submit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_students_information);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Student Information");
        textInputLayoutStudidtext=(TextInputEditText)findViewById(R.id.textInputLayoutStudidtext);
        textInputLayoutFirstnametext=(TextInputEditText)findViewById(R.id.textInputLayoutFirstnametext);
        textInputLayoutlastnametext=(TextInputEditText)findViewById(R.id.textInputLayoutlastnametext);
        submit=(AppCompatButton)findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The emptiness check uses untrimmed text. A field holding only spaces counts as
                // filled, then is sent as an empty string after trim.
                if(textInputLayoutStudidtext.getText().toString().equals("") && textInputLayoutFirstnametext.getText().toString().equals("") && textInputLayoutlastnametext.getText().toString().equals("")) {
                    Toast.makeText(StudentsInformation.this, "Please Enter Atleast One Parameter To Search", Toast.LENGTH_SHORT).show();
                } else
                {
                    Intent intent=new Intent(StudentsInformation.this,StudentsInformationList.class);
                    intent.putExtra("studID",textInputLayoutStudidtext.getText().toString().trim());
                    intent.putExtra("FirstName",textInputLayoutFirstnametext.getText().toString().trim());
                    intent.putExtra("LastName",textInputLayoutlastnametext.getText().toString().trim());
                    startActivity(intent);
                }

            }
        });
    }
    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow acts as the back button.
        onBackPressed();
        return true;
    }
}
