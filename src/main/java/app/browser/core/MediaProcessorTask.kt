/*
 * Blocks the calling thread for one HEAD request through the HttpClients client, so it belongs off
 * the main thread. It writes into the caller's maps in place.
 */
package app.browser.core

import app.media.DetectedMedia
import app.net.HttpClients
import okhttp3.Request

/**
 * Probes one detected file for the page-media dialog with a HEAD request: its size goes into
 * [fileSizes] and its Last-Modified time into [timestamps], both by URL. A failed probe leaves
 * them unset.
 */
fun MediaProcessorTask(
    media: DetectedMedia,
    tab: BrowserTab,
    timestamps: MutableMap<*, *>,
    fileSizes: MutableMap<*, *>,
    thumbnails: MutableMap<*, *>
) {
    // runCatching absorbs URL and network errors, and a non-2xx response returns early, so in
    // either case nothing is written.
    runCatching {
        HttpClients.client().newCall(Request.Builder().url(media.url).head().build()).execute().use { response ->
            if (!response.isSuccessful) return
            response.header("Content-Length")?.toLongOrNull()?.let { (fileSizes as MutableMap<String, Long>)[media.url] = it }
            response.headers.getDate("Last-Modified")?.let { (timestamps as MutableMap<String, Long>)[media.url] = it.time }
        }
    }
}
