/*
 * The three states of a progress row. DownloadProgressUiState starts every row at ACTIVE.
 */
package app.browser.core;

/** A download progress row's state. */
public enum DownloadStatus {
    ACTIVE,
    SUCCEEDED,
    FAILED
}
