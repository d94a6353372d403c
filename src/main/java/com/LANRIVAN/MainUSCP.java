package com.LANRIVAN;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class MainUSCP extends AppCompatActivity {
    TextView MemberName;
    String username;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_main_uscp);

        MemberName = (TextView) findViewById(R.id.MemberName);
        username = getIntent().getStringExtra("USERNAME");
        MemberName.setText(username);

        findViewById(R.id.buttonOrientation).setOnClickListener(view -> open(Orientation.class));
        findViewById(R.id.buttonHome).setOnClickListener(view -> open(MainFirst.class));
    }

    void open(Class<?> screen){
        Intent intentreg = new Intent(getApplicationContext(), screen);
        intentreg.putExtra("USERNAME", username);
        startActivity(intentreg);
        finish();
    }
}
