/*
 * Sends money to a receiver taken from a scanned QR code. The receiver text lives in the public
 * static txtscan label, the sender is the username shown in SenderName, and the amount is typed
 * in. Tapping SendPayment posts these three values to the portal on a worker thread and hands the
 * reply back to the main thread. The exact reply "Send Money Success" moves on to MyTransactions,
 * while any other reply is shown as a toast and the form stays open.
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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.vishnusivadas.advanced_httpurlconnection.PutData;

public class ScanQr extends AppCompatActivity {
    /**
     * The field is static and public, so it can be reached without a reference to this activity;
     * SendPayment reads whatever text it holds at the moment of the tap.
     */
    public static TextView txtscan;
    Button btngetcode;
    Button SendPayment;
    TextView SenderName;
    EditText amount;
    ImageButton backhome;
    WebView webTop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_scan_qr);

        txtscan = (TextView) findViewById(R.id.txtscan);
        btngetcode = (Button) findViewById(R.id.btngetcode);
        SenderName = (TextView) findViewById(R.id.SenderName);
        amount = (EditText)findViewById(R.id.amount);
        SendPayment = (Button) findViewById (R.id.SendPayment);
        backhome = (ImageButton)findViewById(R.id.backhome);
        final String username = getIntent().getStringExtra("USERNAME");

        // No prefix is added, because SendPayment later reads this label's text as the sender
        // name.
        SenderName.setText(username);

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
            // finish() does not end onCreate, so the button listeners below are still attached on
            // this finishing screen.
            finish();
        }

        btngetcode.setOnClickListener(new View.OnClickListener(){
            public void onClick (View view){
                // This screen is not finished, so it stays on the back stack beneath scannerView.
                startActivity(new Intent(getApplicationContext(), scannerView.class ));
            }
        });

        backhome.setOnClickListener(new View.OnClickListener(){
            public void onClick (View view){
                Intent intentreg = new Intent(getApplicationContext(), SendCash.class);
                intentreg.putExtra("USERNAME", username);
                startActivity(intentreg);
                finish();
            }
        });

        SendPayment.setOnClickListener(new View.OnClickListener(){
            public void onClick (View view){
                //get text from activity
                final String sendtoreceiver = String.valueOf(txtscan.getText());
                final String money = String.valueOf(amount.getText());
                final String sendername = String.valueOf(SenderName.getText());

                // Only emptiness is checked here, and the amount text is sent as typed.
                if(!sendtoreceiver.equals("") && !money.equals("") && !sendername.equals("") ) {
                    // The handler is created on the main looper before the worker starts, so
                    // anything the worker posts runs on the UI thread, where toasts and activity
                    // launches belong.
                    final Handler handler = new Handler(Looper.getMainLooper());
                    // The request runs off the main thread because Android rejects network calls
                    // made on it.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            //Starting Write and Read data with URL
                            //Creating array for parameters
                            String[] field = new String[3];
                            field[0] = "sendtoreceiver";
                            field[1] = "money";
                            field[2] = "sendername";

                            //Creating array for data
                            String[] data = new String[3];
                            // Each data entry pairs with the field name at the same index, so
                            // data[1] is sent as "money".
                            data[0] = sendtoreceiver;
                            data[1] = money;
                            data[2] = sendername;
                            PutData putData = new PutData("https://portal.example/members/apps/sendmoney_qr.php", "POST", field, data);
                            // If either call returns false, nothing is posted back and the user
                            // gets no message for that attempt.
                            if (putData.startPut() && putData.onComplete()) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {

                                        String result =  putData.getResult();
                                        // The reply must match this text exactly; any other string
                                        // is shown as-is and the user can try again.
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
}
