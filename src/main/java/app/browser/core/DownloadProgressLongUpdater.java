/*
 * Updates one download entry's progress from byte counts held as longs and redraws its row. It
 * finds the entry by uiId in the activity's download list. It sets a clamped whole percentage when
 * the total is known or marks the entry indeterminate when it is not, then notifies the progress
 * adapter at that position.
 */
package app.browser.core;

import com.talrinix.browser.ui.BrowserActivity;

import java.util.ArrayList;
import java.util.Iterator;

public final class DownloadProgressLongUpdater implements Runnable {
    public final BrowserActivity activity;
    public final long totalBytes;
    public final long downloadedBytes;
    public final long downloadId;

    public DownloadProgressLongUpdater(BrowserActivity browserActivity, long totalBytes, long downloadedBytes, long downloadId) {
        this.activity = browserActivity;
        this.totalBytes = totalBytes;
        this.downloadedBytes = downloadedBytes;
        this.downloadId = downloadId;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int defaultOptions = BrowserActivity.DEFAULT_OPTIONS;
        BrowserActivity browserActivity = this.activity;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(browserActivity, "this$0");
        ArrayList arrayList = browserActivity.downloads;
        // index becomes the first position whose uiId matches, or -1, in which case run returns
        // without touching the list or the adapter.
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
        long total = this.totalBytes;
        // A total of 0 or less is treated as unknown size, which also avoids dividing by zero;
        // percent is left as it was.
        if (total > 0) {
            downloadProgressUiState.isIndeterminate = false;
            // Multiplying before dividing lets integer division keep whole percents: 1,500 of
            // 4,000 bytes gives 150,000 / 4,000 = 37. The result is clamped to 0..100, so 5,000 of
            // 4,000 shows 100.
            downloadProgressUiState.percent = kotlin.ranges.RangesKt.coerceIn((int) ((this.downloadedBytes * 100) / total), 0, 100);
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
