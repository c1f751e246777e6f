/*
 * Runs the browser screen around a list of tabs and the index of the selected one. openHomepageTab
 * builds a tab's WebView and adds it. selectTab puts that WebView in the container and brings the
 * strip, address bar, find bar and media badge in line. closeTab archives a normal tab before
 * removing it and opens a new one when none is left. Downloads go from startDownload to
 * DownloadManager and a status poller, and end in notifyDownloadUpdate; two maps link each
 * download id to its media and page. Background work runs on the lifecycle scope, so it ends with
 * the activity.
 */
package com.talrinix.browser.ui;

import android.app.AlertDialog;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrinix.browser.R;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import app.browser.core.BookmarksBarLoaderKt;
import app.browser.core.BrowserTab;
import app.browser.core.BrowserToolbarClickListener;
import app.browser.core.BrowserWebViewClient;
import app.browser.core.ClosedTabSaver;
import app.browser.core.ClosedTabsSearchLoader;
import app.browser.core.CloseTabAction;
import app.browser.core.FindResultListener;
import app.browser.core.IndexedBrowserAction;
import app.browser.core.ItemLongClickListener;
import app.browser.core.RecordAdapter;
import app.browser.core.ClosedTabsSearch;
import app.browser.core.ClosedTabsSearchWatcher;
import app.browser.core.SourceWriter;
import app.browser.core.ToolbarFadeTaskKt;
import app.browser.core.UrlBarEditorActionListener;
import app.browser.settings.BrowserSettings;
import app.store.BrowserDataHelper;
import app.ui.BrowserBinding;
import app.ui.FormViews;
import browser.data.SearchEngine;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

/**
 * The browser screen that the app starts on: the tab strip, the toolbar with the address bar, the
 * bookmarks bar, the find bar and the current tab's WebView.
 */
public final class BrowserActivity extends AppCompatActivity {
    public static final int DEFAULT_OPTIONS = 0;
    public static final int classInit = 0;

