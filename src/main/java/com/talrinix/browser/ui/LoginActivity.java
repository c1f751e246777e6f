/*
 * Signs a user in and reports the outcome: five buttons share LoginClickListener, told apart only
 * by the number passed with the activity, and the result comes back through signedIn or
 * signInFailed. signedIn writes the api_token and tier keys that TokenStore reads, then hands over
 * to BrowserActivity. signInFailed pulls a readable reason out of the exception message.
 */
package com.talrinix.browser.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonParser;
import com.talrinix.browser.ScalerBrowserApp;
import com.talrinix.browser.api.AuthResponse;

import app.browser.core.LoginClickListener;
import login.LoginBinding;

/** Sign-in with email and password or with Google; the account's token and tier go into TokenStore. */
public final class LoginActivity extends AppCompatActivity {
    public static final int DEFAULT_MODE = 0;

    public LoginBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is inflated and set before any listener is wired, because signInFailed later
        // writes to binding.statusText.
        binding = LoginBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        binding.signInButton.setOnClickListener(new LoginClickListener(this, 0));
        binding.googleButton.setOnClickListener(new LoginClickListener(this, 1));
        binding.termsButton.setOnClickListener(new LoginClickListener(this, 2));
        binding.privacyButton.setOnClickListener(new LoginClickListener(this, 3));
        binding.registerButton.setOnClickListener(new LoginClickListener(this, 4));
    }

    /** Keeps the signed-in account's token and tier, then opens the browser. */
    public void signedIn(AuthResponse auth) {
        ((ScalerBrowserApp) getApplication()).getTokenStore().prefs.edit()
                .putString("api_token", auth.getToken()).putString("tier", auth.getTier()).apply();
        // CLEAR_TOP removes any activities above an existing BrowserActivity, and finish takes
        // this screen off the back stack so Back does not return to it.
        startActivity(new Intent(this, BrowserActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    /** Shows why sign-in failed: the service's "error" when it sent one. */
    public void signInFailed(Throwable error) {
        String message = error.getMessage() != null ? error.getMessage() : error.toString();
        // Example: for a message of HTTP 401 {"error":"Wrong password"}, the JSON is parsed from
        // the brace onward and the screen shows Wrong password. A missing error key, invalid JSON
        // or a non-object each throws a RuntimeException, and the text is then shown as it came.
        int body = message.indexOf('{');
        if (body >= 0) {
            try {
                message = JsonParser.parseString(message.substring(body)).getAsJsonObject().get("error").getAsString();
            } catch (RuntimeException notJson) {
                // The message stays as it came.
            }
        }
        binding.statusText.setText(message);
    }
}
