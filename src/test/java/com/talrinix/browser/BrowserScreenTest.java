/*
 * Checks BrowserActivity's tab switching, find-in-page bar and navigation rules, each test
 * starting a fresh resumed activity. The assertions read the activity's own fields, such as tabs,
 * tabBarAdapter and binding, together with the shadow WebView's record of its last loadUrl or
 * loadData call. They therefore check what the activity asked the WebView to do, not a fetched
 * page. Settings are written straight into SharedPreferences just before navigating, which shows
 * that the activity reads them on each navigation.
 */
package com.talrinix.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talrinix.browser.ui.BrowserActivity;

import app.browser.core.BrowserTab;
import app.browser.core.FindResultListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BrowserScreenTest extends TestService {
    private static BrowserActivity start() {
        return Robolectric.buildActivity(BrowserActivity.class).setup().get();
    }

    @Test
    public void openSwitchAndCloseTabs() {
        BrowserActivity activity = start();
        BrowserTab first = activity.currentTab();
        first.webView.loadUrl("https://one.example/");
        // The new tab becomes the current one and takes the place of the first tab's WebView in
        // the container.
        BrowserTab second = BrowserActivity.openHomepageTab(activity, "https://two.example/", 2);
        assertEquals(2, activity.tabs.size());
        assertEquals(2, activity.tabBarAdapter.getItemCount());
        assertEquals(second, activity.currentTab());
        // The container shows only the current tab's WebView, at child index 0.
        assertEquals(second.webView, activity.binding.webContainer.getChildAt(0));

        activity.selectTab(0);
        assertEquals(first.webView, activity.binding.webContainer.getChildAt(0));
        // Selecting a tab puts that tab's loaded URL back into the address bar.
        assertEquals("https://one.example/", activity.binding.urlInput.getText().toString());

        // Closing tab 0 while it is current moves the selection to the remaining tab, which is now
        // at index 0.
        activity.closeTab(0);
        assertEquals(1, activity.tabs.size());
        assertEquals(second, activity.currentTab());
        assertEquals(second.webView, activity.binding.webContainer.getChildAt(0));
        assertEquals("https://two.example/", activity.binding.urlInput.getText().toString());
    }

    @Test
    public void findInPageShowsMatchesAndClearingHidesTheBar() {
        BrowserActivity activity = start();
        activity.binding.findBar.setVisibility(View.VISIBLE);
        // The arguments follow WebView.FindListener: a zero-based active match, the match count
        // and a done flag. So 1 of 4 is shown as "2/4", while 0 of 0 is shown as "0/0", not "1/0".
        new FindResultListener(activity).onFindResultReceived(1, 4, true);
        assertEquals("2/4", activity.binding.findCount.getText().toString());
        new FindResultListener(activity).onFindResultReceived(0, 0, true);
        assertEquals("0/0", activity.binding.findCount.getText().toString());
        activity.clearFindInPage();
        assertEquals(View.GONE, activity.binding.findBar.getVisibility());
    }

    @Test
    public void pageRules() {
        BrowserActivity activity = start();
        BrowserTab tab = activity.currentTab();
        WebView view = tab.webView;
        WebViewClient client = shadowOf(view).getWebViewClient();
        Context settings = activity.getApplicationContext();

        settings.getSharedPreferences("browser_settings", 0).edit()
                .putBoolean("focus_mode_enabled", true).putString("focus_mode_blocklist", "Video.example, ").commit();
        // Typed in the address bar: the rules of a tapped link.
        activity.navigateTo("www.video.example/watch");
        // A blocked address loads an in-page message through loadData instead of the URL.
        assertTrue(shadowOf(view).getLastLoadData().data.contains("Blocked by Focus Mode"));
        activity.navigateTo("http://news.example/");
        // A host not on the list loads unchanged and keeps http, because HTTPS-only mode is still
        // off.
        assertEquals("http://news.example/", shadowOf(view).getLastLoadedUrl());

        settings.getSharedPreferences("browser_settings", 0).edit().putBoolean("https_only_mode", true).commit();
        // With https_only_mode on, only the scheme is upgraded; the path and query "/a?b=1" are
        // kept.
        activity.navigateTo("http://news.example/a?b=1");
        assertEquals("https://news.example/a?b=1", shadowOf(view).getLastLoadedUrl());

        // The client is called directly, as the WebView would call it for a subresource. A
        // non-null text/plain response replaces the request, and null lets the WebView load it
        // normally.
        WebResourceResponse blocked = client.shouldInterceptRequest(view, BrowserActivity.addressRequest("https://x.doubleclick.net/ad.js"));
        assertNotNull(blocked);
        assertEquals("text/plain", blocked.getMimeType());
        // The ad-block switch is read on each request, so turning it off takes effect at once
        // without recreating the activity.
        activity.getSharedPreferences("adblock_prefs", 0).edit().putBoolean("enabled", false).commit();
        assertNull(client.shouldInterceptRequest(view, BrowserActivity.addressRequest("https://x.doubleclick.net/ad.js")));
    }
}
