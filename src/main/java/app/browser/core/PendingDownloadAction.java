/*
 * Captures the activity, tab and media when permission is requested, so a later invoke starts
 * exactly that download. Each call to invoke starts a new download.
 */
package app.browser.core;

import app.media.DetectedMedia;
import com.talrinix.browser.ui.BrowserActivity;

/** A download waiting for the storage permission: it runs once the permission is granted. */
public final class PendingDownloadAction {
    public final BrowserActivity activity;
    public final BrowserTab tab;
    public final DetectedMedia media;

    public PendingDownloadAction(BrowserActivity activity, BrowserTab tab, DetectedMedia media) {
        this.activity = activity;
        this.tab = tab;
        this.media = media;
    }

    public void invoke() {
        activity.startDownload(tab, media);
    }
}
