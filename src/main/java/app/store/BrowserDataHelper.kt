/*
 * Keeps two untyped slots whose roles depend on which constructor built the object: detected media
 * plus playlist URLs, a database helper with its context, a Wi‑Fi manager, a pair of synchronized
 * weak maps, or a pair of integer arrays. Each instance method casts primary or secondary to the
 * type its role needs. Calling a method on an object built for another role fails with
 * ClassCastException. The media methods fill a map keyed by URL, and listDetected reads from it.
 * The database methods open the helper's readable or writable database on each call and close
 * their cursors through use.
 */
package app.store

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.media.MediaCodec
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Handler
import android.os.HandlerThread
import android.os.Trace
import android.util.SparseIntArray
import android.view.View
import android.view.ViewGroup
import app.browser.settings.Formatters
import app.media.DetectedMedia
import app.media.MediaTypes
import browser.data.BookmarkEntry
import browser.data.BrowserDatabaseHelper
import browser.data.ClosedTabEntry
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.BasePendingResult
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.talrinix.browser.ui.WifiChannelAnalyzerActivity
import java.io.IOException
import java.lang.reflect.Constructor
import java.lang.reflect.Type
import java.util.Collections
import java.util.Locale
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

// Multi-purpose holder: [kind] selects which role the two slots play.
@Suppress("UNCHECKED_CAST")
class BrowserDataHelper {
    /**
     * The Wi‑Fi constructor sets this to 21 and the database constructor sets it to 15; the
     * two‑argument constructor copies its size argument here and uses the same value to pick the
     * slot types.
     */
    @JvmField val kind: Int
    @JvmField var primary: Any? = null
    @JvmField var secondary: Any? = null