    public BrowserBinding binding;
    public final ArrayList<BrowserTab> tabs = new ArrayList<>();
    /**
     * -1 means no tab is selected. currentTab checks both bounds, so -1, or an index past the end
     * after a removal, gives null.
     */
    public int selectedTabIndex = -1;
    public TabStripAdapter tabBarAdapter;
    public BrowserDataHelper repository;
    /** Live media-source captures by media key ("scaler-mse:<tabId>:<sourceId>"). */
    public final Map<String, SourceWriter> mseCaptures = new LinkedHashMap<>();
    /** The download progress rows, and what each DownloadManager download saves. */
    public final ArrayList<app.browser.core.DownloadProgressUiState> downloads = new ArrayList<>();
    public app.browser.core.ResultListAdapter downloadProgressAdapter;
    /**
     * Filled by startDownload and emptied by notifyDownloadUpdate. An id not put here gets no
     * downloaded_media row when it ends.
     */
    private final java.util.HashMap<Long, app.media.DetectedMedia> downloadMedia = new java.util.HashMap<>();
    /**
     * The page each DownloadManager id was started from. It is filled and emptied together with
     * downloadMedia.
     */
    private final java.util.HashMap<Long, String> downloadPages = new java.util.HashMap<>();
    /**
     * The counter behind nextExportId(). It only ever decreases, so export ids stay negative.
     */
    private long nextExportId = -1;
    /** The star's pending bookmark check; a newer one replaces it, so a stale answer never lands last. */
    private Job starCheck;
    public RecordAdapter bookmarksBarAdapter;
    public RecordAdapter closedTabsAdapter;
    public AlertDialog closedTabsDialog;
    /** The ad feed's ads, shown in turn by adRotationTask; syncJob is that rotation. */
    public java.util.List<com.talrinix.browser.api.AdItem> suggestions = java.util.Collections.emptyList();
    public Job syncJob;
    /** A download waiting for the storage permission, run by BrowserResultListener. */
    public app.browser.core.PendingDownloadAction pendingDownloadAction;
    /** Opens the bookmarks and history screen; a picked URL comes back to navigateTo. */
    public final androidx.activity.result.ActivityResultLauncher<android.content.Intent> bookmarksLauncher = registerForActivityResult(
            new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), new app.browser.core.BrowserResultListener(1, this));
    /**
     * Like bookmarksLauncher, this is a field initializer because registerForActivityResult must
     * be called before the activity reaches STARTED. The boolean grant goes to
     * BrowserResultListener kind 2.
     */
    public final androidx.activity.result.ActivityResultLauncher<String> storagePermissionLauncher = registerForActivityResult(
            new androidx.activity.result.contract.ActivityResultContracts.RequestPermission(), new app.browser.core.BrowserResultListener(2, this));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is inflated and set as content first, since every adapter and listener below
        // reaches views through it.
        binding = BrowserBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        repository = app.store.RepositoriesKt.openRepository(this);
        // tabBarAdapter must exist before openHomepageTab runs, because that method calls its
        // refresh.
        tabBarAdapter = new TabStripAdapter(this);
        binding.tabStrip.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        binding.tabStrip.setAdapter(tabBarAdapter);
        // IndexedBrowserAction kinds are split by list: 0 and 1 go to the bookmarks bar, 2 and 3
        // to the closed-tabs list, and 4 to the download rows.
        bookmarksBarAdapter = new RecordAdapter(new IndexedBrowserAction(0, this), new IndexedBrowserAction(1, this));
        binding.bookmarksBar.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        binding.bookmarksBar.setAdapter(bookmarksBarAdapter);
        downloadProgressAdapter = new app.browser.core.ResultListAdapter(downloads, new IndexedBrowserAction(4, this));
        binding.downloadsList.setLayoutManager(new LinearLayoutManager(this));
        binding.downloadsList.setAdapter(downloadProgressAdapter);
        // UrlBarEditorActionListener kind 1 serves the address bar and kind 0 the find field.
        binding.urlInput.setOnEditorActionListener(new UrlBarEditorActionListener(1, this));
        binding.findInput.setOnEditorActionListener(new UrlBarEditorActionListener(0, this));
        // BrowserToolbarClickListener kinds 0 to 10 each serve one button, from the find bar's
        // close button to the new-tab button.
        binding.findCloseButton.setOnClickListener(new BrowserToolbarClickListener(0, this));
        binding.findNextButton.setOnClickListener(new BrowserToolbarClickListener(1, this));
        binding.findPreviousButton.setOnClickListener(new BrowserToolbarClickListener(2, this));
        binding.exitFullscreenButton.setOnClickListener(new BrowserToolbarClickListener(3, this));
        binding.findClearButton.setOnClickListener(new BrowserToolbarClickListener(4, this));
        binding.backButton.setOnClickListener(new BrowserToolbarClickListener(5, this));
        binding.forwardButton.setOnClickListener(new BrowserToolbarClickListener(6, this));
        binding.menuButton.setOnClickListener(new BrowserToolbarClickListener(7, this));
        binding.mediaCount.setOnClickListener(new BrowserToolbarClickListener(8, this));
        binding.bookmarkButton.setOnClickListener(new BrowserToolbarClickListener(9, this));
        binding.newTabButton.setOnClickListener(new BrowserToolbarClickListener(10, this));
        // With no selected tab, pull to refresh reloads nothing.
        binding.swipeRefresh.setOnRefreshListener(() -> {
            BrowserTab tab = currentTab();
            if (tab != null) tab.webView.reload();
        });
        Uri data = getIntent().getData();
        // defaults 2 keeps the URL, since bit 1 is clear, and makes a normal tab, since bit 2 is
        // set. Without intent data the URL is null and the homepage opens.
        openHomepageTab(this, data != null ? data.toString() : null, 2);
        refreshBookmarksBar();
        // The ad feed loads on the lifecycle scope, so the coroutine ends with the activity.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, cont) -> app.browser.core.AdsFeedLoaderKt.loadAdsFeed(this, cont));
        com.talrinix.browser.api.AnalyticsClient.INSTANCE.log((com.talrinix.browser.ScalerBrowserApp) getApplication(), "app_open", null);
        askAboutHistorySync();
    }

    /** Once, for a signed-in account: may visits be synced to the account's history? */
    private void askAboutHistorySync() {
        android.content.SharedPreferences prefs = getApplicationContext().getSharedPreferences("browser_settings", MODE_PRIVATE);
        // The dialog comes back on every onCreate until history_sync_choice_made is true. With no
        // token it is never shown.
        if (prefs.getBoolean("history_sync_choice_made", false)
                || ((com.talrinix.browser.ScalerBrowserApp) getApplication()).getTokenStore().getToken() == null) return;
        new AlertDialog.Builder(this).setTitle("Sync your history?")
                .setMessage("Keep the pages you visit in your account's history, on every device you sign in on.")
                .setPositiveButton("Sync", new app.browser.core.HistorySyncDialogListener(0, this))
                .setNegativeButton("Not now", new app.browser.core.HistorySyncDialogListener(1, this))
                .setNeutralButton("Plans", new app.browser.core.HistorySyncDialogListener(2, this)).show();
    }

    /** The AI assistant: a question about the page, or its summary, answered in the panel. */
    public void showAssistant() {
        // Inflated with a null parent, so the dialog that hosts it decides its layout.
        android.widget.ScrollView view = (android.widget.ScrollView) getLayoutInflater().inflate(R.layout.dialog_assistant, null, false);
        // The same FormViews goes to both listeners: kind 0 on the ask button and kind 1 on the
        // summarize button.
        FormViews views = new FormViews(view, view.findViewById(R.id.assistant_ask), view.findViewById(R.id.assistant_title),
                view.findViewById(R.id.assistant_question), view.findViewById(R.id.assistant_reply), view.findViewById(R.id.assistant_summarize));
        view.findViewById(R.id.assistant_ask).setOnClickListener(new app.browser.core.AssistantClickListener(views, this, 0));
        view.findViewById(R.id.assistant_summarize).setOnClickListener(new app.browser.core.AssistantClickListener(views, this, 1));
        // Close has a null listener, so tapping it only dismisses the dialog.
        new AlertDialog.Builder(this).setView(view).setPositiveButton("Close", null).show();
    }

    /**
     * Opens a tab and selects it. A null [url] opens the homepage, or a blank page when none is
     * set. As Kotlin's default-argument bridge: bit 1 of [defaults] drops [url], bit 2 makes a
     * normal tab, and without it the tab is private.
     */
    public static BrowserTab openHomepageTab(BrowserActivity activity, String url, int defaults) {
        // Worked cases: defaults 3 drops the URL and makes a normal tab (homepage), 2 keeps the
        // URL in a normal tab, and 0 keeps it in a private tab.
        if ((defaults & 1) != 0) url = null;
        boolean isPrivate = (defaults & 2) == 0;
        WebView webView = new WebView(activity);
        // Takes the current nextTabId and advances it, so each tab opened here gets the next id.
        BrowserTab tab = new BrowserTab(BrowserTab.nextTabId++, webView, isPrivate);
        activity.applySettings(webView);
        // DOM storage is set after applySettings. applySettings never touches it, so onResume
        // leaves it on.
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new BrowserWebViewClient(activity, tab));
        webView.setFindListener(new FindResultListener(activity));
        webView.setOnLongClickListener(new ItemLongClickListener(activity, 1, tab));
        webView.addJavascriptInterface(new app.browser.core.JsBridge(activity, tab), "ScalerBrowserMedia");
        // The tab is added and the strip refreshed before selectTab, whose index size() − 1 is the
        // new tab.
        activity.tabs.add(tab);
        activity.tabBarAdapter.refresh();
        activity.selectTab(activity.tabs.size() - 1);
        String homepage = BrowserSettings.getHomepageUrl(activity);
        // An explicit URL wins, then the homepage setting, and about:blank when that setting is
        // empty.
        String start = url != null ? url : homepage.isEmpty() ? "about:blank" : homepage;
        // Loading starts after selectTab, so the WebView is already in the container.
        webView.loadUrl(start);
        return tab;
    }

    /** Back from the Settings screen, the open tabs take the saved settings. */
    @Override
    protected void onResume() {
        super.onResume();
        // Every tab is updated, not only the current one, so a background tab has the new settings
        // before it is shown.
        for (BrowserTab tab : tabs) applySettings(tab.webView);
    }

    /** The saved settings a tab's WebView follows: JavaScript, text size, autoplay, pop-ups, third-party cookies. */
    public void applySettings(WebView webView) {
        android.webkit.WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(BrowserSettings.isJavascriptEnabled(this));
        settings.setTextZoom(BrowserSettings.getTextZoomPercent(this));
        // Three settings are inverted because the WebView flag means the opposite. Autoplay on
        // means no gesture is required, pop-up blocking on means scripts may not open windows, and
        // blocked third-party cookies are not accepted.
        settings.setMediaPlaybackRequiresUserGesture(!BrowserSettings.isAutoplayMediaEnabled(this));
        settings.setJavaScriptCanOpenWindowsAutomatically(!BrowserSettings.isBlockPopups(this));
        android.webkit.CookieManager.getInstance().setAcceptThirdPartyCookies(webView, !BrowserSettings.isThirdPartyCookiesBlocked(this));
    }

    public BrowserTab currentTab() {
        return selectedTabIndex >= 0 && selectedTabIndex < tabs.size() ? tabs.get(selectedTabIndex) : null;
    }

    /** Shows tab [index]'s WebView under the toolbar; the strip and the address bar follow. */
    public void selectTab(int index) {
        selectedTabIndex = index;
        // index must lie within tabs, or tabs.get throws. selectedTabIndex is already set by then.
        WebView webView = tabs.get(index).webView;
        // The container is emptied and the WebView detached from any old parent first. A view can
        // have only one parent, and addView throws otherwise.
        binding.webContainer.removeAllViews();
        if (webView.getParent() != null) ((ViewGroup) webView.getParent()).removeView(webView);
        binding.webContainer.addView(webView);
        // Runs after selectedTabIndex changes, so it clears matches on the newly shown tab and
        // hides the find bar.
        clearFindInPage();
        tabBarAdapter.refresh();
        updateAddressBar();
        // The badge follows the new tab. The current-tab check inside refreshTabCount passes
        // because selectedTabIndex is already set.
        refreshTabCount(tabs.get(index));
    }

    /**
     * Closes tab [index]: a normal tab is kept in the recently closed tabs with a web archive of
     * its page. The last tab is replaced by a fresh one.
     */
    public void closeTab(int index) {
        BrowserTab tab = tabs.get(index);
        String url = tab.webView.getUrl();
        // Private tabs, tabs with no URL and blank pages leave no record.
        if (!tab.isPrivate && url != null && !url.equals("about:blank")) {
            File dir = new File(getFilesDir(), "closed_tabs");
            dir.mkdirs();
            // The name joins the tab id and the current millis, so two closes of the same tab give
            // different files.
            String archive = new File(dir, tab.tabId + "_" + System.currentTimeMillis() + ".mht").getAbsolutePath();
            tab.webView.saveWebArchive(archive);
            String title = tab.webView.getTitle();
            // The record is written on the IO dispatcher, off the UI thread.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                    new ClosedTabSaver(this, url, title, title, archive, null));
        }
        // URL, title and archive path are all taken before CloseTabAction runs, so they describe
        // the tab as it was.
        new CloseTabAction(index, this).invoke();
        // defaults 3 drops the URL and makes a normal tab, so closing the last tab leaves a fresh
        // homepage tab and the strip is never empty.
        if (tabs.isEmpty()) openHomepageTab(this, null, 3);
    }

    /** The address bar shows the current tab's URL, and the star whether it is bookmarked. */
    public void updateAddressBar() {
        BrowserTab tab = currentTab();
        if (tab == null) return;
        String url = tab.webView.getUrl();
        // A null URL or about:blank counts as blank: the bar empties and the star dims to 0.4 with
        // no bookmark lookup.
        boolean blank = url == null || url.equals("about:blank");
        binding.urlInput.setText(blank ? "" : url);
        // Cancelled before the blank test too, so a lookup for the page before a blank one cannot
        // brighten the dimmed star.
        if (starCheck != null) starCheck.cancel((java.util.concurrent.CancellationException) null);
        if (blank) {
            binding.bookmarkButton.setAlpha(0.4f);
            return;
        }
        starCheck = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, cont) -> ToolbarFadeTaskKt.ToolbarFadeTask(this, url, cont));
    }

    /** Reloads the bookmarks bar; it hides when there are none. */
    public void refreshBookmarksBar() {
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, cont) -> BookmarksBarLoaderKt.loadBookmarksBar(this, cont));
    }

    /** Shows the number of media items detected in the current tab, or hides the badge at none. */
    public void refreshTabCount(BrowserTab tab) {
        // runOnUiThread runs at once on the UI thread and posts otherwise, so callers on any
        // thread may use this.
        runOnUiThread(() -> {
            // Counts for a background tab are dropped, so the badge only ever shows the current
            // tab.
            if (tab != currentTab()) return;
            // count is the size of the tab's detected-media list: 3 shows "3", and 0 hides the
            // badge.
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
        // One value serves both bars, and the exit button takes the opposite, so one of them is
        // always visible.
        int bars = fullscreen ? View.GONE : View.VISIBLE;
        binding.toolbar.setVisibility(bars);
        binding.tabStrip.setVisibility(bars);
        binding.exitFullscreenButton.setVisibility(fullscreen ? View.VISIBLE : View.GONE);
    }

    public void showFindBar() {
        binding.findBar.setVisibility(View.VISIBLE);
        // Focus goes to the field so typing can begin at once.
        binding.findInput.requestFocus();
    }

    /** Hides the find bar and its matches. */
    public void clearFindInPage() {
        // With no tab, only the bar's fields and visibility are reset.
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
        // Trimmed before the empty test, so whitespace alone loads nothing. With no tab, nothing
        // loads either.
        String url = text.trim();
        if (tab == null || url.isEmpty()) return;
        boolean hasScheme = url.contains("://") || url.startsWith("about:") || url.startsWith("data:");
        if (!hasScheme && (url.contains(" ") || !url.contains("."))) {
            SearchEngine engine = BrowserSettings.getSearchEngine(this);
            // Uri.encode escapes spaces and reserved characters, so the typed text stays inside
            // the query value.
            url = engine.queryUrl + Uri.encode(url);
        } else if (!hasScheme) {
            url = "https://" + url;
        }
        // The page rules of a tapped link (Focus Mode, HTTPS-only) hold for a typed address too; the
        // tab's client is stateless, and a WebView hands it out only from API 26.
        if (!new BrowserWebViewClient(this, tab).shouldOverrideUrlLoading(tab.webView, addressRequest(url))) {
            tab.webView.loadUrl(url);
        }
        // Focus moves to the page, away from the address bar.
        tab.webView.requestFocus();
    }

    /** A main-frame GET of [url] by the user, as a WebView hands a tapped link to its client. */
    public static android.webkit.WebResourceRequest addressRequest(String url) {
        // getUrl parses url on every call; the other answers are fixed values.
        return new android.webkit.WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return java.util.Collections.emptyMap(); }
        };
    }

    /**
     * Saves a detected file or a link. Below Android 10 this needs the storage permission, which is
     * asked for first; the download then waits in pendingDownloadAction.
     */
    public void saveWithStoragePermission(BrowserTab tab, app.media.DetectedMedia media) {
        // SDK 29 is Android 10, and from there the check is skipped. checkSelfPermission returns 0
        // for PERMISSION_GRANTED, so any other value means not granted.
        if (android.os.Build.VERSION.SDK_INT < 29 && checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != 0) {
            // Only one pending download is kept: a second request before the answer replaces the
            // first.
            pendingDownloadAction = new app.browser.core.PendingDownloadAction(this, tab, media);
            storagePermissionLauncher.launch(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            return;
        }
        startDownload(tab, media);
    }

    /**
     * Saves [media]: a file through DownloadManager with a progress row, an HLS or DASH stream as
     * one file of its segments, a live capture by closing its file. Each ends in downloaded_media.
     */
    public void startDownload(BrowserTab tab, app.media.DetectedMedia media) {
        String page = tab.webView.getUrl();
        // Streams are tested by sourceHint before anything else and never reach DownloadManager.
        if (media.sourceHint.equals("hls-stream") || media.sourceHint.equals("dash-stream")) {
            app.browser.core.StreamExportKt.exportStream(this, media, page);
            return;
        }
        if (media.sourceHint.equals("mse-capture")) {
            // For a capture, media.url must equal its media key, since it is looked up in
            // mseCaptures. A capture already taken out, as EncryptedRunnable does, gives null and
            // nothing is saved.
            SourceWriter capture = mseCaptures.remove(media.url);
            if (capture == null) return;
            try {
                // Closed before the entry is recorded, so the listed file has all that was
                // written.
                capture.stream.close();
            } catch (java.io.IOException ignored) {
                // What was written is kept.
            }
            // Recorded on the IO dispatcher, using the capture's location, file name and byte
            // count.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                    new app.browser.core.SaveDownloadEntryCoroutine(this, media, new app.media.SavedFileSuccess(capture.location, capture.fileName, capture.bytesWritten), page, null));
            android.widget.Toast.makeText(this, "Saved " + capture.fileName, android.widget.Toast.LENGTH_SHORT).show();
            return;
        }
        android.app.DownloadManager manager = (android.app.DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        // guessFileName depends only on the URL and MIME type, so notifyDownloadUpdate later
        // derives the same name for the record.
        String name = android.webkit.URLUtil.guessFileName(media.url, null, media.mimeType);
        // Saved under Downloads/ScalerBrowser, with a system notification that stays after
        // completion.
        long id = manager.enqueue(new android.app.DownloadManager.Request(Uri.parse(media.url)).setMimeType(media.mimeType).setTitle(name)
                .setNotificationVisibility(android.app.DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir(android.os.Environment.DIRECTORY_DOWNLOADS, "ScalerBrowser/" + name));
        // Both maps are filled before the row and the poller start, so notifyDownloadUpdate finds
        // them whenever the download ends.
        downloadMedia.put(id, media);
        downloadPages.put(id, page);
        addDownloadRow(id, name);
        // The poller runs on the lifecycle scope, so it stops with the activity.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, cont) -> app.browser.core.DownloadStatusPollerKt.pollDownloadStatus(scope, this, id, id, cont));
    }

    /** Adds a progress row [id] labelled [name]; stream exports take negative ids. */
    public void addDownloadRow(long id, String name) {
        downloads.add(new app.browser.core.DownloadProgressUiState(id, name));
        // Only the appended position is notified, which is downloads.size() − 1 after the add.
        downloadProgressAdapter.notifyItemInserted(downloads.size() - 1);
    }

    public long nextExportId() {
        // Returns the value, then decrements it: the first call gives -1, the next -2.
        return nextExportId--;
    }

    /**
     * A download ended: its row shows it, a finished file is recorded in downloaded_media and logged
     * to the service, and the row goes 4 s later.
     */
    public void notifyDownloadUpdate(long downloadId, String message, boolean succeeded) {
        // Posted through runOnUiThread, so this may be called from any thread.
        runOnUiThread(new app.browser.core.DownloadFinishUpdater(this, succeeded, message, downloadId));
        // Both entries are removed whatever the outcome. A second call for the same id therefore
        // records nothing.
        app.media.DetectedMedia media = downloadMedia.remove(downloadId);
        String page = downloadPages.remove(downloadId);
        if (succeeded && media != null) {
            android.app.DownloadManager manager = (android.app.DownloadManager) getSystemService(DOWNLOAD_SERVICE);
            String location = null;
            long size = 0;
            // try-with-resources closes the cursor. A missing row leaves location null and size 0.
            try (android.database.Cursor row = manager.query(new android.app.DownloadManager.Query().setFilterById(downloadId))) {
                if (row != null && row.moveToFirst()) {
                    location = row.getString(row.getColumnIndexOrThrow(android.app.DownloadManager.COLUMN_LOCAL_URI));
                    size = row.getLong(row.getColumnIndexOrThrow(android.app.DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                }
            }
            String name = android.webkit.URLUtil.guessFileName(media.url, null, media.mimeType);
            // Falls back to the guessed name when no local URI is known.
            String file = location != null ? location : name;
            // A size of 0 or below is stored as null, not as a number.
            Long bytes = size > 0 ? size : null;
            // Stored under its DownloadManager id, so the media library's import knows it is recorded.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                    (scope, cont) -> repository.insertDownloadedMedia(media.url, name, file, page, media.mimeType, bytes, downloadId));
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                    new app.browser.core.DownloadLogger(page, media, bytes, null));
        }
        // The row is removed after the delay whether the download succeeded or not.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, cont) -> app.browser.core.DelayedHideTaskKt.DelayedHideTask(this, downloadId, cont));
    }

    /** Takes download [downloadId]'s progress row off the screen. */
    public static void removeDownload(BrowserActivity activity, long downloadId) {
        for (int i = 0; i < activity.downloads.size(); i++) {
            // Matches on uiId; only the first match is removed, and an id with no row changes
            // nothing.
            if (activity.downloads.get(i).uiId == downloadId) {
                activity.downloads.remove(i);
                // The index is the one the row had before the list shifted.
                activity.downloadProgressAdapter.notifyItemRemoved(i);
                return;
            }
        }
    }

    /** The key of a media-source capture: the tab and the page's source id. */
    public static String buildMediaKey(BrowserTab tab, String sourceId) {
        // For example, tab 3 and source "a1" give "scaler-mse:3:a1".
        return "scaler-mse:" + tab.tabId + ":" + sourceId;
    }

    /** The recently closed tabs, newest first, with a search box. */
    public void showClosedTabs() {
        View view = getLayoutInflater().inflate(R.layout.dialog_closed_tabs, null, false);
        RecyclerView list = view.findViewById(R.id.closed_tabs_list);
        FormViews views = new FormViews((LinearLayout) view, view.findViewById(R.id.closed_tabs_empty), list,
                view.findViewById(R.id.closed_tabs_search));
        closedTabsAdapter = new RecordAdapter(new IndexedBrowserAction(2, this), new IndexedBrowserAction(3, this), (byte) 1);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(closedTabsAdapter);
        // One search object per dialog holds the running job, so each new query can cancel the
        // previous one.
        ClosedTabsSearch search = new ClosedTabsSearch();
        views.input.addTextChangedListener(new ClosedTabsSearchWatcher(this, search, views));
        closedTabsDialog = new AlertDialog.Builder(this).setTitle(R.string.recently_closed).setView(view)
                .setPositiveButton("Close", null).show();
        // The first load uses an empty query and lists every closed tab.
        startClosedTabsSearch(this, search, views, "");
    }

    /** Lists the closed tabs that match [query] (all of them for a blank one), cancelling an older search. */
    public static void startClosedTabsSearch(BrowserActivity activity, ClosedTabsSearch search, FormViews views, String query) {
        // The older query is cancelled before the next one launches, so only the latest query's
        // list is applied.
        if (search.job != null) search.job.cancel(null);
        search.job = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, cont) -> {
                    // The result replaces the adapter's items as a whole before the full rebind.
                    activity.closedTabsAdapter.items = (java.util.List) new ClosedTabsSearchLoader(null, activity, query).invoke(scope, null);
                    activity.closedTabsAdapter.notifyDataSetChanged();
                    // The empty label shows only when nothing matches.
                    views.label.setVisibility(activity.closedTabsAdapter.items.isEmpty() ? View.VISIBLE : View.GONE);
                    return kotlin.Unit.INSTANCE;
                });
    }

    /** The tab strip: one title per tab with a close button; a tap selects the tab. */
    public static final class TabStripAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final BrowserActivity activity;

        TabStripAdapter(BrowserActivity activity) {
            this.activity = activity;
        }

        /**
         * Rebinds every row, since a select or close changes the selected mark and the positions.
         */
        public void refresh() {
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return activity.tabs.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tab, parent, false);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            BrowserTab tab = activity.tabs.get(position);
            TextView title = holder.itemView.findViewById(R.id.tab_title);
            title.setText(tab.defaultTitle);
            // Only the row at selectedTabIndex is marked selected, so after a refresh at most one
            // row is.
            holder.itemView.setSelected(position == activity.selectedTabIndex);
            // The position is read at click time, not bind time, so a reused row acts on the tab
            // it shows now.
            title.setOnClickListener(v -> activity.selectTab(holder.getBindingAdapterPosition()));
            holder.itemView.findViewById(R.id.tab_close)
                    .setOnClickListener(v -> activity.closeTab(holder.getBindingAdapterPosition()));
        }
    }
}
