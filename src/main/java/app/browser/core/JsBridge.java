package app.browser.core;

import android.webkit.JavascriptInterface;

import com.talrinix.browser.ui.BrowserActivity;

import app.util.EncryptedRunnable;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;

/**
 * Object exposed to page JavaScript for one tab; its methods run on a WebView background thread,
 * so MSE work is posted to the UI thread.
 */
public final class JsBridge {
    public final BrowserActivity activity;
    public final BrowserTab tab;

    public JsBridge(BrowserActivity activity, BrowserTab tab) {
        this.activity = activity;
        this.tab = tab;
    }

    @JavascriptInterface
    public final void onMseChunk(String sourceId, String base64Chunk) {
        e4.h.e(sourceId, "sourceId");
        e4.h.e(base64Chunk, "base64Chunk");
        BrowserActivity browserActivity = this.activity;
        // Chunk and open tasks run in posting order on the UI thread, so a chunk posted before its
        // open finds no writer.
        browserActivity.runOnUiThread(new MseTaskRunnable(browserActivity, this, sourceId, base64Chunk, 0));
    }

    @JavascriptInterface
    public final void onMseEncrypted(String sourceId) {
        e4.h.e(sourceId, "sourceId");
        BrowserActivity activity = this.activity;

        activity.runOnUiThread(new EncryptedRunnable(activity, this, sourceId, 4));
    }

    @JavascriptInterface
    public final void onMseSourceOpen(String sourceId, String mimeType) {
        e4.h.e(sourceId, "sourceId");
        e4.h.e(mimeType, "mimeType");
        BrowserActivity browserActivity = this.activity;
        browserActivity.runOnUiThread(new MseTaskRunnable(browserActivity, this, sourceId, mimeType, 1));
    }

    @JavascriptInterface
    public final void onHookedUrl(String url) {
        int defaultOptions = BrowserActivity.DEFAULT_OPTIONS;
        e4.h.e(url, "url");
        BrowserTab browserTab = this.tab;
        // Unlike the MSE calls, URL classification runs directly on the bridge thread.
        browserTab.scrollState.classifyUrl(url, false);
        this.activity.refreshTabCount(browserTab);
    }

    @JavascriptInterface
    public final void onScanResult(String jsonUrls) {
        int defaultOptions = BrowserActivity.DEFAULT_OPTIONS;
        BrowserTab browserTab = this.tab;
        e4.h.e(jsonUrls, "jsonUrls");
        // Malformed JSON or a non-string element discards the whole scan; nothing partial reaches
        // scanDomains.
        try {
            JSONArray urls = new JSONArray(jsonUrls);
            i4.a_2 range = j2.a_2.u0(0, urls.length());
            ArrayList arrayList = new ArrayList(S3.j_2.E0(range));
            Iterator it = range.iterator();
            while (((i4.b_2) it).o) {
                arrayList.add(urls.getString(((i4.b_2) it).a()));
            }
            browserTab.scrollState.scanDomains(arrayList);
            this.activity.refreshTabCount(browserTab);
        } catch (Throwable unused) {
        }
    }
}
