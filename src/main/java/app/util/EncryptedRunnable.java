/*
 * Drops one live media-source capture of one tab. It rebuilds the source's media key with
 * BrowserActivity.buildMediaKey, then takes that key's capture out of the activity's capture map,
 * closes it and deletes its file. It then removes the same key from the tab's detected media and
 * refreshes the badge. Both removals use the same key, so the capture map and the detected media
 * stay in step.
 */
package app.util;

import com.talrinix.browser.ui.BrowserActivity;

import java.io.File;
import java.util.Map;

import app.browser.core.JsBridge;
import app.browser.core.SourceWriter;

/**
 * A page's media source turned out to be encrypted (kind 4), or one of its chunks failed to decode
 * or write (kind 0): its capture so far is closed and deleted, and it leaves the tab's detected
 * media, since protected or incomplete media is not captured.
 */
public final class EncryptedRunnable implements Runnable {
    public final BrowserActivity activity;
    public final JsBridge bridge;
    public final String sourceId;
    public final int kind;

    public EncryptedRunnable(BrowserActivity activity, JsBridge bridge, String sourceId, int kind) {
        this.activity = activity;
        this.bridge = bridge;
        this.sourceId = sourceId;
        this.kind = kind;
    }

    @Override
    public void run() {
        String mediaKey = BrowserActivity.buildMediaKey(bridge.tab, sourceId);
        // The capture is taken out with remove, so a second run for the same source finds null and
        // skips the close and delete. The map removal below then finds nothing and changes
        // nothing.
        SourceWriter capture = activity.mseCaptures.remove(mediaKey);
        if (capture != null) {
            try {
                // Close comes before delete. If close throws, the catch also skips the delete.
                capture.stream.close();
                if (capture.location.startsWith("content://")) {
                    activity.getContentResolver().delete(android.net.Uri.parse(capture.location), null, null);
                } else {
                    new File(capture.location).delete();
                }
            } catch (Exception ignored) {
                // The file is left behind; it is no longer listed.
            }
        }
        ((Map<?, ?>) bridge.tab.scrollState.primary).remove(mediaKey);
        // Refreshing after the removal lets the badge count drop. refreshTabCount posts to the UI
        // thread and changes nothing unless this tab is the current one.
        activity.refreshTabCount(bridge.tab);
    }
}
