/*
 * Shows the result of a transfer as a popup-style screen styled by two intent extras. "transfered"
 * picks the success or the failure look, and "message" supplies the detail text. The success look
 * shows only the go-ahead button. The failure look swaps the icon, greys the texts, sets the
 * heading and shows only the try-again button. Either button simply finishes the activity.
 */
package vss.myandroid.dhruvil.vivacollege;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class Popup extends AppCompatActivity {

    FloatingActionButton changeableimage;
    Button goaheadbtn,tryagainbtn;
    TextView message,message2;
    RelativeLayout relative1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_popup);
        // Clears the window's default background so that only the layout's own views are painted.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        goaheadbtn=(Button)findViewById(R.id.goaheadbtn);
        tryagainbtn=(Button)findViewById(R.id.tryagainbtn);
        changeableimage=(FloatingActionButton)findViewById(R.id.changeableimage);
        message=(TextView) findViewById(R.id.message);
        message2=(TextView)findViewById(R.id.message2);
        relative1=(RelativeLayout)findViewById(R.id.relative1);

        Intent intent=getIntent();
        // Callers must supply this extra, because getStringExtra returns null when it is absent
        // and the equals checks below would then throw. Any value other than "success" or
        // "failure" leaves the views as inflated, with their XML visibility.
        String statuschange=intent.getStringExtra("transfered");
        String Message=intent.getStringExtra("message");

        if(statuschange.equals("success")){

            relative1.setBackgroundColor(Color.parseColor("#52BF74"));
            changeableimage.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#52BF74")));
            message2.setText(Message);
            tryagainbtn.setVisibility(View.GONE);
            goaheadbtn.setVisibility(View.VISIBLE);

        }else  if(statuschange.equals("failure")){

            changeableimage.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#B74442")));
            // Only the failure path replaces the icon; the success path keeps the image set in the
            // layout.
            changeableimage.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_priority));
            relative1.setBackgroundColor(Color.parseColor("#B74442"));
            message2.setText(Message);
            message2.setTextColor(Color.parseColor("#7B7B7B"));
            message.setText("Uh oh...");
            message.setTextColor(Color.parseColor("#7B7B7B"));
            tryagainbtn.setVisibility(View.VISIBLE);
            goaheadbtn.setVisibility(View.GONE);
            tryagainbtn.setTextColor(Color.parseColor("#7B7B7B"));
        }

        // Both buttons only close this activity, and no result is set for the caller.
        goaheadbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tryagainbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
