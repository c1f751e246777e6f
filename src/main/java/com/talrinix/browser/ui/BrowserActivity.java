package com.talrinix.browser.ui;

import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import app.browser.core.BrowserTab;
import app.browser.core.UrlBarEditorActionListener;
import app.ui.BrowserBinding;

/**
 * The browser screen that the app starts on: the address bar over the current tab's WebView.
 */
public final class BrowserActivity extends AppCompatActivity {
    public static final int DEFAULT_OPTIONS = 0;

    public BrowserBinding binding;
    public final ArrayList<BrowserTab> tabs = new ArrayList<>();
    public int selectedTabIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = BrowserBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        binding.urlInput.setOnEditorActionListener(new UrlBarEditorActionListener(1, this));
        binding.findInput.setOnEditorActionListener(new UrlBarEditorActionListener(0, this));
        tabs.add(new BrowserTab(BrowserTab.nextTabId++, new WebView(this), false));
        selectTab(0);
    }

    public BrowserTab currentTab() {
        return selectedTabIndex >= 0 && selectedTabIndex < tabs.size() ? tabs.get(selectedTabIndex) : null;
    }

    /** Shows tab [index]'s WebView under the address bar. */
    public void selectTab(int index) {
        selectedTabIndex = index;
        WebView webView = tabs.get(index).webView;
        binding.webContainer.removeAllViews();
        if (webView.getParent() != null) ((ViewGroup) webView.getParent()).removeView(webView);
        binding.webContainer.addView(webView);
    }

    /** Loads what was typed in the address bar in the current tab; a bare host gets https://. */
    public void navigateTo(String text) {
        BrowserTab tab = currentTab();
        String url = text.trim();
        if (tab == null || url.isEmpty()) return;
        if (!url.contains("://") && !url.startsWith("about:")) url = "https://" + url;
        tab.webView.loadUrl(url);
    }
}
