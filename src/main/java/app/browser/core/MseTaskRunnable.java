/*
 * Carries one of two media-source capture tasks, chosen by kind, with its inputs held in untyped
 * slots that each task casts back. Kind 0 appends a Base64 chunk to the open capture for a tab and
 * source id. Kind 1 opens a new capture file for that pair and registers it in the activity's
 * mseCaptures map. Kind 0 relies on the map entry that kind 1 creates, so chunks that arrive
 * before the open, or after a failed open, are ignored. Any other kind does nothing.
 */
package app.browser.core;

import android.util.Base64;

import com.talrinix.browser.ui.BrowserActivity;

import app.browser.settings.BrowserSettings;
import app.media.CaptureFileRef;

import java.io.OutputStream;
import java.util.Map;

public final class MseTaskRunnable implements Runnable {
    public final int kind;
    /**
     * What each slot holds depends on kind: owner is the activity, target the JsBridge, key the
     * source id, and value the Base64 chunk for kind 0 or the MIME type for kind 1.
     */
    public final Object owner;
    public final Object target;
    public final Object key;
    public final Object value;

    public MseTaskRunnable(Object owner, Object target, Object key, Object value, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
        this.key = key;
        this.value = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // kind selects which of the bundled tasks this runnable performs
        int taskKind = this.kind;
        Object value = this.value;
        Object key = this.key;
        Object target = this.target;
        Object owner = this.owner;
        switch (taskKind) {
            case 0: {
                BrowserActivity browserActivity = (BrowserActivity) owner;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(browserActivity, "this$0");
                JsBridge jsBridge = (JsBridge) target;
                String sourceId = (String) key;
                String base64Chunk = (String) value;
                int defaultOptions = BrowserActivity.DEFAULT_OPTIONS;
                BrowserTab browserTab = jsBridge.tab;
                // The capture map key is built from both the tab and the source id.
                String mediaKey = BrowserActivity.buildMediaKey(browserTab, sourceId);
                SourceWriter sourceWriter = browserActivity.mseCaptures.get(mediaKey);
                // No writer means no capture was opened for this key, so the chunk is silently
                // dropped.
                if (sourceWriter != null) {
                    try {
                        // Flag 0 selects Base64.DEFAULT decoding.
                        byte[] decoded = Base64.decode(base64Chunk, 0);
                        sourceWriter.stream.write(decoded);
                        // The running byte total is kept on the writer and reported along with the
                        // writer's sourceId field, which holds the MIME type set at open. For
                        // example, chunks of 4,096 and 1,024 bytes report 4,096 and then 5,120.
                        long written = sourceWriter.bytesWritten + decoded.length;
                        sourceWriter.bytesWritten = written;
                        browserTab.scrollState.addCapturedStream(mediaKey, sourceWriter.sourceId, written);
                        browserActivity.refreshTabCount(browserTab);
                        return;
                    } catch (Throwable unused) {
                        // A chunk that fails to decode or write leaves a gap, so the capture is
                        // dropped as an uncapturable source is, rather than saved with the gap.
                        new app.util.EncryptedRunnable(browserActivity, jsBridge, sourceId, 0).run();
                        return;
                    }
                }
                return;
            }
            case 1: {
                BrowserActivity browserActivity = (BrowserActivity) owner;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(browserActivity, "this$0");
                JsBridge jsBridge = (JsBridge) target;
                String sourceId = (String) key;
                String mimeType = (String) value;
                int defaultOptions = BrowserActivity.DEFAULT_OPTIONS;
                BrowserTab browserTab = jsBridge.tab;
                String mediaKey = BrowserActivity.buildMediaKey(browserTab, sourceId);
                Map map = browserActivity.mseCaptures;
                // A second open for a key that is already capturing is ignored, so the existing
                // file and byte count are kept.
                if (!map.containsKey(mediaKey)) {
                    try {
                        // openCaptureOutput returns the output stream as the first value and the
                        // saved file reference as the second.
                        kotlin.Pair captureSink = BrowserSettings.openCaptureOutput(browserActivity, mimeType);
                        OutputStream outputStream = (OutputStream) captureSink.getFirst();
                        CaptureFileRef captureFileRef = (CaptureFileRef) captureSink.getSecond();
                        map.put(mediaKey, new SourceWriter(outputStream, captureFileRef.savedTo, captureFileRef.fileName, mimeType));
                        // Reports the new capture with 0 bytes, so it is listed before any data
                        // arrives.
                        browserTab.scrollState.addCapturedStream(mediaKey, mimeType, 0L);
                        browserActivity.refreshTabCount(browserTab);
                        return;
                    } catch (Throwable unused) {
                        // If opening fails, no writer is registered and later chunks for this key
                        // are dropped.
                        return;
                    }
                }
                return;
            }
        }
    }
}
