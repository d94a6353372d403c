/*
 * Home screen that shows the member name it was opened with and passes that name on to four other
 * screens. Each screen moves on through the static open method, which puts the name read from the
 * USERNAME extra into the next intent. Each jump also finishes the screen it leaves, so that
 * screen is not kept behind the new one.
 */
package com.LANRIVAN;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class MainFirst extends AppCompatActivity {
    TextView MemberName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because Android throws if a
        // window feature is requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_main_first);

        MemberName = (TextView) findViewById(R.id.MemberName);
        // If the screen opens without the extra, the label stays blank and null is passed on to
        // the next screen.
        final String username = getIntent().getStringExtra("USERNAME");
        MemberName.setText(username);

        findViewById(R.id.buttonSendCash).setOnClickListener(view -> open(this, SendCash.class, username));
        findViewById(R.id.buttonMyQr).setOnClickListener(view -> open(this, ScanPhone.class, username));
        findViewById(R.id.buttonFaq).setOnClickListener(view -> open(this, Myfaq.class, username));
        findViewById(R.id.buttonUSCP).setOnClickListener(view -> open(this, MainUSCP.class, username));
    }

    /** Opens screen with the member's name, as every screen does, and closes from. */
    static void open(AppCompatActivity from, Class<?> screen, String username){
        Intent intentreg = new Intent(from.getApplicationContext(), screen);
        intentreg.putExtra("USERNAME", username);
        from.startActivity(intentreg);
        from.finish();
    }
}
