/*
 * Inflates the browser screen and keeps a direct reference to each of its views, so callers never
 * look them up again. inflate is the only way to build one. It inflates the layout with no parent,
 * so the root is detached and has no parent layout params until the caller attaches it. The
 * private constructor then resolves each child by id exactly once.
 */
package app.ui;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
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
    public final Button backButton;
    public final Button forwardButton;
    public final EditText urlInput;
    public final ImageButton bookmarkButton;
    public final TextView mediaCount;
    public final Button newTabButton;
    public final Button menuButton;
    public final RecyclerView bookmarksBar;
    public final ProgressBar progressBar;
    public final LinearLayout findBar;
    public final EditText findInput;
    public final TextView findCount;
    public final Button findPreviousButton;
    public final Button findNextButton;
    public final Button findClearButton;
    public final Button findCloseButton;
    public final RecyclerView downloadsList;
    public final LinearLayout adBar;
    public final ImageView adImage;
    public final TextView adText;
    public final SwipeRefreshLayout swipeRefresh;
    /** Holds the current tab's WebView. */
    public final FrameLayout webContainer;
    public final Button exitFullscreenButton;

    /**
     * findViewById returns null for an id that is missing from the inflated layout, so that field
     * stays null instead of failing here. A view of a different class fails with
     * ClassCastException at its assignment.
     */
    private BrowserBinding(LinearLayout root) {
        this.root = root;
        // Every lookup searches the whole tree under root, so ids nested anywhere in the layout
        // are found.
        this.tabStrip = root.findViewById(R.id.tab_strip);
        this.toolbar = root.findViewById(R.id.toolbar);
        this.backButton = root.findViewById(R.id.back_button);
        this.forwardButton = root.findViewById(R.id.forward_button);
        this.urlInput = root.findViewById(R.id.url_input);
        this.bookmarkButton = root.findViewById(R.id.bookmark_button);
        this.mediaCount = root.findViewById(R.id.media_count);
        this.newTabButton = root.findViewById(R.id.new_tab_button);
        this.menuButton = root.findViewById(R.id.menu_button);
        this.bookmarksBar = root.findViewById(R.id.bookmarks_bar);
        this.progressBar = root.findViewById(R.id.progress_bar);
        this.findBar = root.findViewById(R.id.find_bar);
        this.findInput = root.findViewById(R.id.find_input);
        this.findCount = root.findViewById(R.id.find_count);
        this.findPreviousButton = root.findViewById(R.id.find_previous_button);
        this.findNextButton = root.findViewById(R.id.find_next_button);
        this.findClearButton = root.findViewById(R.id.find_clear_button);
        this.findCloseButton = root.findViewById(R.id.find_close_button);
        this.downloadsList = root.findViewById(R.id.downloads_list);
        this.adBar = root.findViewById(R.id.ad_bar);
        this.adImage = root.findViewById(R.id.ad_image);
        this.adText = root.findViewById(R.id.ad_text);
        this.swipeRefresh = root.findViewById(R.id.swipe_refresh);
        this.webContainer = root.findViewById(R.id.web_container);
        this.exitFullscreenButton = root.findViewById(R.id.exit_fullscreen_button);
    }

    public static BrowserBinding inflate(LayoutInflater inflater) {
        // The inflated top view is cast to LinearLayout, so the layout's outermost element must be
        // one. Passing a null parent with attachToRoot false returns the new tree unattached.
        return new BrowserBinding((LinearLayout) inflater.inflate(R.layout.activity_browser, null, false));
    }
}
