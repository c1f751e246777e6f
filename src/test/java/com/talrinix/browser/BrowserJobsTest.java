/*
 * Exercises the browser screen's toolbar, popup menu, link long-press dialog, bookmark star and
 * bar, history recording and closed-tab list. Shadows play the user's taps and the page loads.
 * Database effects are read back with the inherited rows helper and awaited, since they arrive
 * after the action that caused them. The closed-tab test also seeds the table directly to check
 * that it is trimmed to 200 entries.
 */
package com.talrinix.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import com.talrinix.browser.media.ScalerCodecActivity;
import com.talrinix.browser.ui.BookmarksHistoryActivity;
import com.talrinix.browser.ui.BrowserActivity;
import com.talrinix.browser.ui.DeveloperConsoleActivity;
import com.talrinix.browser.ui.MediaLibraryActivity;
import com.talrinix.browser.ui.SettingsActivity;
import com.talrinix.browser.ui.WifiChannelAnalyzerActivity;

import app.browser.core.BrowserTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowWebView;

/** The browser screen's toolbar, menu, link menu, bookmarks, history and closed tabs. */
@RunWith(RobolectricTestRunner.class)
public class BrowserJobsTest extends TestService {
    private static BrowserActivity start() {
        return Robolectric.buildActivity(BrowserActivity.class).setup().get();
    }

    /** Loads [url] in [tab] as a finished page: the WebView's URL and its client's onPageFinished. */
    private static void visit(BrowserTab tab, String url) {
        // Both steps are needed: loadUrl sets the URL the view reports, and onPageFinished runs
        // the client's finished-page handling on it.
        tab.webView.loadUrl(url);
        shadowOf(tab.webView).getWebViewClient().onPageFinished(tab.webView, url);
    }

    private static void menu(BrowserActivity activity, int itemId) {
        activity.binding.menuButton.performClick();
        // The menu's click listener is called for the item directly rather than through a tap.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
    }

    @Test
    public void backAndForwardWalkTheTabsHistory() {
        BrowserActivity activity = start();
        WebView view = activity.currentTab().webView;
        // While canGoBack is false the button must not call goBack; once it is true, one click
        // calls it once.
        activity.binding.backButton.performClick();
        assertEquals(0, shadowOf(view).getGoBackInvocations());
        shadowOf(view).setCanGoBack(true);
        activity.binding.backButton.performClick();
        assertEquals(1, shadowOf(view).getGoBackInvocations());
        // There is nothing ahead, so forward must not call goForward.
        activity.binding.forwardButton.performClick();
        assertEquals(0, shadowOf(view).getGoForwardInvocations());
    }

