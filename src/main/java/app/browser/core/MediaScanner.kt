/*
 * Loads metadata one item at a time on the IO dispatcher for audio and video items that lack a
 * cached duration or thumbnail.
 */
package app.browser.core

import browser.data.DownloadedMediaEntry
import com.talrinix.browser.ui.MediaLibraryActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun scanMediaItems(activity: MediaLibraryActivity, items: List<DownloadedMediaEntry>) {
        for (item in items) {
            // Metadata for this item is already cached
            if (item.id in activity.durationCache && item.id in activity.thumbnailCache)
                continue
            if (item.mediaType.startsWith("video/") || item.mediaType.startsWith("audio/")) {
                withContext(Dispatchers.IO) { MediaItemMetadataLoader(item, null, activity).invoke(this, null) }
                // Refreshing after each item shows results as they arrive instead of after the
                // whole scan.
                activity.adapter.notifyDataSetChanged()
            }
        }
    }
