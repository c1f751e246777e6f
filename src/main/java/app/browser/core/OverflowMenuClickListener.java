/*
 * Dispatches a popup-menu click by item id through one if-else chain. Each matched id runs its
 * action and the method reports true, while an unknown id returns false so the click counts as
 * unhandled. Some branches call into BrowserActivity and two flip stored preference flags. The
 * rest start other screens, one of them through a result launcher.
 */
package app.browser.core;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.talrinix.browser.R;
import com.talrinix.browser.media.ScalerCodecActivity;
import com.talrinix.browser.ui.BookmarksHistoryActivity;
import com.talrinix.browser.ui.BrowserActivity;
import com.talrinix.browser.ui.DeveloperConsoleActivity;
import com.talrinix.browser.ui.MediaLibraryActivity;
import com.talrinix.browser.ui.SettingsActivity;
import com.talrinix.browser.ui.WifiChannelAnalyzerActivity;

/**
 * The browser's overflow menu: find in page, full screen, a private tab, the ad-blocking and
 * Focus Mode switches, the recently closed tabs, the page-media scan and the app's other screens.
 */
public final class OverflowMenuClickListener implements PopupMenu.OnMenuItemClickListener {
    public final BrowserActivity activity;

    public OverflowMenuClickListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_find) {
            activity.showFindBar();
        } else if (id == R.id.menu_assistant) {
            activity.showAssistant();
        } else if (id == R.id.menu_fullscreen) {
            activity.setFullscreen(true);
        } else if (id == R.id.menu_incognito) {
            // A null URL leaves the private tab's starting page up to openHomepageTab.
            BrowserActivity.openHomepageTab(activity, null, 1);
        } else if (id == R.id.menu_ad_block) {
            // Ad blocking counts as on when the flag was never written, so the first tap turns it
            // off. apply updates the in-memory value at once, so a quick second tap reads the new
            // state.
            boolean on = activity.getSharedPreferences("adblock_prefs", 0).getBoolean("enabled", true);
            activity.getSharedPreferences("adblock_prefs", 0).edit().putBoolean("enabled", !on).apply();
        } else if (id == R.id.menu_focus_mode) {
            // Focus Mode defaults to off. Unlike the ad-block flag, it lives in browser_settings
            // and is read through the application context.
            boolean on = activity.getApplicationContext().getSharedPreferences("browser_settings", 0).getBoolean("focus_mode_enabled", false);
            activity.getApplicationContext().getSharedPreferences("browser_settings", 0).edit().putBoolean("focus_mode_enabled", !on).apply();
        } else if (id == R.id.menu_closed_tabs) {
            activity.showClosedTabs();
        } else if (id == R.id.menu_scan_gemini) {
            // The page-media scan reuses the toolbar listener's kind 8 action, with the menu
            // button as the clicked view.
            new BrowserToolbarClickListener(8, activity).onClick(activity.binding.menuButton);
        } else if (id == R.id.menu_bookmarks_history) {
            // Bookmarks and history start through bookmarksLauncher, so the result that screen
            // sets comes back to this activity.
            activity.bookmarksLauncher.launch(new Intent(activity, BookmarksHistoryActivity.class));
        } else if (id == R.id.menu_media_library) {
            activity.startActivity(new Intent(activity, MediaLibraryActivity.class));
        } else if (id == R.id.menu_developer_console) {
            // This expects currentTab to return a tab. The console receives that tab's id, URL and
            // title as extras.
            BrowserTab tab = activity.currentTab();
            activity.startActivity(new Intent(activity, DeveloperConsoleActivity.class).putExtra("extra_tab_id", tab.tabId)
                    .putExtra("extra_page_url", tab.webView.getUrl()).putExtra("extra_page_title", tab.webView.getTitle()));
        } else if (id == R.id.menu_wifi_analyzer) {
            activity.startActivity(new Intent(activity, WifiChannelAnalyzerActivity.class));
        } else if (id == R.id.menu_settings) {
            activity.startActivity(new Intent(activity, SettingsActivity.class));
        } else if (id == R.id.menu_scaler_codec) {
            activity.startActivity(new Intent(activity, ScalerCodecActivity.class));
        } else {
            return false;
        }
        return true;
    }
}