    /**
     * Stores both slots as given, with no check that they match kind.
     */
    constructor(first: Any?, kind: Int, second: Any?) {
        this.kind = kind
        primary = first; secondary = second
    }
    /**
     * The system service is looked up through the application context, and the cast to WifiManager
     * fails if the lookup returns null.
     */
    constructor(value: WifiChannelAnalyzerActivity) {
        kind = 21
        primary = value; secondary = value.applicationContext.getSystemService("wifi") as WifiManager
    }
    /**
     * Keeps the application context rather than the caller's context, and opens scaler_browser.db
     * at schema version 3.
     */
    constructor(context: Context) {
        kind = 15
        val appCtx = context.applicationContext
        primary = appCtx
        secondary = BrowserDatabaseHelper(appCtx, "scaler_browser.db", null, 3)
    }
    constructor(size: Int, type: Byte) {
        kind = size
        when (size) {
            // concurrent map + key set
            19 -> { primary = ConcurrentHashMap<String, DetectedMedia>(); secondary = ConcurrentHashMap.newKeySet<String>() }
            // WeakHashMap
            27 -> { primary = Collections.synchronizedMap(WeakHashMap<Any, Any>()); secondary = Collections.synchronizedMap(WeakHashMap<Any, Any>()) }
            // SparseIntArray
            else -> { primary = SparseIntArray(); secondary = SparseIntArray() }
        }
    }
    /**
     * A negative segmentCount means the stream is template-addressed. viaProxy picks the HLS or
     * DASH MIME type and label. For example, 12 with viaProxy true gives "HLS stream (12
     * segments)". Any earlier entry for the same URL is replaced.
     */
    fun addStream(url: String, segmentCount: Int, likelyEncrypted: Boolean, viaProxy: Boolean) {
        val segments = if (segmentCount >= 0) "$segmentCount segments" else "template-addressed"
        (primary as ConcurrentHashMap<String, DetectedMedia>)[url] = DetectedMedia(
            url,
            if (viaProxy) "application/vnd.apple.mpegurl" else "application/dash+xml",
            likelyEncrypted,
            if (viaProxy) "hls-stream" else "dash-stream",
            (if (viaProxy) "HLS stream (" else "DASH stream (") + "$segments)"
        )
    }
    /**
     * Unlike addStream, this never replaces an existing entry. A URL counts as likely encrypted
     * when its lowercased form contains any of the four markers.
     */
    fun addDomScanned(pages: ArrayList<String>) {
        for (url in pages) {
            val map = primary as ConcurrentHashMap<String, DetectedMedia>
            if (map.containsKey(url) || !MediaTypes.isHttpUrl(url)) continue
            val lower = url.lowercase(Locale.ROOT)
            map[url] = DetectedMedia(
                url,
                MediaTypes.mimeTypeFor(url),
                listOf("widevine", "drm=", "license", ".ism/").any { lower.contains(it) },
                "dom-scan",
                null)
        }
    }
    /**
     * Each call overwrites the entry for sourceKey, so the label always shows the latest size.
     * MIME parameters are dropped, so "video/mp4; codecs=x" becomes "video/mp4".
     */
    fun addCapturedStream(sourceKey: String, mime: String, size: Long) {
        val sizeText = Formatters.formatSize(size)
        (primary as ConcurrentHashMap<String, DetectedMedia>)[sourceKey] = DetectedMedia(
            sourceKey, mime.substringBefore(';').trim(), false,
            "mse-capture",
            "Captured video \u2014 $sizeText so far (tap to save)")
    }
    /**
     * Duplicate and non-HTTP URLs return first. Extensions are matched on the path with the query
     * and fragment removed, while the DRM markers are matched on the whole lowercased URL. A
     * playlist extension only adds the URL to the secondary set, not the map. Any other URL
     * becomes an entry only when it is a range request with no static extension and no API hint.
     */
    fun addNetworkRequest(url: String, isRangeRequest: Boolean) {
        if (!MediaTypes.isHttpUrl(url) || (primary as ConcurrentHashMap<String, DetectedMedia>).containsKey(url)) return
        val path = MediaTypes.stripQueryAndFragment(url)
        val lower = url.lowercase(Locale.ROOT)
        if (MediaTypes.VIDEO_EXTENSIONS.any { path.endsWith(it) }) {
            // full media
            val mimeType = MediaTypes.mimeTypeFor(url)
            val media = DetectedMedia(url, mimeType,
                listOf("widevine", "drm=", "license", ".ism/").any { lower.contains(it) },
                "network", null)
            (primary as ConcurrentHashMap<String, DetectedMedia>)[url] = media
        } else if (MediaTypes.PLAYLIST_EXTENSIONS.any { path.endsWith(it) }) {
            (secondary as ConcurrentHashMap.KeySetView<String, Boolean>).add(url)
        } else if (isRangeRequest
            && MediaTypes.STATIC_EXTENSIONS.none { path.endsWith(it) }
            && MediaTypes.API_PATH_HINTS.none { lower.contains(it) }) {
            (primary as ConcurrentHashMap<String, DetectedMedia>)[url] = DetectedMedia(url,
                "application/octet-stream",
                listOf("widevine", "drm=", "license", ".ism/").any { lower.contains(it) },
                "range-request",
                "Possible media (byte-range request, unconfirmed format)")
        }
    }
    /**
     * Deletes every bookmark row whose url equals the argument exactly.
     */
    fun removeBookmark(url: String) {
        (secondary as BrowserDatabaseHelper).writableDatabase.delete("bookmarks", "url=?", arrayOf(url))
    }

    /**
     * Returns a copy taken at call time, in hash-map order rather than insertion order.
     */
    fun listDetected(): List<DetectedMedia> =
        (primary as ConcurrentHashMap<String, DetectedMedia>).values.toList()

