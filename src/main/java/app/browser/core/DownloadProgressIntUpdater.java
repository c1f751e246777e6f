/*
 * Updates one download entry's progress from int done and total counts and redraws its row. It
 * finds the entry by uiId in the activity's download list. It then either computes a percentage or
 * switches the entry to indeterminate, and notifies the progress adapter at the found position.
 */
package app.browser.core;

import com.talrinix.browser.ui.BrowserActivity;

import java.util.ArrayList;
import java.util.Iterator;

public final class DownloadProgressIntUpdater implements Runnable {
    public final BrowserActivity activity;
    public final int total;
    public final int done;
    public final long downloadId;

    public DownloadProgressIntUpdater(BrowserActivity browserActivity, int total, int done, long downloadId) {
        this.activity = browserActivity;
        this.total = total;
        this.done = done;
        this.downloadId = downloadId;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int defaultOptions = BrowserActivity.DEFAULT_OPTIONS;
        BrowserActivity browserActivity = this.activity;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(browserActivity, "this$0");
        ArrayList arrayList = browserActivity.downloads;
        // Takes the first entry with a matching uiId, or -1, which ends run with no change.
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
        if (index == -1) {
            return;
        }
        DownloadProgressUiState downloadProgressUiState = (DownloadProgressUiState) arrayList.get(index);
        int totalCount = this.total;
        // A total of 0 or below means the size is unknown: the bar goes indeterminate, percent
        // keeps its old value, and no division by zero happens.
        if (totalCount > 0) {
            downloadProgressUiState.isIndeterminate = false;
            // Division is done in float and then truncated: done 3 of total 8 gives 0.375 × 100 =
            // 37.5, stored as 37.
            downloadProgressUiState.percent = (int) (((float) this.done / totalCount) * 100);
        } else {
            downloadProgressUiState.isIndeterminate = true;
        }
        androidx.recyclerview.widget.RecyclerView.Adapter adapter = browserActivity.downloadProgressAdapter;
        if (adapter != null) {
            adapter.notifyItemChanged(index);
        } else {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("downloadProgressAdapter");
            throw null;
        }
    }
}
