package app.ui;

import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.talrinix.browser.R;

/** The browser screen's views (layout activity_browser). */
public final class BrowserBinding {
    public final LinearLayout root;
    public final EditText urlInput;
    public final EditText findInput;
    /** Holds the current tab's WebView. */
    public final FrameLayout webContainer;

    private BrowserBinding(LinearLayout root) {
        this.root = root;
        this.urlInput = root.findViewById(R.id.url_input);
        this.findInput = root.findViewById(R.id.find_input);
        this.webContainer = root.findViewById(R.id.web_container);
    }

    public static BrowserBinding inflate(LayoutInflater inflater) {
        return new BrowserBinding((LinearLayout) inflater.inflate(R.layout.activity_browser, null, false));
    }
}
