/*
 * Sends money to a phone number the member enters, using the username from the USERNAME extra as
 * the sender. When both the phone and amount fields are filled, it shows a progress bar and posts
 * the amount, phone and username to the portal on a worker thread. The reply is handled on the
 * main thread: the exact text "Send Money Success" leads to MyTransactions, and anything else is
 * shown as a toast. The QR button switches to ScanQr, while home and back both go to MainFirst,
 * and each exit finishes this screen. A top ad panel loads when online; otherwise the screen goes
 * to Login.
 */
package com.LANRIVAN;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.vishnusivadas.advanced_httpurlconnection.PutData;

public class SendCash extends AppCompatActivity {
    TextView SenderName;
    ImageButton btnhome,btnqr;
    TextInputEditText textInputEditTextMoney,textInputEditTextPhone;
    Button buttonSend;
    ProgressBar progressBar;
    WebView webTop;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sendcash);

        textInputEditTextMoney = findViewById(R.id.money);
        textInputEditTextPhone = findViewById(R.id.phone);
        buttonSend = (Button) findViewById (R.id.buttonSend);
        btnhome = (ImageButton) findViewById (R.id.btnhome);
        btnqr = (ImageButton) findViewById (R.id.btnqr);
        SenderName = (TextView) findViewById(R.id.SenderName);
        webTop = (WebView) findViewById(R.id.webTop);
        webTop.setWebViewClient(new WebViewClient());

        ConnectivityManager cm = (ConnectivityManager) getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();

        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            // connected to the internet
            //top ads
            webTop.loadUrl("https://portal.example/members/apps/adstop.php");
            webTop.setVisibility(View.VISIBLE);
        } else {

            //no internet
            startActivity(new Intent(getApplicationContext(), Login.class));
            // finish() does not end onCreate, so the views and listeners below are still set up on
            // the closing screen.
            finish();
        }

        // The progress bar is looked up before any listener can run, so it is already set when
        // buttonSend's handler uses it.
        progressBar = findViewById(R.id.progress);

        final String username=getIntent().getStringExtra("USERNAME");


        // The label has a "Sender " prefix, so the send request and onBackPressed take the
        // username from the intent rather than from this text.
        SenderName.setText("Sender " +username);

        btnhome.setOnClickListener(new View.OnClickListener(){
            public void onClick (View view){

                Intent intentreg = new Intent(getApplicationContext(), MainFirst.class);
                intentreg.putExtra("USERNAME", username);
                startActivity(intentreg);
                finish();

            }
        });

        btnqr.setOnClickListener(new View.OnClickListener(){
            public void onClick (View view){

                // The username travels in the extra; ScanQr shows it bare and reuses that text as
                // its sender.
                Intent intentreg = new Intent(getApplicationContext(), ScanQr.class);
                intentreg.putExtra("USERNAME", username);
                startActivity(intentreg);
                finish();

            }
        });
        buttonSend.setOnClickListener(new View.OnClickListener(){
            public void onClick (View view){
                //get text from activity
                final String phone = String.valueOf(textInputEditTextPhone.getText());
                final String money = String.valueOf(textInputEditTextMoney.getText());
                // Only emptiness is checked, and the amount is sent as typed text.
                if(!phone.equals("") && !money.equals("") ) {
                    progressBar.setVisibility(View.VISIBLE);
                    // The handler is bound to the main looper so the reply handling, which touches
                    // views and starts activities, runs on the UI thread.
                    final Handler handler = new Handler(Looper.getMainLooper());
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            //Starting Write and Read data with URL
                            //Creating array for parameters
                            String[] field = new String[3];
                            field[0] = "money";
                            field[1] = "phone";
                            field[2] = "username";

                            //Creating array for data
                            String[] data = new String[3];
                            data[0] = money;
                            data[1] = phone;
                            // The third value is the captured username, not anything typed, so the
                            // sender always comes from the intent extra.
                            data[2] = username;
                            PutData putData = new PutData("https://portal.example/members/apps/sendmoney.php", "POST", field, data);
                            // Both calls must return true for the reply to be handled; otherwise
                            // nothing is posted, the progress bar stays shown and no toast
                            // appears.
                            if (putData.startPut() && putData.onComplete()) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressBar.setVisibility(View.GONE);

                                        String result =  putData.getResult();
                                        // An exact match is required, so a reply such as "send
                                        // money success" in a different case falls to the else
                                        // branch.
                                        if(result.equals("Send Money Success")){
                                            Toast.makeText(getApplicationContext(), result, Toast.LENGTH_SHORT).show();

                                            Intent intentreg = new Intent(getApplicationContext(), MyTransactions.class);
                                            intentreg.putExtra("USERNAME", username);
                                            startActivity(intentreg);
                                            finish();

                                        }
                                        else{
                                            Toast.makeText(getApplicationContext(), result, Toast.LENGTH_SHORT).show();
                                        }

                                    }
                                });
                            }
                            //End Write and Read data with URL
                        }
                    }).start();
                }
                else{
                    Toast.makeText(getApplicationContext(), "All fields required", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }
    @Override
    public void onBackPressed(){
        // Reads the extra again rather than the label, because SenderName carries the "Sender "
        // prefix.
        String username = getIntent().getStringExtra("USERNAME");
        Intent intentreg = new Intent(getApplicationContext(), MainFirst.class);
        intentreg.putExtra("USERNAME", username);
        startActivity(intentreg);
        finish();
    }

}
