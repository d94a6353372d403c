/*
 * Shows a member greeting and two web panels, one with FAQ content and one with ad content, loaded
 * from the portal only when the device reports an active or connecting network. The username
 * arrives in the USERNAME extra and is passed on unchanged when the home button returns to
 * MainFirst. Without a network the screen hands off to Login instead.
 */
package com.LANRIVAN;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class Myfaq extends AppCompatActivity {
    TextView MemberName2;
    ImageButton btnhome1;
    WebView webads2,webgroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, so this call and
        // the fullscreen flag come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_myfaq);

        MemberName2 = (TextView) findViewById(R.id.MemberName2);
        btnhome1 = (ImageButton)findViewById(R.id.btnhome1);
        final String username = getIntent().getStringExtra("USERNAME");


        // The greeting carries a "Hello " prefix, so the home button forwards the captured
        // username rather than this text.
        MemberName2.setText("Hello " +username);

        btnhome1.setOnClickListener(new View.OnClickListener(){
            public void onClick (View view){
                Intent intentreg = new Intent(getApplicationContext(), MainFirst.class);
                intentreg.putExtra("USERNAME", username);
                startActivity(intentreg);
                finish();
            }
        });

        webgroup = (WebView) findViewById(R.id.webgroup);
        // A plain WebViewClient keeps link taps inside the panel instead of handing them to a
        // browser.
        webgroup.setWebViewClient(new WebViewClient());
        webads2 = (WebView) findViewById(R.id.webads2);
        webads2.setWebViewClient(new WebViewClient());


        ConnectivityManager cm = (ConnectivityManager) getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();

        // A null NetworkInfo means there is no active network, and a network that is still
        // connecting already counts as online.
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            // connected to the internet
            //faq
            webgroup.loadUrl("https://portal.example/members/apps/faq.php");
            webgroup.setVisibility(View.VISIBLE);
            //ads2
            webads2.loadUrl("https://portal.example/members/apps/ads2.php");
            webads2.setVisibility(View.VISIBLE);

        } else {
            //no internet
            startActivity(new Intent(getApplicationContext(), Login.class));
            finish();
        }

    }
}
