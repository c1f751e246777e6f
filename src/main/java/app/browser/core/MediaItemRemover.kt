package app.browser.core

import androidx.lifecycle.lifecycleScope
import browser.data.DownloadedMediaEntry
import com.talrinix.browser.ui.MediaLibraryActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun removeMediaItem(item: DownloadedMediaEntry, activity: MediaLibraryActivity) {
        withContext(Dispatchers.IO) { DeleteDownloadedMedia(item, null, activity).invoke(this, null) }
        // Drop the cached duration, progress and thumbnail for this id once the file is deleted.
        activity.durationCache.remove(item.id)
        activity.formatInfoCache.remove(item.id)
        activity.thumbnailCache.remove(item.id)
        // The refresh runs in the activity's lifecycle scope, so it is cancelled with the
        // activity.
        activity.lifecycleScope.launch { MediaLibraryLoadCoroutine(activity, null).invoke(this) }
    }
