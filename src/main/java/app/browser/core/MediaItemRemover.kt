/*
 * Removes a downloaded media item in order: its DownloadManager download, its stored record and
 * its cached duration, format and thumbnail. Then it relaunches the library load.
 */
package app.browser.core

import android.app.DownloadManager
import android.content.Context
import androidx.lifecycle.lifecycleScope
import browser.data.BrowserDatabaseHelper
import browser.data.DownloadedMediaEntry
import com.talrinix.browser.ui.MediaLibraryActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun removeMediaItem(item: DownloadedMediaEntry, activity: MediaLibraryActivity) {
        // Runs before the record delete so the item's download_manager_id can still be read.
        withContext(Dispatchers.IO) { removeDownload(item, activity) }
        withContext(Dispatchers.IO) { DeleteDownloadedMedia(item, null, activity).invoke(this, null) }
        activity.durationCache.remove(item.id)
        activity.formatInfoCache.remove(item.id)
        activity.thumbnailCache.remove(item.id)
        // The reload is launched, not awaited, so this returns before the list refreshes.
        activity.lifecycleScope.launch { MediaLibraryLoadCoroutine(activity, null).invoke(this) }
    }

/** Deletes [item]'s DownloadManager download, its file and record, so no import brings the row back. */
private fun removeDownload(item: DownloadedMediaEntry, activity: MediaLibraryActivity) {
    // Returns early, removing nothing from DownloadManager, when the row is missing or has no
    // download_manager_id.
    val id = (activity.mediaRepository.secondary as BrowserDatabaseHelper).readableDatabase.query("downloaded_media",
        arrayOf("download_manager_id"), "id=? AND download_manager_id IS NOT NULL", arrayOf(item.id.toString()),
        null, null, null).use { if (it.moveToFirst()) it.getLong(0) else return }
    (activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager).remove(id)
}
