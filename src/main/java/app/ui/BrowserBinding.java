package app.ui;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talrinix.browser.R;

/** The browser screen's views (layout activity_browser). */
public final class BrowserBinding {
    public final LinearLayout root;
    public final RecyclerView tabStrip;
    public final LinearLayout toolbar;
    public final EditText urlInput;
    public final TextView mediaCount;
    public final ProgressBar progressBar;
    public final LinearLayout findBar;
    public final EditText findInput;
    public final TextView findCount;
    public final SwipeRefreshLayout swipeRefresh;
    /** Holds the current tab's WebView. */
    public final FrameLayout webContainer;
    public final Button exitFullscreenButton;

    private BrowserBinding(LinearLayout root) {
        this.root = root;
        this.tabStrip = root.findViewById(R.id.tab_strip);
        this.toolbar = root.findViewById(R.id.toolbar);
        this.urlInput = root.findViewById(R.id.url_input);
        this.mediaCount = root.findViewById(R.id.media_count);
        this.progressBar = root.findViewById(R.id.progress_bar);
        this.findBar = root.findViewById(R.id.find_bar);
        this.findInput = root.findViewById(R.id.find_input);
        this.findCount = root.findViewById(R.id.find_count);
        this.swipeRefresh = root.findViewById(R.id.swipe_refresh);
        this.webContainer = root.findViewById(R.id.web_container);
        this.exitFullscreenButton = root.findViewById(R.id.exit_fullscreen_button);
    }

    public static BrowserBinding inflate(LayoutInflater inflater) {
        return new BrowserBinding((LinearLayout) inflater.inflate(R.layout.activity_browser, null, false));
    }
}
