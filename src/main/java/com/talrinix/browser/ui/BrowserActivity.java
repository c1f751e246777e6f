package com.talrinix.browser.ui;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import app.browser.core.BrowserTab;
import app.browser.core.BrowserWebViewClient;
import app.browser.core.CloseTabAction;
import app.browser.core.FindResultListener;
import app.browser.core.SourceWriter;
import app.browser.core.UrlBarEditorActionListener;
import app.browser.settings.BrowserSettings;
import app.store.BrowserDataHelper;
import app.ui.BrowserBinding;
import browser.data.SearchEngine;

/**
 * The browser screen that the app starts on: the tab strip, the address bar and the current tab's
 * WebView.
 */
public final class BrowserActivity extends AppCompatActivity {
    public static final int DEFAULT_OPTIONS = 0;

    public BrowserBinding binding;
    public final ArrayList<BrowserTab> tabs = new ArrayList<>();
    public int selectedTabIndex = -1;
    public TabStripAdapter tabBarAdapter;
    public BrowserDataHelper repository;
    /** Live media-source captures by media key ("scaler-mse:<tabId>:<sourceId>"). */
    public final Map<String, SourceWriter> mseCaptures = new LinkedHashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = BrowserBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        repository = app.store.RepositoriesKt.openRepository(this);
        tabBarAdapter = new TabStripAdapter(this);
        binding.tabStrip.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        binding.tabStrip.setAdapter(tabBarAdapter);
        binding.urlInput.setOnEditorActionListener(new UrlBarEditorActionListener(1, this));
        binding.findInput.setOnEditorActionListener(new UrlBarEditorActionListener(0, this));
        binding.swipeRefresh.setOnRefreshListener(() -> {
            BrowserTab tab = currentTab();
            if (tab != null) tab.webView.reload();
        });
        Uri data = getIntent().getData();
        openHomepageTab(this, data != null ? data.toString() : null, 2);
    }

    /**
     * Opens a tab and selects it. A null [url] opens the homepage, or a blank page when none is
     * set. Bit 1 of [defaults] set means [url] was not given; bit 2 set means a normal tab.
     */
    public static BrowserTab openHomepageTab(BrowserActivity activity, String url, int defaults) {
        if ((defaults & 1) != 0) url = null;
        boolean isPrivate = (defaults & 2) == 0;
        WebView webView = new WebView(activity);
        BrowserTab tab = new BrowserTab(BrowserTab.nextTabId++, webView, isPrivate);
        webView.getSettings().setJavaScriptEnabled(BrowserSettings.isJavascriptEnabled(activity));
        webView.setWebViewClient(new BrowserWebViewClient(activity, tab));
        webView.setFindListener(new FindResultListener(activity));
        activity.tabs.add(tab);
        activity.tabBarAdapter.refresh();
        activity.selectTab(activity.tabs.size() - 1);
        String homepage = BrowserSettings.getHomepageUrl(activity);
        String start = url != null ? url : homepage.isEmpty() ? "about:blank" : homepage;
        webView.loadUrl(start);
        return tab;
    }

    public BrowserTab currentTab() {
        return selectedTabIndex >= 0 && selectedTabIndex < tabs.size() ? tabs.get(selectedTabIndex) : null;
    }

    /** Shows tab [index]'s WebView under the address bar; the strip and the address bar follow. */
    public void selectTab(int index) {
        selectedTabIndex = index;
        WebView webView = tabs.get(index).webView;
        binding.webContainer.removeAllViews();
        if (webView.getParent() != null) ((ViewGroup) webView.getParent()).removeView(webView);
        binding.webContainer.addView(webView);
        clearFindInPage();
        tabBarAdapter.refresh();
        updateAddressBar();
    }

    /** Closes tab [index]; the last tab is replaced by a fresh one. */
    public void closeTab(int index) {
        new CloseTabAction(index, this).invoke();
        if (tabs.isEmpty()) openHomepageTab(this, null, 3);
    }

    /** The address bar shows the current tab's URL. */
    public void updateAddressBar() {
        BrowserTab tab = currentTab();
        if (tab == null) return;
        String url = tab.webView.getUrl();
        binding.urlInput.setText(url == null || url.equals("about:blank") ? "" : url);
    }

    /** Shows the number of media items detected in the current tab, or hides the badge at none. */
    public void refreshTabCount(BrowserTab tab) {
        runOnUiThread(() -> {
            if (tab != currentTab()) return;
            int count = tab.scrollState.listDetected().size();
            if (count == 0) {
                hideTabCountBadge();
                return;
            }
            binding.mediaCount.setText(String.valueOf(count));
            binding.mediaCount.setVisibility(View.VISIBLE);
        });
    }

    public void hideTabCountBadge() {
        binding.mediaCount.setVisibility(View.GONE);
    }

    /** Full screen hides the toolbars and the system bars; the exit button brings them back. */
    public void setFullscreen(boolean fullscreen) {
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(getWindow(), binding.root);
        if (fullscreen) {
            controller.hide(WindowInsetsCompat.Type.systemBars());
        } else {
            controller.show(WindowInsetsCompat.Type.systemBars());
        }
        int bars = fullscreen ? View.GONE : View.VISIBLE;
        binding.toolbar.setVisibility(bars);
        binding.tabStrip.setVisibility(bars);
        binding.exitFullscreenButton.setVisibility(fullscreen ? View.VISIBLE : View.GONE);
    }

    /** Hides the find bar and its matches. */
    public void clearFindInPage() {
        BrowserTab tab = currentTab();
        if (tab != null) tab.webView.clearMatches();
        binding.findInput.setText("");
        binding.findCount.setText("");
        binding.findBar.setVisibility(View.GONE);
    }

    /**
     * Loads what was typed in the address bar in the current tab: a URL as it is, a bare host
     * with https://, anything else as a search with the chosen search engine.
     */
    public void navigateTo(String text) {
        BrowserTab tab = currentTab();
        String url = text.trim();
        if (tab == null || url.isEmpty()) return;
        boolean hasScheme = url.contains("://") || url.startsWith("about:") || url.startsWith("data:");
        if (!hasScheme && (url.contains(" ") || !url.contains("."))) {
            SearchEngine engine = BrowserSettings.getSearchEngine(this);
            url = engine.queryUrl + Uri.encode(url);
        } else if (!hasScheme) {
            url = "https://" + url;
        }
        tab.webView.loadUrl(url);
        tab.webView.requestFocus();
    }

    /** The tab strip: one title per tab with a close button; a tap selects the tab. */
    public static final class TabStripAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final BrowserActivity activity;

        TabStripAdapter(BrowserActivity activity) {
            this.activity = activity;
        }

        public void refresh() {
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return activity.tabs.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext()).inflate(com.talrinix.browser.R.layout.item_tab, parent, false);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            BrowserTab tab = activity.tabs.get(position);
            TextView title = holder.itemView.findViewById(com.talrinix.browser.R.id.tab_title);
            title.setText(tab.defaultTitle);
            holder.itemView.setSelected(position == activity.selectedTabIndex);
            title.setOnClickListener(v -> activity.selectTab(holder.getBindingAdapterPosition()));
            holder.itemView.findViewById(com.talrinix.browser.R.id.tab_close)
                    .setOnClickListener(v -> activity.closeTab(holder.getBindingAdapterPosition()));
        }
    }
}
