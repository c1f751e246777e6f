/*
 * Works in two phases. On the calling thread it reserves an export id, builds the file name and
 * adds the progress row. A coroutine on the activity's lifecycle scope then parses and downloads
 * on Dispatchers.IO and reports back on the launching context. The progress callback posts each
 * row update to the UI thread.
 */
package app.browser.core

import androidx.lifecycle.lifecycleScope
import app.media.DetectedMedia
import app.media.ExportFailure
import app.media.ExportResult
import app.media.ExportSuccess
import app.media.ParsedDashManifest
import app.media.ParsedHlsManifest
import app.media.downloadSegments
import app.media.resolveDashSegments
import com.talrinix.browser.api.ApiClientKt
import com.talrinix.browser.ui.BrowserActivity
import dash.DashManifestParser
import hls.HlsPlaylistParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Saves an HLS or DASH stream as one file of its segments, in order, with a progress row; the
 * finished file is recorded in downloaded_media. A master playlist exports its first variant.
 */
fun exportStream(activity: BrowserActivity, media: DetectedMedia, page: String?) {
    val id = activity.nextExportId()
    // Any sourceHint other than hls-stream, null included, is handled as DASH and named .mp4.
    val name = "scaler_stream_${System.currentTimeMillis()}." + if (media.sourceHint == "hls-stream") "ts" else "mp4"
    activity.addDownloadRow(id, name)
    // A negative total posts an empty Runnable, so the row stays as it is until the total is
    // known.
    val progress: ProgressUpdater = { done, total ->
        activity.runOnUiThread(if (total < 0) Runnable {} else DownloadProgressIntUpdater(activity, total, done, id))
    }
    activity.lifecycleScope.launch {
        val result = withContext(Dispatchers.IO) {
            if (media.sourceHint == "hls-stream") {
                var playlist = HlsPlaylistParser.parsePlaylist(media.url)
                if (playlist is ParsedHlsManifest && playlist.isMasterPlaylist) {
                    // Only one level is unwrapped, and the variant's playlist is not checked for
                    // being a master again.
                    playlist = HlsPlaylistParser.parsePlaylist(playlist.variantUrls.first() as String)
                }
                when {
                    // A null from failureOf shows up in the message as the text "null".
                    playlist !is ParsedHlsManifest -> ExportFailure("Could not read the playlist: ${ApiClientKt.failureOf(playlist)?.message}")
                    playlist.isProtected -> ExportFailure("This stream is protected and cannot be downloaded.")
                    else -> downloadSegments(playlist.segmentUrls.map { it as String }, activity, name, progress)
                }
            } else {
                val manifest = DashManifestParser.parse(media.url)
                if (manifest !is ParsedDashManifest) {
                    ExportFailure("Could not read the manifest: ${ApiClientKt.failureOf(manifest)?.message}")
                } else {
                    resolveDashSegments(manifest, activity, name, progress) as ExportResult
                }
            }
        }
        // The row learns the outcome first. A failure passes its message, and a success passes
        // null and true.
        activity.notifyDownloadUpdate(id, (result as? ExportFailure)?.message, result is ExportSuccess)
        if (result is ExportSuccess) {
            // Only a success is recorded, on the IO dispatcher, after the row already shows it.
            withContext(Dispatchers.IO) { MediaSizeSaveCoroutine(activity, result, media, page, null).invoke(this, null) }
        }
    }
}
