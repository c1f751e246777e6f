/*
 * Keeps a progress row's fixed id and label alongside public mutable status fields. A new row
 * starts ACTIVE and indeterminate, at percent 0, with a null message.
 */
package app.browser.core;

/** One download's progress row on the browser screen. */
public final class DownloadProgressUiState {
    public final long uiId;
    public final String label;
    public DownloadStatus status = DownloadStatus.ACTIVE;
    public boolean isIndeterminate = true;
    public int percent;
    public String message;

    public DownloadProgressUiState(long uiId, String label) {
        this.uiId = uiId;
        this.label = label;
    }
}
