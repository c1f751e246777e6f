/*
 * One click listener class serves several toolbar and find-bar buttons of the browser activity.
 * The integer kind chosen at construction picks which action onClick performs. Most actions go
 * through the activity's current tab and its WebView, and quietly do nothing when there is no tab.
 * Kinds 0 to 9 hide the find bar, step through find results, leave fullscreen, clear find-in-page,
 * navigate back or forward, show the overflow menu, scan the page for media, and start a coroutine
 * with the tab's titles. Any other kind opens the homepage tab.
 */
package app.browser.core;

import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupMenu;

import androidx.lifecycle.LifecycleOwnerKt;

import com.talrinix.browser.R;
import com.talrinix.browser.ui.BrowserActivity;

import app.ui.BrowserBinding;
import kotlinx.coroutines.BuildersKt;
import kotlin.jvm.internal.Intrinsics;

public final class BrowserToolbarClickListener implements View.OnClickListener {
    /**
     * Selects the action in onClick. Values 0 to 9 have their own cases, and every other value
     * falls through to opening the homepage tab.
     */
    public final int kind;
    public final BrowserActivity activity;

    public BrowserToolbarClickListener(int i, BrowserActivity browserActivity) {
        this.kind = i;
        this.activity = browserActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        BrowserActivity browserActivity = this.activity;
        switch (kind) {
            case 0:
                int options = BrowserActivity.DEFAULT_OPTIONS;
                Intrinsics.checkNotNullParameter(browserActivity, "this$0");
                BrowserBinding browserBinding = browserActivity.binding;
                if (browserBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // 8 is View.GONE, which hides the bar and removes it from layout. The binding must
                // be initialised before this listener fires, or an uninitialised-property
                // exception is thrown.
                browserBinding.findBar.setVisibility(8);
                return;
            case 1:
                int options2 = BrowserActivity.DEFAULT_OPTIONS;
                Intrinsics.checkNotNullParameter(browserActivity, "this$0");
                BrowserTab tab = browserActivity.currentTab();
                if (tab != null) {
                    WebView webView = tab.webView;
                    if (webView != null) {
                        // findNext(true) moves to the next match of the search started by
                        // findAllAsync in the find field; case 2 passes false to move to the
                        // previous match.
                        webView.findNext(true);
                    }
                    return;
                }
                return;
            case 2:
                int options3 = BrowserActivity.DEFAULT_OPTIONS;
                Intrinsics.checkNotNullParameter(browserActivity, "this$0");
                BrowserTab tab2 = browserActivity.currentTab();
                if (tab2 != null) {
                    WebView webView2 = tab2.webView;
                    if (webView2 != null) {
                        webView2.findNext(false);
                    }
                    return;
                }
                return;
            case 3:
                int options4 = BrowserActivity.DEFAULT_OPTIONS;
                Intrinsics.checkNotNullParameter(browserActivity, "this$0");
                browserActivity.setFullscreen(false);
                return;
            case 4:
                int options5 = BrowserActivity.DEFAULT_OPTIONS;
                Intrinsics.checkNotNullParameter(browserActivity, "this$0");
                browserActivity.clearFindInPage();
                return;
            case 5:
                int options6 = BrowserActivity.DEFAULT_OPTIONS;
                Intrinsics.checkNotNullParameter(browserActivity, "this$0");
                BrowserTab tab3 = browserActivity.currentTab();
                if (tab3 != null) {
                    WebView webView3 = tab3.webView;
                    // Checking canGoBack first turns the click into a no-op on the first history
                    // entry; case 6 does the same with canGoForward.
                    if (webView3 != null && webView3.canGoBack()) {
                        webView3.goBack();
                        return;
                    }
                    return;
                }
                return;
            case 6:
                int options7 = BrowserActivity.DEFAULT_OPTIONS;
                Intrinsics.checkNotNullParameter(browserActivity, "this$0");
                BrowserTab tab4 = browserActivity.currentTab();
                if (tab4 != null) {
                    WebView webView4 = tab4.webView;
                    if (webView4 != null && webView4.canGoForward()) {
                        webView4.goForward();
                        return;
                    }
                    return;
                }
                return;
            case 7:
                int options8 = BrowserActivity.DEFAULT_OPTIONS;
                // The popup is anchored to the clicked view, so a null view fails here with an
                // exception.
                Intrinsics.checkNotNull(view);
                PopupMenu popupMenu = new PopupMenu(browserActivity, view);
                popupMenu.getMenuInflater().inflate(R.menu.browser_overflow_menu, popupMenu.getMenu());
                // Each checkable item is synced with current state before the menu shows. Ad
                // blocking reads "enabled" from adblock_prefs and counts as on when the key was
                // never written.
                popupMenu.getMenu().findItem(R.id.menu_ad_block).setChecked(browserActivity.getSharedPreferences("adblock_prefs", 0).getBoolean("enabled", true));
                MenuItem findItem2 = popupMenu.getMenu().findItem(R.id.menu_incognito);
                BrowserTab tab5 = browserActivity.currentTab();
                // Incognito is shown checked only when a current tab exists and is marked private.
                findItem2.setChecked(tab5 != null ? tab5.isPrivate : false);
                // Focus mode defaults to off when unset. On the next line, the scan item is
                // visible only while developer_mode_enabled is true in browser_settings.
                popupMenu.getMenu().findItem(R.id.menu_focus_mode).setChecked(browserActivity.getApplicationContext().getSharedPreferences("browser_settings", 0).getBoolean("focus_mode_enabled", false));
                popupMenu.getMenu().findItem(R.id.menu_scan_gemini).setVisible(browserActivity.getApplicationContext().getSharedPreferences("browser_settings", 0).getBoolean("developer_mode_enabled", false));
                // Item selections are handled by OverflowMenuClickListener, which gets the same
                // activity.
                popupMenu.setOnMenuItemClickListener(new OverflowMenuClickListener(browserActivity));
                popupMenu.show();
                return;
            case 8:
                int options9 = BrowserActivity.DEFAULT_OPTIONS;
                BrowserTab tab7 = browserActivity.currentTab();
                if (tab7 != null) {
                    // The script collects resolved URLs from video, audio and source elements. It
                    // recurses into iframes it can read and skips cross-origin ones, then drops
                    // duplicates and empty strings. The list is reported through a page-side
                    // bridge object only when that object exists and the list is non-empty. A
                    // window flag installs a MutationObserver once per page, watching child lists
                    // and src attributes and rerunning the report 300 ms after the last mutation
                    // of a burst. CacheScanCallback receives the script's return value.
                    tab7.webView.evaluateJavascript("\n            (function() {\n                function resolve(u) {\n                    try { return new URL(u, document.baseURI).href; } catch (e) { return null; }\n                }\n                function scanDoc(doc, out) {\n                    try {\n                        doc.querySelectorAll('video, audio').forEach(function(el) {\n                            if (el.currentSrc) { var r = resolve(el.currentSrc); if (r) out.push(r); }\n                            if (el.src) { var r2 = resolve(el.src); if (r2) out.push(r2); }\n                            el.querySelectorAll('source').forEach(function(s) {\n                                if (s.src) { var r3 = resolve(s.src); if (r3) out.push(r3); }\n                            });\n                        });\n                        doc.querySelectorAll('iframe').forEach(function(f) {\n                            try {\n                                if (f.contentDocument) scanDoc(f.contentDocument, out);\n                            } catch (e) { /* cross-origin iframe — cannot be read, expected */ }\n                        });\n                    } catch (e) {}\n                }\n                function report() {\n                    var urls = [];\n                    scanDoc(document, urls);\n                    var unique = Array.from(new Set(urls)).filter(function(u) { return u && u.length > 0; });\n                    if (window.ScalerBrowserMedia && unique.length > 0) {\n                        window.ScalerBrowserMedia.onScanResult(JSON.stringify(unique));\n                    }\n                }\n                report();\n                if (!window.__scalerBrowserObserverInstalled) {\n                    window.__scalerBrowserObserverInstalled = true;\n                    // PERFORMANCE FIX: this used to call report() synchronously on every single\n                    // mutation batch with no throttling at all — on a DOM-churny page (live\n                    // feeds, chat apps, canvas-heavy dashboards) that could fire dozens of times\n                    // per second, each doing a full querySelectorAll + iframe walk, competing\n                    // with the page's own scripts for main-thread time and visibly slowing\n                    // browsing down. Debounced to collapse rapid-fire mutation bursts into a\n                    // single report() call ~300ms after the DOM settles, instead of one per burst.\n                    var debounceTimer = null;\n                    var observer = new MutationObserver(function() {\n                        if (debounceTimer) clearTimeout(debounceTimer);\n                        debounceTimer = setTimeout(function() { debounceTimer = null; report(); }, 300);\n                    });\n                    observer.observe(document.documentElement, { childList: true, subtree: true, attributes: true, attributeFilter: ['src'] });\n                }\n            })();\n        ", new CacheScanCallback(tab7, browserActivity));
                    return;
                }
                return;
            case 9:
                int options10 = BrowserActivity.DEFAULT_OPTIONS;
                BrowserTab tab8 = browserActivity.currentTab();
                if (tab8 != null) {
                    // Nothing happens when the current tab has no title. Otherwise the title and
                    // defaultTitle go to OpenUrlCoroutine on the activity's lifecycle scope.
                    String str = tab8.title;
                    if (str != null) {
                        String str2 = tab8.defaultTitle;
                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(browserActivity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new OpenUrlCoroutine(browserActivity, str, str2, null));
                        return;
                    }
                    return;
                }
                return;
            default:
                int options11 = BrowserActivity.DEFAULT_OPTIONS;
                // Fallback for every kind not matched by the cases above.
                BrowserActivity.openHomepageTab(browserActivity, null, 3);
                return;
        }
    }
}