    @Test
    public void menuTogglesSwitchesAndOpensEachScreen() {
        BrowserActivity activity = start();
        Context app = activity.getApplicationContext();
        menu(activity, R.id.menu_ad_block);
        // The defaults passed to getBoolean are the opposite of the expected values, so each check
        // fails unless the tap really wrote its key.
        assertFalse(activity.getSharedPreferences("adblock_prefs", 0).getBoolean("enabled", true));
        menu(activity, R.id.menu_focus_mode);
        assertTrue(app.getSharedPreferences("browser_settings", 0).getBoolean("focus_mode_enabled", false));
        menu(activity, R.id.menu_incognito);
        // Incognito adds a second tab and makes that private tab current.
        assertEquals(2, activity.tabs.size());
        assertTrue(activity.currentTab().isPrivate);

        // Items and screens pair up by index, and each tap must start exactly that activity.
        int[] items = {R.id.menu_media_library, R.id.menu_developer_console, R.id.menu_wifi_analyzer, R.id.menu_settings, R.id.menu_scaler_codec};
        Class<?>[] screens = {MediaLibraryActivity.class, DeveloperConsoleActivity.class, WifiChannelAnalyzerActivity.class, SettingsActivity.class, ScalerCodecActivity.class};
        for (int i = 0; i < items.length; i++) {
            menu(activity, items[i]);
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        menu(activity, R.id.menu_bookmarks_history);
        // Bookmarks and history are started for a result, unlike the other screens.
        assertEquals(BookmarksHistoryActivity.class.getName(), shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
        menu(activity, R.id.menu_find);
        assertEquals(View.VISIBLE, activity.binding.findBar.getVisibility());
    }

    @Test
    public void linkLongPressOpensTheLinkInANewTabAndCopiesIt() {
        BrowserActivity activity = start();
        WebView view = activity.currentTab().webView;
        // The hit test tells the long-press handler it is on a link with this URL; item 0 opens it
        // in a new tab that becomes current.
        shadowOf(view).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, "https://news.example/story"));
        shadowOf(view).getOnLongClickListener().onLongClick(view);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(2, activity.tabs.size());
        assertEquals("https://news.example/story", shadowOf(activity.currentTab().webView).getLastLoadedUrl());

        // The first view is long-pressed again although it is no longer current; item 1 copies the
        // URL and shows a toast.
        shadowOf(view).getOnLongClickListener().onLongClick(view);
        assertEquals("Copy link", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()[1].toString());
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("Link copied", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://news.example/story", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void theStarBookmarksThePageAndASecondTapRemovesIt() {
        BrowserActivity activity = start();
        visit(activity.currentTab(), "https://docs.example/guide");
        activity.binding.bookmarkButton.performClick();
        // The star is fully opaque while the page is bookmarked and drops to 0.4 alpha when it is
        // not.
        await(() -> rows("bookmarks", "url").contains("https://docs.example/guide") && activity.binding.bookmarkButton.getAlpha() == 1.0f);
        activity.binding.bookmarkButton.performClick();
        await(() -> rows("bookmarks", "url").isEmpty() && activity.binding.bookmarkButton.getAlpha() == 0.4f);
    }

    @Test
    public void bookmarksBarListsOpensRenamesAndRemoves() {
        BrowserActivity activity = start();
        visit(activity.currentTab(), "https://one.example/");
        activity.binding.bookmarkButton.performClick();
        await(() -> activity.bookmarksBarAdapter.getItemCount() == 1);
        RecyclerView bar = activity.binding.bookmarksBar;
        assertEquals(View.VISIBLE, bar.getVisibility());
        // Measuring and laying out by hand makes the RecyclerView create its child views, which
        // getChildAt needs.
        bar.measure(0, 0);
        bar.layout(0, 0, 1000, 200);
        View chip = bar.getChildAt(0);
        // Moving to another page first shows that the chip's load comes from the bookmark and not
        // from the page already shown.
        visit(activity.currentTab(), "https://elsewhere.example/");
        chip.performClick();
        assertEquals("https://one.example/", shadowOf(activity.currentTab().webView).getLastLoadedUrl());

        chip.performLongClick();
        // Item 0 renames the bookmark, and the title is stored trimmed, so "  One  " becomes
        // "One".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
        ((android.widget.EditText) shadowOf(rename).getView()).setText("  One  ");
        rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> rows("bookmarks", "title").contains("One"));

        chip.performLongClick();
        // Item 1 asks for confirmation, and accepting it removes the row and hides the empty bar.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> rows("bookmarks", "url").isEmpty() && bar.getVisibility() == View.GONE);
    }

