/*
 * One click handler for the login screen, with kind picking the button. Kind 0 signs in with email
 * and password, and kind 1 starts Google sign-in through androidx.credentials. Kinds 2 and 3 open
 * the terms and privacy pages, and any other value opens the registration page, each in a Custom
 * Tab. Sign-in work runs as coroutines in the activity's lifecycle scope, and the status text is
 * set before launching so progress shows at once. Each binding read throws if the activity's
 * binding is not yet set.
 */
package app.browser.core;

import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.LifecycleOwnerKt;

import com.talrinix.browser.ui.LoginActivity;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import androidx.credentials.GetCredentialRequest;
import androidx.browser.customtabs.CustomTabsIntent;
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption;
import kotlin.jvm.internal.Intrinsics;
import login.LoginBinding;
import kotlinx.coroutines.BuildersKt;
import kotlin.text.StringsKt;

public final class LoginClickListener implements View.OnClickListener {
    public final int kind;
    public final LoginActivity activity;

    public LoginClickListener(LoginActivity loginActivity, int i) {
        this.kind = i;
        this.activity = loginActivity;
    }

    @Override
    public final void onClick(View view) {
        LoginActivity loginActivity = this.activity;
        switch (this.kind) {
            case 0: {
                int i = LoginActivity.DEFAULT_MODE;
                LoginBinding binding = loginActivity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                String email = StringsKt.trim(((EditText) binding.emailInput).getText().toString()).toString();
                LoginBinding binding2 = loginActivity.binding;
                if (binding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                String password = ((EditText) binding2.passwordInput).getText().toString();
                // If either field is empty after trimming, only a message is shown and no request
                // is made.
                if (email.length() == 0 || password.length() == 0) {
                    LoginBinding binding3 = loginActivity.binding;
                    if (binding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding3.statusText.setText("Enter your email and password");
                } else {
                    LoginBinding binding3 = loginActivity.binding;
                    if (binding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding3.statusText.setText("Signing in\u2026");
                    String string = Settings.Secure.getString(loginActivity.getContentResolver(), "android_id");
                    // The settings lookup can return null, and the string "unknown" is sent
                    // instead.
                    String androidId = string == null ? "unknown" : string;
                    // Example: manufacturer "Acme" and model "X1" give the device name "Acme X1".
                    String device = Build.MANUFACTURER + " " + Build.MODEL;
                    // SignInJob is given the activity as well as the credentials and device
                    // details; launch returns immediately without waiting for the sign-in.
                    BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(loginActivity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new SignInJob(email, password, androidId, device, loginActivity, null));
                }
                break;
            }
            case 1: {
                int i = LoginActivity.DEFAULT_MODE;
                LoginBinding binding = loginActivity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding.statusText.setText("Opening Google sign-in\u2026");
                // The server client ID comes from a string resource, and the credential request
                // holds this single Google option.
                GetSignInWithGoogleOption option = new GetSignInWithGoogleOption.Builder(loginActivity.getString(com.talrinix.browser.R.string.google_server_client_id)).build();
                ArrayList list = new ArrayList<>();
                list.add(option);
                GetCredentialRequest request = new GetCredentialRequest(CollectionsKt.toList(list));
                BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(loginActivity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new GoogleSignInJob(loginActivity, request, null));
                break;
            }
            case 2: {
                int i = LoginActivity.DEFAULT_MODE;
                new CustomTabsIntent.Builder().build().launchUrl(loginActivity, Uri.parse("https://app-site.example/terms.php"));
                break;
            }
            case 3: {
                int i = LoginActivity.DEFAULT_MODE;
                new CustomTabsIntent.Builder().build().launchUrl(loginActivity, Uri.parse("https://app-site.example/privacy.php"));
                break;
            }
            // Any kind other than 0 to 3 lands here.
            default: {
                int i = LoginActivity.DEFAULT_MODE;
                new CustomTabsIntent.Builder().build().launchUrl(loginActivity, Uri.parse("https://app-site.example/register.php"));
                break;
            }
        }
    }
}
