/*
 * Displays orientation content for the signed-in member in one web panel and a top ad in another,
 * both with JavaScript enabled, and draws edge to edge with padding for the system bars. The
 * username from the USERNAME extra is shown as the label text and appended, URL-encoded, to the
 * orientation page address. Both the home button and the back key return to MainUSCP carrying the
 * username. With no network the screen goes to Login instead.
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
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public class Orientation extends AppCompatActivity {
    TextView MemberName2;
    ImageButton btnhome1;
    WebView webTop,webgroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EdgeToEdge.enable lets content extend under the status and navigation bars, and the
        // insets listener below then pads the root view so nothing is hidden behind them.
        EdgeToEdge.enable(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().hide();

        setContentView(R.layout.activity_orientation);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            // Padding equals the bar sizes, so a 24px status bar gives 24px of top padding;
            // returning the insets unconsumed lets child views still see them.
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        MemberName2 = (TextView) findViewById(R.id.MemberName2);
        btnhome1 = (ImageButton)findViewById(R.id.btnhome1);
        final String username = getIntent().getStringExtra("USERNAME");


        // The label holds the bare username with no prefix, which onBackPressed relies on when it
        // reads the name back.
        MemberName2.setText(username);

        btnhome1.setOnClickListener(new View.OnClickListener(){
            public void onClick (View view){
                Intent intentreg = new Intent(getApplicationContext(), MainUSCP.class);
                intentreg.putExtra("USERNAME", username);
                startActivity(intentreg);
                finish();
            }
        });

        webgroup = (WebView) findViewById(R.id.webgroup);
        webgroup.setWebViewClient(new WebViewClient());
        webTop = (WebView) findViewById(R.id.webTop);
        webTop.setWebViewClient(new WebViewClient());


        ConnectivityManager cm = (ConnectivityManager) getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();

        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            // connected to the internet
            //orientation
            webgroup.loadUrl("https://portal.example/members/apps/orientation.php?username="+Uri.encode(username));
            webgroup.setVisibility(View.VISIBLE);
            webgroup.getSettings().setJavaScriptEnabled(true);

            webTop.loadUrl("https://portal.example/members/apps/adstop.php");
            webTop.setVisibility(View.VISIBLE);
            webTop.getSettings().setJavaScriptEnabled(true);


        } else {
            //no internet
            startActivity(new Intent(getApplicationContext(), Login.class));
            finish();
        }
    }
    @Override
    public void onBackPressed(){
        // Reads the username from the label instead of the intent, which gives the same value
        // because the label was set to it verbatim.
        String username = MemberName2.getText().toString();
        Intent intentreg = new Intent(getApplicationContext(), MainUSCP.class);
        intentreg.putExtra("USERNAME", username);
        startActivity(intentreg);
        finish();

    }
}
