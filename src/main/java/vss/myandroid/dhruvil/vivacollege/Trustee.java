package vss.myandroid.dhruvil.vivacollege;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class Trustee extends AppCompatActivity {
    ImageView trusteepic11,trusteepic12,trusteepic13,trusteepic14;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trustee);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setTitle("Trustee");
        trusteepic11 = (ImageView) findViewById(R.id.trusteepic1);
        trusteepic13 = (ImageView) findViewById(R.id.trusteepic3);
        trusteepic14 = (ImageView) findViewById(R.id.trusteepic4);
        Picasso.with(getApplicationContext()).load(R.drawable.hitendrathakur).into(trusteepic11);
        Picasso.with(getApplicationContext()).load(R.drawable.purushottamkodolikar).into(trusteepic13);
        Picasso.with(getApplicationContext()).load(R.drawable.pradeeptendolkar).into(trusteepic14);
    }
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