    companion object {
        @JvmStatic
        fun countGroups(rows: Int, cols: Int): Int {
            var count = 0; var stack = 0
            for (i in 0 until rows) { stack++; if (stack == cols) { count++; stack = 0 } else if (stack > cols) { count++; stack = 1 } }
            return if (stack + 1 > cols) count + 1 else count
        }
        @JvmStatic
        fun createArchiveRow(cursor: Cursor): ClosedTabEntry = ClosedTabEntry(
            cursor.getLong(cursor.getColumnIndexOrThrow("id")),
            cursor.getString(cursor.getColumnIndexOrThrow("url")),
            cursor.getString(cursor.getColumnIndexOrThrow("title")),
            cursor.getString(cursor.getColumnIndexOrThrow("snippet_text")),
            cursor.getString(cursor.getColumnIndexOrThrow("archive_file_path")),
            cursor.getLong(cursor.getColumnIndexOrThrow("closed_at")))
    }

    /**
     * The path is read before the delete, because the row is gone afterwards. The delete runs even
     * when no row matched, in which case null is returned.
     */
    fun restoreArchive(id: Long): String? {
        var path: String? = null
        (secondary as BrowserDatabaseHelper).readableDatabase.query(
            "closed_tabs", arrayOf("archive_file_path"), "id=?", arrayOf(id.toString()),
            null, null, null).use { if (it.moveToFirst()) path = it.getString(0) }
        (secondary as BrowserDatabaseHelper).writableDatabase.delete("closed_tabs", "id=?", arrayOf(id.toString()))
        return path
    }

    /**
     * True when at least one row carries this download manager id.
     */
    fun isDownloadRecorded(downloadId: Long): Boolean =
        (secondary as BrowserDatabaseHelper).readableDatabase.query(
            "downloaded_media", arrayOf("id"), "download_manager_id=?", arrayOf(downloadId.toString()),
            null, null, null).use { it.count > 0 }

    /**
     * Absent optional values are stored as explicit NULLs. duration_ms is always NULL, and
     * downloaded_at is the current epoch milliseconds. Returns the new row id, or -1 if
     * SQLiteDatabase.insert fails.
     */
    fun insertDownloadedMedia(mediaUrl: String, displayName: String, localFilePath: String, sourcePageUrl: String?,
            mediaType: String, fileSize: Long?, downloadId: Long?): Long {
        val values = ContentValues()
        values.put("media_url", mediaUrl)
        values.put("display_name", displayName)
        values.put("local_file_path", localFilePath)
        values.put("source_page_url", sourcePageUrl)
        values.put("media_type", mediaType)
        if (fileSize != null) {
            values.put("file_size_bytes", fileSize)
        } else {
            values.putNull("file_size_bytes")
        }
        values.putNull("duration_ms")
        values.put("downloaded_at", System.currentTimeMillis())
        if (downloadId != null) {
            values.put("download_manager_id", downloadId)
        } else {
            values.putNull("download_manager_id")
        }
        return (secondary as BrowserDatabaseHelper).writableDatabase.insert("downloaded_media", null, values)
    }

    /**
     * Clears only the primary array; the secondary array is left untouched.
     */
    fun clearIntCache() {
        (primary as SparseIntArray).clear()
    }

    /**
     * True when any bookmark row has exactly this URL.
     */
    fun isBookmarked(url: String): Boolean =
        (secondary as BrowserDatabaseHelper).readableDatabase.query(
            "bookmarks", arrayOf("id"), "url=?", arrayOf(url), null, null, null).use { it.count > 0 }

    /**
     * Returns bookmarks newest first by created_at, or an empty list when the table has no rows.
     */
    fun getBookmarks(): ArrayList<BookmarkEntry> {
        val list = ArrayList<BookmarkEntry>()
        (secondary as BrowserDatabaseHelper).readableDatabase.query(
            "bookmarks", null, null, null, null, null, "created_at DESC").use { cursor ->
            while (cursor.moveToNext()) {
                val id = cursor.getLong(cursor.getColumnIndexOrThrow("id"))
                val url = cursor.getString(cursor.getColumnIndexOrThrow("url"))
                val title = cursor.getString(cursor.getColumnIndexOrThrow("title"))
                val createdAt = cursor.getLong(cursor.getColumnIndexOrThrow("created_at"))
                list.add(BookmarkEntry(id, url, title, createdAt))
            }
        }
        return list
    }
}
