package com.LANRIVAN;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class MainFirst extends AppCompatActivity {
    TextView MemberName;
    String username;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_main_first);

        MemberName = (TextView) findViewById(R.id.MemberName);
        username = getIntent().getStringExtra("USERNAME");
        MemberName.setText(username);

        findViewById(R.id.buttonSendCash).setOnClickListener(view -> open(SendCash.class));
        findViewById(R.id.buttonMyQr).setOnClickListener(view -> open(ScanPhone.class));
        findViewById(R.id.buttonFaq).setOnClickListener(view -> open(Myfaq.class));
        findViewById(R.id.buttonUSCP).setOnClickListener(view -> open(MainUSCP.class));
    }

    void open(Class<?> screen){
        Intent intentreg = new Intent(getApplicationContext(), screen);
        intentreg.putExtra("USERNAME", username);
        startActivity(intentreg);
        finish();
    }
}
