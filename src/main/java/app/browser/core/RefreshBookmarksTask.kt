package app.browser.core

import android.view.View
import android.widget.TextView
import app.media.DetectedMedia
import com.talrinix.browser.ui.BrowserActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.dialogs.ManifestsDialogBinding

suspend fun refreshBookmarksTask(
    items: List<DetectedMedia>,
    adapter: DownloadsAdapter,
    tab: BrowserTab,
    binding: ManifestsDialogBinding,
    activity: BrowserActivity,
    sourceMap: MutableMap<DetectedMedia, String?>,
    labelMap: MutableMap<DetectedMedia, String?>,
    statusMap: MutableMap<DetectedMedia, Boolean>
) {

    // Protected items and "mse-capture" sources are skipped entirely, with no adapter or label
    // update.
    items.forEach { media ->

        if (
            !media.isLikelyProtected &&
            media.sourceHint != "mse-capture"
        ) {

            withContext(Dispatchers.IO) {

                MediaProcessorTask(
                    media,
                    tab,
                    sourceMap,
                    labelMap,
                    statusMap
                )
            }

            val updated =
                tab.scrollState.listDetected()

            // The adapter is reloaded from the tab's full list after every processed item, not
            // once per call.
            adapter.items = updated

            adapter.notifyDataSetChanged()

            (binding.emptyLabel as TextView).visibility =

                if (updated.isEmpty()) {

                    View.VISIBLE
                }

                else {

                    View.GONE
                }
        }
    }

    // This runs even when every item was skipped.
    activity.refreshTabCount(tab)
}
