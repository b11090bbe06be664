/*
 * Takes a trimmed account string, refuses an empty one with a message, and otherwise passes it to
 * AuthController.signIn before going to SubscriptionActivity.
 */
package com.brarolin.app.screens;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.brarolin.app.R;
import com.brarolin.app.controller.AuthController;
import com.brarolin.app.utils.Notifier;

/**
 * Signs in the account typed here and opens SubscriptionActivity again.
 */
public class SignIn extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);

        EditText account = findViewById(R.id.sign_in_account);
        findViewById(R.id.sign_in_btn).setOnClickListener(v -> {
            String typed = account.getText().toString().trim();
            // Whitespace alone counts as empty because of the trim above.
            if (typed.isEmpty()) {
                Notifier.showMessage("Please enter your account", false, this);
                return;
            }
            AuthController.getInstance().signIn(typed);
            startActivity(new Intent(this, SubscriptionActivity.class));
            // Finishing keeps Back from returning to the sign-in form.
            finish();
        });
    }
}
