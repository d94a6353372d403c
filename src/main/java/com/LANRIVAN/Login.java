/*
 * Entry screen that takes a member name and hands it on to the home screen. A click with a
 * non-empty name goes through MainFirst.open, which puts the name in the USERNAME extra and
 * finishes this screen. An empty name only shows a toast and keeps this screen open.
 */
package com.LANRIVAN;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class Login extends AppCompatActivity {
    EditText textUsername;
    Button buttonLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        textUsername = (EditText) findViewById(R.id.username);
        buttonLogin = (Button) findViewById(R.id.buttonLogin);

        buttonLogin.setOnClickListener(new View.OnClickListener(){
            public void onClick (View view){
                final String username = String.valueOf(textUsername.getText());
                // Only the empty string is refused, so a name made only of spaces passes through.
                if(!username.equals("")) {
                    MainFirst.open(Login.this, MainFirst.class, username);
                }
                else{
                    Toast.makeText(getApplicationContext(), "All fields required", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
