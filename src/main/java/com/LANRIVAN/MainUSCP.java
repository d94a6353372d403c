/*
 * Second menu screen that shows the carried member name and offers two ways on: to Orientation and
 * back to MainFirst. Both go through MainFirst.open, so the name goes along with the jump and this
 * screen closes.
 */
package com.LANRIVAN;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class MainUSCP extends AppCompatActivity {
    TextView MemberName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_main_uscp);

        MemberName = (TextView) findViewById(R.id.MemberName);
        // The name is passed through here and is never checked, so a missing extra reaches the
        // next screen as null.
        final String username = getIntent().getStringExtra("USERNAME");
        MemberName.setText(username);

        findViewById(R.id.buttonOrientation).setOnClickListener(view -> MainFirst.open(this, Orientation.class, username));
        findViewById(R.id.buttonHome).setOnClickListener(view -> MainFirst.open(this, MainFirst.class, username));
    }
}
