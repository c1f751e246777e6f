/*
 * Exercises the page-media flow against a local HTTP server holding small fake media files. URLs
 * passed to the tab's WebViewClient become detected media, and tapping the media count opens a
 * dialog listing them. A row's button then starts either a DownloadManager download or an in-app
 * stream export written into MediaStore. The server and its base URL are shared by the whole
 * class, while each test builds its own BrowserActivity. MediaStoreRows is installed before every
 * test, so inserted rows get predictable ids, and mediaStoreFile uses those ids to capture the
 * bytes the app writes. Outcomes are read from the shadow DownloadManager, the activity's
 * downloads list and the downloaded_media table.
 */
package com.talrinix.browser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import app.browser.core.BrowserTab;
import app.browser.core.DownloadProgressUiState;
import app.browser.core.DownloadStatus;
import app.browser.core.DownloadViewHolder;
import app.browser.core.JsBridge;
import app.media.DetectedMedia;
import com.sun.net.httpserver.HttpServer;
import com.talrinix.browser.ui.BrowserActivity;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;

/** Media a page uses: the page-media dialog, saving a file, exporting a stream, live capture. */
@RunWith(RobolectricTestRunner.class)
public class MediaJobsTest extends TestService {
    /**
     * Started once in serveMedia and stopped in stopMedia; every test builds its URLs from base.
     */
    private static HttpServer site;
    private static String base;

    /** A page's media on 127.0.0.1: a video file, an HLS playlist of three segments and a DASH manifest. */
    @BeforeClass
    public static void serveMedia() throws Exception {
        // The segment bodies end with "|" so that their concatenation shows the order. The
        // playlist has three #EXTINF entries and an end tag, and the manifest has two SegmentURL
        // entries.
        Map<String, String> files = Map.of(
                "/clip.mp4", "not really a video",
                "/live/index.m3u8", "#EXTM3U\n#EXT-X-TARGETDURATION:4\n#EXTINF:4,\nseg0.ts\n#EXTINF:4,\nseg1.ts\n#EXTINF:4,\nseg2.ts\n#EXT-X-ENDLIST\n",
                "/live/seg0.ts", "first|", "/live/seg1.ts", "second|", "/live/seg2.ts", "third",
                "/show.mpd", "<MPD><Period><AdaptationSet><Representation id=\"v\"><SegmentList>"
                        + "<SegmentURL media=\"a.m4s\"/><SegmentURL media=\"b.m4s\"/></SegmentList></Representation></AdaptationSet></Period></MPD>");
        site = serve(files.entrySet().stream().collect(java.util.stream.Collectors.toMap(Map.Entry::getKey, e -> e.getValue().getBytes(StandardCharsets.UTF_8))));
        // The port is read back from the bound server rather than fixed, so serve chooses it.
        base = "http://127.0.0.1:" + site.getAddress().getPort();
    }

    @AfterClass
    public static void stopMedia() {
        // A delay of 0 stops the server without waiting for exchanges in progress.
        site.stop(0);
    }

    private static BrowserActivity browserWithPageMedia() {
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        WebView view = browser.currentTab().webView;
        // The stylesheet is not media, so only three of the four requests become entries.
        for (String path : new String[]{"/clip.mp4", "/live/index.m3u8", "/show.mpd", "/style.css"}) {
            shadowOf(view).getWebViewClient().shouldInterceptRequest(view, BrowserActivity.addressRequest(base + path));
        }
        // Opening the page media reads the playlists on IO; the dialog lists what was known as it opened.
        openPageMedia(browser);
        // Playlists are read on a background thread, so the dialog opened just before may still
        // show fewer rows; waiting for three detected entries lets the tests reopen it complete.
        await(() -> browser.currentTab().scrollState.listDetected().size() == 3);
        return browser;
    }

    /** Taps the media count: the DOM scan's callback leads to the page-media dialog's list. */
    private static RecyclerView openPageMedia(BrowserActivity browser) {
        // The click evaluates a script in the tab, and the shadow WebView keeps that script's
        // callback.
        browser.binding.mediaCount.performClick();
        WebView view = browser.currentTab().webView;
        // Each call answers the script the WebView evaluated last with null, so the page adds
        // nothing beyond the intercepted requests. The helper answers twice before reading the
        // dialog.
        shadowOf(view).getLastEvaluatedJavascriptCallback().onReceiveValue(null);
        shadowOf(view).getLastEvaluatedJavascriptCallback().onReceiveValue(null);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(2131362237);
        // RecyclerView creates and binds row views only during layout; without it,
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        return list;
    }

