/*
 * Tests the bookmarks and history, media library, developer console and Wi-Fi analyzer screens.
 * Each test seeds the app's database, DevLogStore or the shadow WifiManager, then launches the
 * activity with Robolectric and reads its views. db() and insert write raw rows into the same
 * SQLite helper the screens load from. RecyclerView children exist only after layout, so layOut
 * runs before each child lookup. Loads that finish later are waited for with await.
 */
package com.talrinix.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.talrinix.browser.media.EnhancedPlayerActivity;
import com.talrinix.browser.ui.BookmarksHistoryActivity;
import com.talrinix.browser.ui.DeveloperConsoleActivity;
import com.talrinix.browser.ui.MediaLibraryActivity;
import com.talrinix.browser.ui.WifiChannelAnalyzerActivity;

import java.util.Arrays;

import app.store.BrowserDataHelper;
import browser.data.BrowserDatabaseHelper;
import browser.data.DevLogEntry;
import browser.data.DevLogStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

/** The bookmarks and history, media library, developer console and Wi-Fi analyzer screens. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends TestService {
    /**
     * A new BrowserDataHelper is built on each call, and its secondary field is cast to
     * BrowserDatabaseHelper.
     */
    private static BrowserDatabaseHelper db() {
        return (BrowserDatabaseHelper) new BrowserDataHelper(RuntimeEnvironment.getApplication()).secondary;
    }

    /**
     * The pairs alternate column name and value. Long values are stored as integers and anything
     * else is cast to String, so an Integer literal without L throws ClassCastException. An odd
     * number of arguments throws ArrayIndexOutOfBoundsException.
     */
    private static void insert(String table, Object... pairs) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            if (pairs[i + 1] instanceof Long) values.put((String) pairs[i], (Long) pairs[i + 1]);
            else values.put((String) pairs[i], (String) pairs[i + 1]);
        }
        // insert returns -1 on failure, which is ignored here; such a failure shows up only as a
        // later assertion failing.
        db().getWritableDatabase().insert(table, null, values);
    }

    /**
     * Exact 1000 by 2000 measure specs give every screen the same size, so the rows to be read are
     * laid out.
     */
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 2000);
    }

    @Test
    public void bookmarksAndHistoryPagesListSearchOpenAndDelete() {
        insert("bookmarks", "url", "https://old.example/", "title", "Old news", "created_at", 1L);
        insert("bookmarks", "url", "https://new.example/", "title", "New things", "created_at", 2L);
        insert("history", "url", "https://seen.example/", "title", "Seen", "visited_at", 5L);
        ActivityController<BookmarksHistoryActivity> controller = Robolectric.buildActivity(BookmarksHistoryActivity.class).setup();
        BookmarksHistoryActivity activity = controller.get();
        // Two bookmarks were inserted, so the list is complete when it holds two rows.
        await(() -> activity.findViewById(R.id.history_list) != null && ((RecyclerView) activity.findViewById(R.id.history_list)).getAdapter().getItemCount() == 2);
        TabLayout tabs = activity.findViewById(R.id.history_tabs);
        assertEquals("Bookmarks", tabs.getTabAt(0).getText().toString());
        RecyclerView list = activity.findViewById(R.id.history_list);
        layOut(activity.getWindow().getDecorView());
        // The bookmark created at 2 is listed before the one created at 1, so newer bookmarks come
        // first.
        assertEquals("New things", ((TextView) list.getChildAt(0).findViewById(R.id.history_title)).getText().toString());

        EditText search = activity.findViewById(R.id.history_search);
        // The counts are checked right after setText, so the search filters synchronously; a query
        // matching nothing shows the empty view.
        search.setText("zzz");
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.history_empty).getVisibility());
        search.setText("old");
        assertEquals(1, list.getAdapter().getItemCount());
        layOut(activity.getWindow().getDecorView());
        // Delete removes both the database row and the list item, and the wait covers both.
        list.getChildAt(0).findViewById(R.id.history_delete).performClick();
        await(() -> rows("bookmarks", "url").equals(Arrays.asList("https://new.example/")) && list.getAdapter().getItemCount() == 0);

        // Selecting the second tab moves the pager to page 1. Its fragment is created only during
        // layout, so layout runs inside the wait.
        tabs.getTabAt(1).select();
        ViewPager2 pager = activity.findViewById(R.id.history_pager);
        assertEquals(1, pager.getCurrentItem());
        await(() -> {
            layOut(activity.getWindow().getDecorView());
            return activity.getSupportFragmentManager().getFragments().size() == 2;
        });
        // The fragment at index 1 is the history page, and its list uses the same view id as the
        // bookmarks list.
        RecyclerView history = activity.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.history_list);
        await(() -> history.getAdapter().getItemCount() == 1);
        layOut(activity.getWindow().getDecorView());
        // Tapping a history row returns RESULT_OK with the URL in extra_open_url and finishes the
        // screen.
        history.getChildAt(0).performClick();
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("https://seen.example/", shadowOf(activity).getResultIntent().getStringExtra("extra_open_url"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void mediaLibraryListsImportsPlaysAndRemoves() {
        // The file holds 2048 real bytes, so the shown size is 2048 / 1024 = "2.0 KB".
        String videoPath = RuntimeEnvironment.getApplication().getFilesDir() + "/clip.mp4";
        new java.io.File(videoPath).getParentFile().mkdirs();
        try {
            java.nio.file.Files.write(java.nio.file.Path.of(videoPath), new byte[2048]);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        // The seeded rows were downloaded at 10 and 20; the song, which is newer, is listed above
        // the clip.
        insert("downloaded_media", "media_url", "https://v.example/clip.mp4", "display_name", "clip.mp4", "local_file_path", videoPath,
                "media_type", "video/mp4", "file_size_bytes", 2048L, "downloaded_at", 10L);
        insert("downloaded_media", "media_url", "https://a.example/song.mp3", "display_name", "song.mp3", "local_file_path", "/sdcard/song.mp3",
                "media_type", "audio/mpeg", "file_size_bytes", 5_000_000L, "downloaded_at", 20L);
        // These values are keyed by the file's path. 125000 is later checked as the cached
        // duration and shown as 2:05, which is 125 seconds, while 1280 and 720 appear in the
        // format text.
        ShadowMediaMetadataRetriever.addMetadata(videoPath, 9, "125000");
        ShadowMediaMetadataRetriever.addMetadata(videoPath, 18, "1280");
        ShadowMediaMetadataRetriever.addMetadata(videoPath, 19, "720");
        ShadowMediaMetadataRetriever.addMetadata(videoPath, 17, "yes");
        ShadowMediaMetadataRetriever.addMetadata(videoPath, 12, "video/mp4");
        // A file saved from a page (the link menu's Save): the browser records it under its download id.
        com.talrinix.browser.ui.BrowserActivity browser = Robolectric.buildActivity(com.talrinix.browser.ui.BrowserActivity.class).setup().get();
        browser.currentTab().webView.loadUrl("https://d.example/page");
        browser.saveWithStoragePermission(browser.currentTab(), new app.media.DetectedMedia("https://d.example/doc.webm", "video/webm", false, "link", null));
        android.app.DownloadManager manager = (android.app.DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        shadowOf(shadowOf(manager).getRequest(browser.downloads.get(0).uiId)).setStatus(android.app.DownloadManager.STATUS_SUCCESSFUL);
        poll(600, () -> browser.downloads.get(0).status == app.browser.core.DownloadStatus.SUCCEEDED);
        await(() -> rows("downloaded_media", "source_page_url").contains("https://d.example/page"));
        // One that finished while the browser was closed: the library imports it.
        long id = manager.enqueue(new android.app.DownloadManager.Request(android.net.Uri.parse("https://d.example/late.webm")).setTitle("late.webm").setMimeType("video/webm")
                .setDestinationUri(android.net.Uri.fromFile(new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "late.webm"))));
        shadowOf(shadowOf(manager).getRequest(id)).setStatus(android.app.DownloadManager.STATUS_SUCCESSFUL);

        ActivityController<MediaLibraryActivity> controller = Robolectric.buildActivity(MediaLibraryActivity.class).setup();
        MediaLibraryActivity activity = controller.get();
        // Four entries: the two seeded rows, doc.webm and the imported late.webm. Items 2 and 3
        // are the seeded rows, newest first.
        await(() -> activity.adapter.getItemCount() == 4);
        assertEquals(Arrays.asList("song.mp3", "clip.mp4"), Arrays.asList(
                ((browser.data.DownloadedMediaEntry) activity.adapter.items.get(2)).displayName, ((browser.data.DownloadedMediaEntry) activity.adapter.items.get(3)).displayName));
        // The list's identity is kept so a reload can be detected after the restart; the restart
        // must not import the same download twice.
        java.util.List<?> shown = activity.adapter.items;
        controller.pause().stop().restart().start().resume();
        await(() -> activity.adapter.items != shown);
        assertEquals(4, activity.adapter.getItemCount());
        assertEquals(4, rows("downloaded_media", "id").size());
        // Duration and format are read in the background into caches, which the wait checks before
        // the rows are read.
        await(() -> activity.formatInfoCache.values().contains("1280×720 • video/mp4") && activity.durationCache.containsValue(125000L));
        RecyclerView list = activity.findViewById(R.id.media_list);
        layOut(activity.getWindow().getDecorView());
        View clipRow = list.getChildAt(3);
        assertEquals("2:05", ((TextView) clipRow.findViewById(R.id.media_duration)).getText().toString());
        assertEquals("2.0 KB", ((TextView) clipRow.findViewById(R.id.media_size)).getText().toString());

        clipRow.findViewById(R.id.media_play).performClick();
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(EnhancedPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertTrue(player.getStringExtra("extra_media_url").endsWith("/clip.mp4"));
        // getBooleanExtra defaults to true here, so false shows that the screen sets
        // extra_auto_enhance explicitly.
        assertFalse(player.getBooleanExtra("extra_auto_enhance", true));

        // Removing the saved file deletes its download too, so the reload does not import it again.
        int doc = ((browser.data.DownloadedMediaEntry) activity.adapter.items.get(0)).displayName.equals("doc.webm") ? 0 : 1;
        list.getChildAt(doc).findViewById(R.id.media_remove).performClick();
        await(() -> activity.adapter.getItemCount() == 3 && !rows("downloaded_media", "display_name").contains("doc.webm"));
        // Two requests existed, doc.webm and late.webm; only one remains, so removing doc.webm
        // also removed its download.
        assertEquals(1, shadowOf(manager).getRequestCount());
    }

    @Test
    public void mediaLibraryShowsTheEmptyText() {
        MediaLibraryActivity activity = Robolectric.buildActivity(MediaLibraryActivity.class).setup().get();
        await(() -> activity.findViewById(R.id.empty_text).getVisibility() == View.VISIBLE);
    }

    @Test
    public void developerConsoleListsTheTabsErrorsClearsThemAndGatesTheExplanation() {
        // The entry is stored under tab 77, and the console shows only the tab passed in
        // extra_tab_id; a failed load is labelled NETWORK.
        DevLogStore.appendLog(77L, new DevLogEntry(0L, "Failed to load https://gone.example/: net::ERR_NAME_NOT_RESOLVED"));
        Intent intent = new Intent().putExtra("extra_tab_id", 77L).putExtra("extra_page_url", "https://gone.example/");
        DeveloperConsoleActivity activity = Robolectric.buildActivity(DeveloperConsoleActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.console_list);
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(list.getAdapter().getItem(0).toString().contains("NETWORK: Failed to load https://gone.example/"));

        // Without a pro account the explanation button shows the "Pro feature" dialog instead of
        // asking for an explanation.
        activity.findViewById(R.id.console_ai_button).performClick();
        assertEquals("Pro feature", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        // Creates a pro test account on the stub service and signs it in; the token store's tier
        // is then set to "pro" so the gate opens.
        stub().addAccount("linus@example.org", "kernel-1991", "Linus");
        stub().setTier("linus@example.org", "pro");
        signIn("linus@example.org", "kernel-1991");
        ((ScalerBrowserApp) RuntimeEnvironment.getApplication()).getTokenStore().prefs.edit().putString("tier", "pro").commit();
        // Resetting the dialogs ensures the dialog read next is the one this click opened.
        ShadowAlertDialog.reset();
        activity.findViewById(R.id.console_ai_button).performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The explanation request goes out after the gate opens, and its failure is shown as a
        // message.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("could not be reached"));

        // Clearing empties the list and shows the empty view at once.
        activity.findViewById(R.id.console_clear_button).performClick();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.console_empty).getVisibility());
    }

    private static WifiManager wifi() {
        return (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * The SSID joins frequency and level, so each test network gets a distinct name.
     */
    private static ScanResult network(int frequency, int level) {
        ScanResult result = new ScanResult();
        result.frequency = frequency;
        result.level = level;
        result.SSID = "net" + frequency + level;
        return result;
    }

    @Test
    public void wifiAnalyzerShowsTheConnectionAndScansForChannels() throws Exception {
        WifiInfo info = org.robolectric.shadows.ShadowWifiInfo.newInstance();
        // 2437 MHz is channel 6 on 2.4 GHz: 2412 + 5 × (6 − 1) = 2437.
        shadowOf(info).setFrequency(2437);
        shadowOf(info).setNetworkId(3);
        shadowOf(wifi()).setConnectionInfo(info);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 0x0101A8C0;
        shadowOf(wifi()).setDhcpInfo(dhcp);
        WifiChannelAnalyzerActivity activity = Robolectric.buildActivity(WifiChannelAnalyzerActivity.class).setup().get();
        assertEquals("Currently connected on 2.4 GHz channel 6.", ((TextView) activity.findViewById(R.id.connection_status)).getText().toString());
        View gateway = activity.findViewById(R.id.gateway_button);
        assertTrue(gateway.isEnabled());
        assertEquals("192.168.1.1", activity.gatewayAddress);

        // Granting the permission lets the scan button scan instead of asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.NEARBY_WIFI_DEVICES);
        // Two networks on 2412 MHz (channel 1) and one on 2437 MHz (channel 6) give two channel
        // rows. Channel 6 carries ★ because it is the connected channel.
        shadowOf(wifi()).setScanResults(Arrays.asList(network(2412, -40), network(2412, -50), network(2437, -80)));
        activity.findViewById(R.id.scan_button).performClick();
        await(() -> ((RecyclerView) activity.findViewById(R.id.channel_list)).getAdapter() != null);
        RecyclerView list = activity.findViewById(R.id.channel_list);
        assertEquals(2, list.getAdapter().getItemCount());
        layOut(activity.getWindow().getDecorView());
        assertEquals("Ch 1", ((TextView) list.getChildAt(0).findViewById(R.id.channel_label)).getText().toString());
        assertEquals("2 networks", ((TextView) list.getChildAt(0).findViewById(R.id.channel_networks)).getText().toString());
        assertEquals("Ch 6 ★", ((TextView) list.getChildAt(1).findViewById(R.id.channel_label)).getText().toString());

        // When startScan reports failure, the screen shows a message instead of results.
        shadowOf(wifi()).setStartScanSucceeds(false);
        activity.findViewById(R.id.scan_button).performClick();
        assertTrue(((TextView) activity.findViewById(R.id.scan_status)).getText().toString().startsWith("Could not start a WiFi scan"));
    }

    @Test
    public void wifiAnalyzerWithoutAConnectionSaysSoAndAsksForThePermission() {
        // With no connection info, the status says so and the gateway button is disabled.
        WifiChannelAnalyzerActivity activity = Robolectric.buildActivity(WifiChannelAnalyzerActivity.class).setup().get();
        assertEquals("Not connected to WiFi, or channel info unavailable.", ((TextView) activity.findViewById(R.id.connection_status)).getText().toString());
        assertFalse(activity.findViewById(R.id.gateway_button).isEnabled());
        // Without the permission, the click asks for NEARBY_WIFI_DEVICES and leaves the progress
        // indicator hidden.
        activity.findViewById(R.id.scan_button).performClick();
        assertEquals(Manifest.permission.NEARBY_WIFI_DEVICES, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(View.GONE, activity.findViewById(R.id.scan_progress).getVisibility());
        // Delivers a granted result: the scan starts and shows progress, but the list has no
        // adapter until results arrive.
        new callbacks.PermissionResultHandler(activity, 10).onActivityResult(java.util.Map.of(Manifest.permission.NEARBY_WIFI_DEVICES, true));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.scan_progress).getVisibility());
        assertNull(((RecyclerView) activity.findViewById(R.id.channel_list)).getAdapter());
    }
}
