/*
 * Shows a remote gallery page in a WebView and checks connectivity each time the activity resumes.
 * With no network it opens Popup with failure extras. Otherwise it attaches clients that show load
 * progress in the title, send page errors to Popup and keep followed links inside the WebView,
 * then loads the page.
 */
package vss.myandroid.dhruvil.vivacollege;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class Gallery extends AppCompatActivity {
    WebView webView;
    /**
     * Kept so the anonymous WebChromeClient can update this activity's title and progress.
     */
    final Activity activity=this;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        webView=(WebView)findViewById(R.id.web);

    }

    /**
     * Uses the same connectivity test as ForgotPassword: mobile (if it exists) or Wi-Fi being
     * connected or connecting counts as online.
     */
    public final boolean isInternetOn() {

        // get Connectivity Manager object to check connection
        ConnectivityManager connec = (ConnectivityManager) getSystemService(getBaseContext().CONNECTIVITY_SERVICE);

        // Check for network connections
        if ( connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && (connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED ||
                connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTING) ||
                connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTING ||
                connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED ) {

            return true;
        }else if (
                connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null || connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.DISCONNECTED ||
                        connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.DISCONNECTED ) {

            return false;
        }
        return false;
    }
    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so coming back from Popup repeats the check and reloads the page
        // when online.
        if(!isInternetOn())
        {
            Intent intent=new Intent(this,Popup.class);
            intent.putExtra("transfered","failure");
            intent.putExtra("message","Please Check Your Internet");
            startActivity(intent);
        }
        else{
            webView.setWebChromeClient(new WebChromeClient(){
                @Override
                public void onProgressChanged(WebView view,int v)
                {
                    activity.setTitle("Loading...");
                    // Activity progress runs from 0 to 10000, so the WebView's percentage is
                    // scaled by 100; 50 percent becomes 5000.
                    activity.setProgress(v*100);

                    // The title stays "Loading..." until progress reaches 100, then it is replaced
                    // with the page name.
                    if(v==100)
                    {
                        activity.setTitle("Gallery");
                    }
                }
            });

            webView.setWebViewClient(new WebViewClient(){
                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    Intent intent=new Intent(Gallery.this,Popup.class);
                    intent.putExtra("transfered","failure");
                    intent.putExtra("message","Something Went Wrong");
                    startActivity(intent);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Loads the link in this same WebView, and returning true tells the WebView
                    // the navigation was handled here.
                    view.loadUrl(url);
                    return true;
                }
            });

            webView.loadUrl("http://www.college.example/android-gallery.aspx");
            // JavaScript is turned on through the settings after the load call has been issued.
            WebSettings webSettings=webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webView.setHorizontalScrollBarEnabled(true);
        }
    }
}
