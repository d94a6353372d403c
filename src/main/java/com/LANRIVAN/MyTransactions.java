/*
 * Shows the member's transaction page from the portal in a WebView, with a button back to the home
 * screen. The network check runs only once, in onCreate. With an active or connecting network, it
 * loads the page for the carried name. With no network, it opens Login and drops the name.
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
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;

public class MyTransactions extends AppCompatActivity {
    ImageButton btnhome1;
    WebView webgroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_my_transactions);

        btnhome1 = (ImageButton)findViewById(R.id.btnhome1);
        final String username = getIntent().getStringExtra("USERNAME");

        btnhome1.setOnClickListener(view -> MainFirst.open(this, MainFirst.class, username));

        webgroup = (WebView) findViewById(R.id.webgroup);
        // A plain WebViewClient keeps links and redirects inside this WebView instead of handing
        // them to a browser app.
        webgroup.setWebViewClient(new WebViewClient());

        ConnectivityManager cm = (ConnectivityManager) getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();

        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            // connected to the internet
            webgroup.loadUrl("https://portal.example/members/apps/mytransactions.php?username="+Uri.encode(username));
            webgroup.setVisibility(View.VISIBLE);
        } else {
            //no internet
            startActivity(new Intent(getApplicationContext(), Login.class));
            finish();
        }
    }
}
