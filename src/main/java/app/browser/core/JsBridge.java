/*
 * Receives calls from page JavaScript for one tab and routes them into the activity. Media-source
 * events (source opened, data chunk, encrypted source) are each wrapped in a runnable and posted
 * to the UI thread, where they create, feed or abandon a capture. URL reports are added to the
 * tab's scroll state on the calling thread, followed by a tab count refresh. For any source the
 * open event must come before its chunks, because a chunk with no open capture is dropped.
 */
package app.browser.core;

import android.webkit.JavascriptInterface;

import com.talrinix.browser.ui.BrowserActivity;

import app.util.EncryptedRunnable;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;

public final class JsBridge {
    public final BrowserActivity activity;
    public final BrowserTab tab;

    public JsBridge(BrowserActivity activity, BrowserTab tab) {
        this.activity = activity;
        this.tab = tab;
    }

    /**
     * The WebView calls this on a background thread; the Base64 text is decoded later, on the UI
     * thread.
     */
    @JavascriptInterface
    public final void onMseChunk(String sourceId, String base64Chunk) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sourceId, "sourceId");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(base64Chunk, "base64Chunk");
        BrowserActivity browserActivity = this.activity;
        browserActivity.runOnUiThread(new MseTaskRunnable(browserActivity, this, sourceId, base64Chunk, 0));
    }

    @JavascriptInterface
    public final void onMseEncrypted(String sourceId) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sourceId, "sourceId");
        BrowserActivity activity = this.activity;

        // EncryptedRunnable is given task code 4 here, while MseTaskRunnable uses 0 for chunks and
        // 1 for source opens.
        activity.runOnUiThread(new EncryptedRunnable(activity, this, sourceId, 4));
    }

    @JavascriptInterface
    public final void onMseSourceOpen(String sourceId, String mimeType) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sourceId, "sourceId");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mimeType, "mimeType");
        BrowserActivity browserActivity = this.activity;
        browserActivity.runOnUiThread(new MseTaskRunnable(browserActivity, this, sourceId, mimeType, 1));
    }

    @JavascriptInterface
    public final void onHookedUrl(String url) {
        int defaultOptions = BrowserActivity.DEFAULT_OPTIONS;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(url, "url");
        BrowserTab browserTab = this.tab;
        browserTab.scrollState.addNetworkRequest(url, false);
        this.activity.refreshTabCount(browserTab);
    }

    @JavascriptInterface
    public final void onScanResult(String jsonUrls) {
        int defaultOptions = BrowserActivity.DEFAULT_OPTIONS;
        BrowserTab browserTab = this.tab;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(jsonUrls, "jsonUrls");
        try {
            // Expects a JSON array whose elements are each read with getString, so ["a","b"] gives
            // a two-element list.
            JSONArray urls = new JSONArray(jsonUrls);
            ArrayList arrayList = new ArrayList(urls.length());
            for (int i = 0; i < urls.length(); i++) {
                arrayList.add(urls.getString(i));
            }
            // The list is handed over only after every element has been read, so any parse failure
            // drops the whole report and nothing partial is added.
            browserTab.scrollState.addDomScanned(arrayList);
            this.activity.refreshTabCount(browserTab);
        } catch (Throwable unused) {
        }
    }
}
