/*
 * Marks one entry in the activity's download list as finished and redraws its row. It finds the
 * entry whose uiId equals the given download id and sets its status to succeeded or failed. It
 * also clears the indeterminate flag, stores the message and notifies the progress adapter at that
 * list position.
 */
package app.browser.core;

import com.talrinix.browser.ui.BrowserActivity;

import java.util.ArrayList;
import java.util.Iterator;

public final class DownloadFinishUpdater implements Runnable {
    public final BrowserActivity activity;
    public final boolean succeeded;
    public final String message;
    public final long downloadId;

    public DownloadFinishUpdater(BrowserActivity browserActivity, boolean succeeded, String str, long downloadId) {
        this.activity = browserActivity;
        this.succeeded = succeeded;
        this.message = str;
        this.downloadId = downloadId;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int defaultOptions = BrowserActivity.DEFAULT_OPTIONS;
        BrowserActivity browserActivity = this.activity;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(browserActivity, "this$0");
        ArrayList arrayList = browserActivity.downloads;
        // Linear search by uiId. index ends as the position of the first match, or -1 when no
        // entry has that id, in which case run changes nothing.
        Iterator it = arrayList.iterator();
        int index = 0;
        while (true) {
            if (!it.hasNext()) {
                index = -1;
                break;
            } else if (((DownloadProgressUiState) it.next()).uiId == this.downloadId) {
                break;
            } else {
                index++;
            }
        }
        if (index != -1) {
            DownloadProgressUiState downloadProgressUiState = (DownloadProgressUiState) arrayList.get(index);
            boolean success = this.succeeded;
            DownloadStatus downloadStatus = DownloadStatus.SUCCEEDED;
            if (!success) {
                downloadStatus = DownloadStatus.FAILED;
            }
            downloadProgressUiState.status = downloadStatus;
            downloadProgressUiState.isIndeterminate = false;
            // Only success forces 100 percent; a failed download keeps the last percent it
            // reached, so 42 stays 42.
            if (success) {
                downloadProgressUiState.percent = 100;
            }
            // The message replaces any earlier one, even with null.
            downloadProgressUiState.message = this.message;
            androidx.recyclerview.widget.RecyclerView.Adapter adapter = browserActivity.downloadProgressAdapter;
            if (adapter != null) {
                // The list index is passed as the adapter position. An unset adapter throws here,
                // after the entry has already been changed.
                adapter.notifyItemChanged(index);
            } else {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("downloadProgressAdapter");
                throw null;
            }
        }
    }
}
