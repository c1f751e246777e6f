/*
 * Inflates the login layout once and looks up its email and password inputs, status line and five
 * buttons, keeping each in a final field so the login screen can read and wire them through this
 * object. Construction goes only through inflate, which builds a detached tree with no parent, so
 * the caller must attach root itself, for example as the content view.
 */
package login;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrinix.browser.R;

/** The login screen's views (layout activity_login). */
public final class LoginBinding {
    public final LinearLayout root;
    public final EditText emailInput;
    public final EditText passwordInput;
    public final TextView statusText;
    public final Button signInButton;
    public final Button googleButton;
    public final Button termsButton;
    public final Button privacyButton;
    public final Button registerButton;

    private LoginBinding(LinearLayout root) {
        this.root = root;
        // Each lookup gives null if the layout lacks that id, and nothing here checks for it.
        this.emailInput = root.findViewById(R.id.email_input);
        this.passwordInput = root.findViewById(R.id.password_input);
        this.statusText = root.findViewById(R.id.login_status);
        this.signInButton = root.findViewById(R.id.sign_in_email_button);
        this.googleButton = root.findViewById(R.id.sign_in_google_button);
        this.termsButton = root.findViewById(R.id.terms_button);
        this.privacyButton = root.findViewById(R.id.privacy_button);
        this.registerButton = root.findViewById(R.id.register_button);
    }

    public static LoginBinding inflate(LayoutInflater inflater) {
        // The cast needs the layout's top view to be a LinearLayout, or it throws
        // ClassCastException; a null parent leaves the root's layout params unresolved until it is
        // attached.
        return new LoginBinding((LinearLayout) inflater.inflate(R.layout.activity_login, null, false));
    }
}
