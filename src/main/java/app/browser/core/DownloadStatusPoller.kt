/*
 * Polls a DownloadManager download every half second while the coroutine stays active. Each round
 * pushes progress to the UI thread, and the loop stops after reporting success or failure once.
 */
package app.browser.core

import android.app.DownloadManager
import android.content.Context
import com.talrinix.browser.ui.BrowserActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.pollDownloadStatus(
    activity: BrowserActivity,
    downloadId: Long,
    entryId: Long,
) {
    val dm = activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    while (isActive) {
        // The query runs off the main thread and yields status, bytes downloaded and total bytes,
        // in that order.
        val (status, downloaded, total) = withContext(Dispatchers.IO) {
            DownloadStatusQuery(dm, entryId, null).invoke(this, null) as Triple<Int, Long, Long>
        }
        activity.runOnUiThread(DownloadProgressLongUpdater(activity, total, downloaded, downloadId))

        // Any other status keeps the loop going, and cancellation exits without a final
        // notification.
        when (status) {
            DownloadManager.STATUS_SUCCESSFUL -> { activity.notifyDownloadUpdate(downloadId, null, true); break }
            DownloadManager.STATUS_FAILED -> { activity.notifyDownloadUpdate(downloadId, null, false); break }
            else -> { /* still running */ }
        }
        delay(500)
    }
}