    @Test
    public void visitsAreRecordedInNormalTabsOnlyAndSyncedWhenOn() throws Exception {
        signIn("ada@example.org", "lovelace-1843");
        BrowserActivity activity = start();
        // The preference is set after the screen starts, yet the visit must still sync, so the
        // setting has to be read at visit time.
        activity.getApplicationContext().getSharedPreferences("browser_settings", 0).edit().putBoolean("history_sync_enabled", true).commit();
        visit(activity.currentTab(), "https://read.example/a");
        await(() -> rows("history", "url").contains("https://read.example/a"));
        await(() -> stub().accounts.get("ada@example.org").history.stream()
                .anyMatch(e -> e.get("url").getAsString().equals("https://read.example/a")));

        BrowserTab privateTab = BrowserActivity.openHomepageTab(activity, null, 1);
        visit(privateTab, "https://secret.example/");
        // A normal visit afterwards, plus the waits and the sleep, gives a private visit time to
        // be written, so its absence means it was never recorded.
        visit(activity.currentTab(), "about:blank");
        await(() -> true);
        Thread.sleep(200);
        await(() -> true);
        assertFalse(rows("history", "url").contains("https://secret.example/"));
    }

    @Test
    public void closedTabsAreListedSearchedReopenedAndKeptToTwoHundred() throws Exception {
        BrowserActivity activity = start();
        visit(activity.currentTab(), "https://cats.example/");
        BrowserTab second = BrowserActivity.openHomepageTab(activity, "https://dogs.example/", 2);
        visit(second, "https://dogs.example/");
        // After the first close the second tab moves to index 0, so two closeTab(0) calls close
        // both tabs, cats first.
        activity.closeTab(0);
        activity.closeTab(0);
        await(() -> rows("closed_tabs", "url").size() == 2);

        activity.showClosedTabs();
        await(() -> activity.closedTabsAdapter.getItemCount() == 2);
        // The newest closed tab is listed first, and dogs was closed after cats.
        assertEquals("https://dogs.example/", ((browser.data.ClosedTabEntry) activity.closedTabsAdapter.items.get(0)).url);
        android.widget.EditText search = activity.closedTabsDialog.findViewById(R.id.closed_tabs_search);
        search.setText("cats");
        await(() -> activity.closedTabsAdapter.getItemCount() == 1);

        RecyclerView list = activity.closedTabsDialog.findViewById(R.id.closed_tabs_list);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        // Reopening loads the entry in the current tab and deletes its row, leaving only dogs.
        list.getChildAt(0).performClick();
        assertEquals("https://cats.example/", shadowOf(activity.currentTab().webView).getLastLoadedUrl());
        await(() -> rows("closed_tabs", "url").equals(java.util.List.of("https://dogs.example/")));
        // With its web archive on disk (a WebView writes it as the tab closes), a tab reopens from it.
        String archive = rows("closed_tabs", "archive_file_path").get(0);
        java.nio.file.Files.write(java.nio.file.Path.of(archive), "<html>dogs</html>".getBytes());
        activity.showClosedTabs();
        await(() -> activity.closedTabsAdapter.getItemCount() == 1);
        RecyclerView again = activity.closedTabsDialog.findViewById(R.id.closed_tabs_list);
        again.measure(0, 0);
        again.layout(0, 0, 1000, 1000);
        again.getChildAt(0).performClick();
        assertEquals("file://" + archive, shadowOf(activity.currentTab().webView).getLastLoadedUrl());
        await(() -> rows("closed_tabs", "url").isEmpty());

        browser.data.BrowserDatabaseHelper db = (browser.data.BrowserDatabaseHelper) activity.repository.secondary;
        // Rows go in directly with closed_at 0 to 199, which makes old0 the oldest.
        for (int i = 0; i < 200; i++) {
            android.content.ContentValues values = new android.content.ContentValues();
            values.put("url", "https://old" + i + ".example/");
            values.put("closed_at", i);
            db.getWritableDatabase().insert("closed_tabs", null, values);
        }
        BrowserTab newest = activity.currentTab();
        visit(newest, "https://newest.example/");
        activity.closeTab(activity.tabs.indexOf(newest));
        // One more close makes 201 rows, and trimming drops the oldest to leave 200, the newest
        // among them.
        await(() -> rows("closed_tabs", "url").size() == 200);
        assertFalse(rows("closed_tabs", "url").contains("https://old0.example/"));
        assertTrue(rows("closed_tabs", "url").contains("https://newest.example/"));
    }
}
