/*
 * Runs as a suspend block launched from MediaLibraryActivity. Importing and listing both happen on
 * the IO dispatcher. The code after withContext then updates the adapter, the empty-state views
 * and the media scan on the launching context.
 */
package app.browser.core

import android.view.View
import browser.data.DownloadedMediaEntry
import com.talrinix.browser.ui.MediaLibraryActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Loads the media library: finished downloads not stored yet are imported, the rows are listed
 * newest first, then each video's or audio item's thumbnail, duration and format are filled in.
 * One load imports at a time, so loads started together (onCreate and onResume) add no row twice.
 */
class MediaLibraryLoadCoroutine(val activity: MediaLibraryActivity, completion: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        @Suppress("UNCHECKED_CAST")
        val items = withContext(Dispatchers.IO) {
            // The lock covers only the import, and listing runs after the lock is released, so
            // each load lists the rows of a finished import.
            importing.withLock { ImportCompletedDownloadsCoroutine(activity, null).invoke(this, null) }
            MediaListLoader(activity, null).invoke(this, null) as List<DownloadedMediaEntry>
        }
        activity.adapter.items = items
        activity.adapter.notifyDataSetChanged()
        (activity.binding.secondView as View).visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
        (activity.binding.firstView as View).visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
        scanMediaItems(activity, items)
    }

    private companion object {
        /**
         * The mutex sits in the companion, so every instance shares it, across activities.
         */
        val importing = Mutex()
    }
}
