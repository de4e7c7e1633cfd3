package vss.myandroid.dhruvil.vivacollege;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class CommonPopup extends AppCompatActivity {

    ImageView imageView;
    TextView errormessage;
    RelativeLayout relativeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_popup);
        imageView=(ImageView)findViewById(R.id.imageview);
        errormessage=(TextView)findViewById(R.id.errormessage);
        relativeLayout=(RelativeLayout)findViewById(R.id.relative1);
        Intent intent=getIntent();
        String message=intent.getStringExtra("message");
        String from=intent.getStringExtra("form");
        errormessage.setText(message);

    }

}
