/*
 * Shows the member's merchant QR code in a web panel fetched with the URL-encoded username, plus a
 * top ad panel, once a network is available. The back button returns to ScanPhone with the
 * username. The merchant login button opens the portal's web login through an ACTION_VIEW intent,
 * so the system picks an outside app such as a browser rather than these WebViews. Without a
 * network the screen redirects to Login and finishes.
 */
package com.LANRIVAN;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class ScanMerchant extends AppCompatActivity {
    TextView PersonName;
    ImageButton backhome;
    Button buttonmerchantlogin;
    WebView merchantqr,webTop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().hide();

        setContentView(R.layout.activity_scan_merchant);


        PersonName = (TextView) findViewById(R.id.PersonName);
        backhome = (ImageButton)findViewById(R.id.backhome);
        buttonmerchantlogin = (Button)findViewById(R.id.buttonmerchantlogin);
        final String username = getIntent().getStringExtra("USERNAME");


        // The greeting has a "Hello " prefix, and nothing here reads the name back from this
        // label.
        PersonName.setText("Hello " +username);


        webTop = (WebView) findViewById(R.id.webTop);
        // A plain WebViewClient keeps ad link taps inside the panel rather than opening a browser.
        webTop.setWebViewClient(new WebViewClient());


        backhome.setOnClickListener(new View.OnClickListener(){
            public void onClick (View v){
                Intent intentreg = new Intent(getApplicationContext(), ScanPhone.class);
                intentreg.putExtra("USERNAME", username);
                startActivity(intentreg);
                finish();
            }
        });

        buttonmerchantlogin.setOnClickListener(new View.OnClickListener(){
            public void onClick (View v){
                // This screen is not finished here, so it stays on the back stack while the
                // outside app is open.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://portal.example/members/apps/loginweb.php")));
            }
        });

        merchantqr = (WebView) findViewById(R.id.merchantqr);
        merchantqr.setWebViewClient(new WebViewClient());


        ConnectivityManager cm = (ConnectivityManager) getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();

        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            // connected to the internet
            //qr
            merchantqr.loadUrl("https://portal.example/members/apps/myqr1_merchant.php?username="+Uri.encode(username));
            merchantqr.setVisibility(View.VISIBLE);

            //top ads
            webTop.loadUrl("https://portal.example/members/apps/adstop.php");
            webTop.setVisibility(View.VISIBLE);

        } else {
            //no internet
            startActivity(new Intent(getApplicationContext(), Login.class));
            finish();
        }

    }
}