    /**
     * Lays the list out again so that newly added rows are bound. It returns the first row whose
     * text starts with the label, and throws AssertionError if no row matches.
     */
    private static DownloadViewHolder row(RecyclerView list, String label) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            DownloadViewHolder holder = (DownloadViewHolder) list.findViewHolderForAdapterPosition(i);
            if (((android.widget.TextView) holder.binding.playerView).getText().toString().startsWith(label)) return holder;
        }
        throw new AssertionError("no row " + label);
    }

    @Test
    public void aPagesVideoPlaylistAndManifestAreListedWithTheSegmentCount() {
        BrowserActivity browser = browserWithPageMedia();
        RecyclerView list = openPageMedia(browser);
        await(() -> list.getAdapter().getItemCount() == 3);
        // The counts come from the manifests: three #EXTINF segments for HLS and two SegmentURL
        // entries for DASH.
        row(list, "HLS stream (3 segments)");
        row(list, "DASH stream (2 segments)");
        assertEquals("Download", ((android.widget.Button) row(list, base + "/clip.mp4").binding.playButton).getText().toString());
    }

    @Test
    public void aSavedFileIsDownloadedShownAndRecordedOrItsFailureShown() {
        BrowserActivity browser = browserWithPageMedia();
        RecyclerView list = openPageMedia(browser);
        await(() -> list.getAdapter().getItemCount() >= 1);
        ((android.view.View) row(list, base + "/clip.mp4").binding.playButton).performClick();
        DownloadManager manager = (DownloadManager) browser.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(manager).getRequestCount());
        assertEquals(1, browser.downloads.size());
        assertEquals(1, browser.binding.downloadsList.getAdapter().getItemCount());
        long id = browser.downloads.get(0).uiId;
        // uiId is the DownloadManager id, so the shadow's recorded request can be looked up with
        // it.
        assertEquals(base + "/clip.mp4", shadowOf(shadowOf(manager).getRequest(id)).getUri().toString());

        // Setting the shadow request's status stands for DownloadManager finishing. The app learns
        // of it by polling, so the test polls until the entry reads SUCCEEDED.
        shadowOf(shadowOf(manager).getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        poll(600, () -> browser.downloads.get(0).status == DownloadStatus.SUCCEEDED);
        // Only a successful download writes a downloaded_media row.
        await(() -> rows("downloaded_media", "media_url").contains(base + "/clip.mp4"));
        // Advancing the main looper by 4100 ms removes the finished entry from the downloads list.
        ShadowLooper.idleMainLooper(4100, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(browser.downloads.isEmpty());

        ((android.view.View) row(list, base + "/clip.mp4").binding.playButton).performClick();
        long second = browser.downloads.get(0).uiId;
        shadowOf(shadowOf(manager).getRequest(second)).setStatus(DownloadManager.STATUS_FAILED);
        poll(600, () -> browser.downloads.get(0).status == DownloadStatus.FAILED);
        // The row count stays at 1 because a failure records nothing.
        assertEquals(1, rows("downloaded_media", "media_url").size());

        // A download removed from DownloadManager before it ends has failed.
        ((android.view.View) row(list, base + "/clip.mp4").binding.playButton).performClick();
        // The failed entry may still be in the list, so the newest entry is the last one.
        DownloadProgressUiState third = browser.downloads.get(browser.downloads.size() - 1);
        // Once removed, the id has no status left to query, and the app treats that as failure.
        manager.remove(third.uiId);
        poll(600, () -> third.status == DownloadStatus.FAILED);
        assertEquals(1, rows("downloaded_media", "media_url").size());
    }

    /**
     * MediaStore for these tests: Robolectric's fake refuses video files in Download/, which Android
     * takes. Rows are numbered from 41.
     */
    public static class MediaStoreRows extends android.content.ContentProvider {
        private long next = 40;
        public boolean onCreate() { return true; }
        public Uri insert(Uri uri, android.content.ContentValues values) { return android.content.ContentUris.withAppendedId(uri, ++next); }
        public int delete(Uri uri, String where, String[] args) { return 1; }
        public android.database.Cursor query(Uri uri, String[] columns, String where, String[] args, String order) { return null; }
        public String getType(Uri uri) { return null; }
        public int update(Uri uri, android.content.ContentValues values, String where, String[] args) { return 0; }
    }

    @org.junit.Before
    public void useMediaStoreRows() {
        Robolectric.setupContentProvider(MediaStoreRows.class, MediaStore.AUTHORITY);
    }

    /** The contents of MediaStore download [row], once the app creates and writes it. */
    private static ByteArrayOutputStream mediaStoreFile(long row) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ShadowContentResolver resolver = shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
        resolver.registerOutputStream(android.content.ContentUris.withAppendedId(MediaStore.Downloads.EXTERNAL_CONTENT_URI, row), out);
        return out;
    }

    @Test
    public void anHlsStreamIsExportedAsOneFileOfItsSegmentsInOrder() {
        BrowserActivity browser = browserWithPageMedia();
        RecyclerView list = openPageMedia(browser);
        await(() -> list.getAdapter().getItemCount() == 3);
        // The export is this test's first MediaStore insert, so it gets row 41.
        ByteArrayOutputStream file = mediaStoreFile(41);
        DownloadViewHolder stream = row(list, "HLS stream");
        // Stream rows are labelled "Download stream" rather than "Download".
        assertEquals("Download stream", ((android.widget.Button) stream.binding.playButton).getText().toString());
        ((android.view.View) stream.binding.playButton).performClick();
        await(() -> rows("downloaded_media", "media_url").contains(base + "/live/index.m3u8"));
        // The segments are written in playlist order into one file: "first|" + "second|" +
        // "third".
        assertEquals("first|second|third", file.toString(StandardCharsets.UTF_8));
        // The export is recorded in the downloads list as SUCCEEDED even though DownloadManager
        // was not used.
        assertEquals(DownloadStatus.SUCCEEDED, browser.downloads.get(0).status);
    }

    @Test
    public void capturedChunksEndInOneRecordedFileAndEncryptedSourcesAreDropped() {
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        BrowserTab tab = browser.currentTab();
        // The bridge is fetched by its registered name and called directly, as the page script
        // would call it.
        JsBridge bridge = (JsBridge) shadowOf(tab.webView).getJavascriptInterface("ScalerBrowserMedia");
        ByteArrayOutputStream file = mediaStoreFile(41);
        bridge.onMseSourceOpen("s1", "video/mp4; codecs=\"avc1\"");
        // Chunks are Base64 text with flag 0, the default encoding; the saved file holds the
        // decoded bytes joined in arrival order.
        bridge.onMseChunk("s1", android.util.Base64.encodeToString("moov".getBytes(), 0));
        bridge.onMseChunk("s1", android.util.Base64.encodeToString("moof".getBytes(), 0));
        await(() -> true);
        List<DetectedMedia> detected = tab.scrollState.listDetected();
        assertEquals(1, detected.size());
        // A captured source is listed as detected media with the hint "mse-capture".
        assertEquals("mse-capture", detected.get(0).sourceHint);
        // Saving writes the joined chunks to MediaStore row 41, records a downloaded_media row and
        // removes the capture.
        browser.saveWithStoragePermission(tab, detected.get(0));
        await(() -> rows("downloaded_media", "media_url").size() == 1);
        assertArrayEquals("moovmoof".getBytes(), file.toByteArray());
        assertTrue(browser.mseCaptures.isEmpty());

        // Row 42 also gets a buffer, so any write for the second source goes to memory.
        mediaStoreFile(42);
        bridge.onMseSourceOpen("s2", "video/webm");
        await(() -> true);
        assertEquals(1, browser.mseCaptures.size());
        // An encrypted source is dropped both from the captures and from the detected list, whose
        // capture URLs end with ":" and the source id.
        bridge.onMseEncrypted("s2");
        await(() -> true);
        assertTrue(browser.mseCaptures.isEmpty());
        assertFalse(tab.scrollState.listDetected().stream().anyMatch(m -> m.url.endsWith(":s2")));
    }
}
