/*
 * Waits four seconds, then removes the download entry; cancelling during the delay skips the
 * removal.
 */
package app.browser.core

import com.talrinix.browser.ui.BrowserActivity
import kotlinx.coroutines.delay

suspend fun DelayedHideTask(activity: BrowserActivity, downloadId: Long) {
    delay(4000)
    BrowserActivity.removeDownload(activity, downloadId)
}
