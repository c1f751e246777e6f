package app.store

import A.c_2
import B0.I_2
import B0.W_2
import C1.F_2
import F1.h0_2
import F1.n0_2
import F1.q0_2
import F1.r0_2
import F1.s0_2
import K4.A_2
import K4.S_2
import K4.a0_2
import L0.Z_2
import M.A0_2
import T0.G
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
import app.browser.settings.SizeFormatter
import app.media.DetectedMedia
import app.media.MediaTypes
import browser.data.BookmarkEntry
import browser.data.BrowserDatabaseHelper
import browser.data.ClosedTabEntry
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.BasePendingResult
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.talrinix.browser.media.EnhancedPlayerActivity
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
import r0.K_2
import t4.E_2

// Multi-purpose holder: [kind] selects which role the two slots play.
@Suppress("UNCHECKED_CAST")
class BrowserDataHelper : G0.p_2, I0.j_2, P0.p_2, K4.g_2, K4.h, M.o_2, x2.a_2 {
    @JvmField val kind: Int
    @JvmField var primary: Any? = null
    @JvmField var secondary: Any? = null

    override fun toString(): String = when(kind) {
        3 -> "${this.primary}, ${this.secondary}"
        16 -> "Bounds{lower=${this.primary} upper=${this.secondary}}"
        29 -> {
            val sb = StringBuilder(100)
            sb.append((secondary as Any).javaClass.simpleName).append('{')
            val list = primary as ArrayList<String>
            for (i in list.indices) {
                sb.append(list[i])
                if (i < list.size - 1) sb.append(", ")
            }
            sb.append('}')
            sb.toString()
        }
        else -> super.toString()
    }

    /**
     * Both slots start null, so users such as ensureCapacity allocate lazily.
     */
    constructor(marker: Char, kind: Int) {
        this.kind = kind
    }
    constructor(first: Any?, kind: Int, second: Any?) {
        this.kind = kind
        primary = first; secondary = second
    }
    /**
     * The argument order is swapped when stored: value goes to primary and key to secondary.
     */
    constructor(key: Any?, value: Any?, kind: Int, booleanFlag: Boolean) {
        this.kind = kind
        primary = value; secondary = key
    }
    constructor(target: Any?) {
        kind = 29
        secondary = target; primary = ArrayList<String>()
    }
    constructor(value: String?, attrs: j2.a_2?, dummy: M1.j_2?) {
        kind = 25
        primary = attrs; secondary = value
    }
    constructor(value: WifiChannelAnalyzerActivity) {
        kind = 21
        primary = value; secondary = value.applicationContext.getSystemService("wifi") as WifiManager
    }
    /**
     * Only the application context is kept, so no Activity is held. The database file is opened at
     * schema version 3.
     */
    constructor(context: Context) {
        kind = 15
        val appCtx = context.applicationContext
        primary = appCtx
        secondary = BrowserDatabaseHelper(appCtx, "scaler_browser.db", null, 3)
    }
    constructor(value: EnhancedPlayerActivity?) {
        kind = 1
        primary = value
    }
    constructor(size: Int) {
        kind = 10
        primary = I0.b_2(size, 0); secondary = I0.b_2(size, 1)
    }
    constructor(value: r0_2?) {
        kind = 6
        primary = value
        val flags = q0_2()
        flags.a = 0
        secondary = flags
    }
    constructor(colors: ArrayList<Int>, positions: ArrayList<Float>) {
        kind = 2
        // positions must have at least as many entries as colors, or indexing throws.
        val n = colors.size; primary = IntArray(n); secondary = FloatArray(n)
        for (i in 0 until n) { (primary as IntArray)[i] = colors[i]; (secondary as FloatArray)[i] = positions[i] }
    }
    // two-int constructor
    constructor(start: Int, end: Int) {
        kind = 2
        primary = intArrayOf(start, end); secondary = floatArrayOf(0f, 1f)
    }
    // three-int constructor
    constructor(start: Int, middle: Int, end: Int) {
        kind = 2
        primary = intArrayOf(start, middle, end); secondary = floatArrayOf(0f, 0.5f, 1f)
    }
    constructor(request: M1.o_2?) {
        kind = 22
        primary = request; secondary = AtomicBoolean(false)
    }
    /**
     * The size doubles as kind. 7, 19 and 27 pick their maps, and any other value gets two
     * SparseIntArrays.
     */
    constructor(size: Int, type: Byte) {
        kind = size
        when (size) {
            7 -> { primary = p.i<h0_2, s0_2>(); secondary = p.h<h0_2>() }
            // concurrent map + key set
            19 -> { primary = ConcurrentHashMap<String, DetectedMedia>(); secondary = ConcurrentHashMap.newKeySet<String>() }
            // WeakHashMap
            27 -> { primary = Collections.synchronizedMap(WeakHashMap<Any, Any>()); secondary = Collections.synchronizedMap(WeakHashMap<Any, Any>()) }
            // SparseIntArray
            else -> { primary = SparseIntArray(); secondary = SparseIntArray() }
        }
    }

    fun getParent(n: Int, count: Int) {
        val ids = primary as IntArray? ?: return
        if (n >= ids.size) return
        val end = n + count
        ensureCapacity(end)
        // Re-read after ensureCapacity, because growing replaces the array held in primary.
        val arr = primary as IntArray
        // Shifts ids [n, size-count) right by count to open count empty slots at n; the last count
        // ids fall off the end. With size 10, n=2 and count=3, ids 2..6 move to 5..9 and slots
        // 2..4 become -1.
        arr.copyInto(arr, end, n, arr.size - count)
        // clear the inserted range
        for (i in n until end) arr[i] = -1
        val pending = secondary as ArrayList<n0_2>? ?: return
        // Holders at or after the insertion point move up by count so they keep pointing at the
        // same id.
        for (i in pending.size - 1 downTo 0) {
            val h = pending[i]
            if (h.m >= n) h.m += count
        }
    }
    fun startDrag(n: Int, count: Int) {
        val ids = primary as IntArray? ?: return
        if (n >= ids.size) return
        val end = n + count
        ensureCapacity(end)
        val arr = primary as IntArray
        // Removes count ids at n by shifting the tail left; the freed last count slots are then
        // set to -1.
        arr.copyInto(arr, n, end, arr.size)
        // clear tail
        for (i in arr.size - count until arr.size) arr[i] = -1
        val pending = secondary as ArrayList<n0_2>? ?: return
        // Walks backwards so removeAt does not skip entries. Holders below n stay, holders inside
        // [n, end) are dropped, and later ones move down by count.
        for (i in pending.size - 1 downTo 0) {
            val h = pending[i]
            when { h.m < n -> {} h.m < end -> pending.removeAt(i) else -> h.m -= count }
        }
    }
    fun addStream(url: String, segmentCount: Int, likelyEncrypted: Boolean, viaProxy: Boolean) {
        // A negative segmentCount means the segments are not listed, so the label reads
        // "template-addressed".
        val segments = if (segmentCount >= 0) "$segmentCount segments" else "template-addressed"
        (primary as ConcurrentHashMap<String, DetectedMedia>)[url] = DetectedMedia(
            url,
            if (viaProxy) "application/vnd.apple.mpegurl" else "application/dash+xml",
            likelyEncrypted,
            if (viaProxy) "hls-stream" else "dash-stream",
            (if (viaProxy) "HLS stream (" else "DASH stream (") + "$segments)"
        )
    }
    fun addDomScanned(pages: ArrayList<String>) {
        for (url in pages) {
            val map = primary as ConcurrentHashMap<String, DetectedMedia>
            // Already-known URLs are skipped so entries from network or stream detection keep
            // their details.
            if (map.containsKey(url) || !MediaTypes.isCandidate(url)) continue
            val lower = url.lowercase(Locale.ROOT)
            map[url] = DetectedMedia(
                url,
                MediaTypes.mimeTypeOf(url),
                listOf("widevine", "drm=", "license", ".ism/").any { lower.contains(it) },
                "dom-scan",
                null)
        }
    }
    fun addCapturedStream(sourceKey: String, mime: String, size: Long) {
        val sizeText = SizeFormatter.format(size)
        (primary as ConcurrentHashMap<String, DetectedMedia>)[sourceKey] = DetectedMedia(
            sourceKey, mime.substringBefore(';').trim(), false,
            "mse-capture",
            "Captured video \u2014 $sizeText so far (tap to save)")
    }
    fun addNetworkRequest(url: String, isRangeRequest: Boolean) {
        if (!MediaTypes.isCandidate(url) || (primary as ConcurrentHashMap<String, DetectedMedia>).containsKey(url)) return
        val path = MediaTypes.pathOf(url)
        val lower = url.lowercase(Locale.ROOT)
        // The first match wins. Known media extensions become entries, tracked extensions only go
        // into the secondary set, and any other range request becomes an unconfirmed entry unless
        // an ignore list matches.
        if (MediaTypes.mediaExtensions.any { path.endsWith(it) }) {
            // full media
            val mimeType = MediaTypes.mimeTypeOf(url)
            val media = DetectedMedia(url, mimeType,
                listOf("widevine", "drm=", "license", ".ism/").any { lower.contains(it) },
                "network", null)
            (primary as ConcurrentHashMap<String, DetectedMedia>)[url] = media
        } else if (MediaTypes.trackedExtensions.any { path.endsWith(it) }) {
            (secondary as ConcurrentHashMap.KeySetView<String, Boolean>).add(url)
        } else if (isRangeRequest
            && MediaTypes.ignoredExtensions.none { path.endsWith(it) }
            && MediaTypes.ignoredKeywords.none { lower.contains(it) }) {
            (primary as ConcurrentHashMap<String, DetectedMedia>)[url] = DetectedMedia(url,
                "application/octet-stream",
                listOf("widevine", "drm=", "license", ".ism/").any { lower.contains(it) },
                "range-request",
                "Possible media (byte-range request, unconfirmed format)")
        }
    }

    fun handleResponse(response: E_2) {
        val call = secondary as A_2
        val parsed: S_2
        try {
            // A parse failure goes to the failure callback, and the success callback is then never
            // called.
            parsed = call.d(response)
        } catch (e: Throwable) {
            a0_2.s(e)
            deliverFailure(e)
            return
        }
        try {
            (primary as K4.h).f(call, parsed)
        } catch (e: Throwable) {
            a0_2.s(e)
            e.printStackTrace()
        }
    }

    fun deliverResult(result: I.f_2) {
        val reason = result.b
        val handler = secondary as Handler
        val callback = primary as W_2
        // Reason 0 posts the result value. Any other reason posts a failure carrying that reason.
        // Both run on the handler thread.
        if (reason == 0) {
            handler.post(c_2(callback, 4, result.a))
            return
        }
        handler.post(I.a_2(reason, 0, callback))
    }

    fun popInfo(holder: h0_2, flag: Int): A0.o_2? {
        val map = primary as p.i<h0_2, s0_2>
        val index = map.e(holder)
        if (index >= 0) {
            val record: s0_2? = map.j(index)
            if (record != null) {
                val flags = record.a
                if ((flags and flag) != 0) {
                    record.a = flags and flag.inv()
                    val remaining = record.a
                    val info: A0.o_2?
                    if (flag == 4) {
                        info = record.b
                    } else {
                        if (flag != 8) {
                            throw IllegalArgumentException("Must provide flag PRE or POST")
                        }
                        info = record.c
                    }
                    // Once neither the PRE (4) nor the POST (8) bit is left, the record leaves the
                    // map and is cleared before it is passed to s0_2.d.c, so it keeps no info
                    // references.
                    if ((remaining and 0xc) == 0) {
                        map.i(index)
                        record.a = 0
                        record.b = null
                        record.c = null
                        s0_2.d.c(record)
                    }
                    return info
                }
            }
        }
        return null
    }

    fun removeBookmark(url: String) {
        (secondary as BrowserDatabaseHelper).writableDatabase.delete("bookmarks", "url=?", arrayOf(url))
    }

    fun clearFirstFlag(holder: h0_2) {
        val record = (primary as p.i<h0_2, s0_2>).getOrDefault(holder, null) ?: return
        // Clears only bit 1 and leaves the PRE and POST bits intact.
        record.a = record.a and 1.inv()
    }

    fun removeHolder(holder: h0_2) {
        val oldHolders = secondary as p.h<h0_2>
        var index = oldHolders.k() - 1
        while (index >= 0) {
            // Scans from the end and stops at the first holder that is the same instance. Its slot
            // gets the shared p.h.q marker instead of being shifted, and m is set only when a slot
            // actually changes.
            if (holder !== oldHolders.l(index)) {
                index--
                continue
            }
            val values = oldHolders.o
            val deleted = p.h.q
            if (values[index] !== deleted) {
                values[index] = deleted
                oldHolders.m = true
            }
            break
        }
        val record = (primary as p.i<h0_2, s0_2>).remove(holder)
        if (record != null) {
            record.a = 0
            record.b = null
            record.c = null
            s0_2.d.c(record)
        }
    }

    fun listDetected(): List<DetectedMedia> =
        (primary as ConcurrentHashMap<String, DetectedMedia>).values.toList()

    fun outputForType(type: Int): G {
        val types = primary as IntArray
        for (index in types.indices) {
            // The first index whose type matches wins. An unmatched type is logged and gets a
            // fresh T0.l_2, so the caller still gets an output.
            if (type == types[index]) return (secondary as Array<Z_2>)[index]
        }
        u0.a_2.w("BaseMediaChunkOutput", "Unmatched track of type: $type")
        return T0.l_2()
    }

    fun failPending(includeAll: Boolean, status: Status) {
        // Each map is copied under its own lock, and the callbacks run on the copy without holding
        // it, so they may change the maps. Without includeAll, only entries whose value is true
        // are failed.
        val results = synchronized(primary as Map<*, *>) {
            HashMap(primary as Map<BasePendingResult<*>, Boolean>)
        }
        val sources = synchronized(secondary as Map<*, *>) {
            HashMap(secondary as Map<x2.c_2<*>, Boolean>)
        }
        for ((result, forced) in results) {
            if (!includeAll && !forced) continue
            result.V(status)
        }
        for ((source, forced) in sources) {
            if (!includeAll && !forced) continue
            source.c(b2.d_2(status))
        }
    }

    override fun a(call: A_2): Any {
        // Without an executor, the call is returned unchanged.
        val executor = secondary as Executor? ?: return call
        return K4.n_2(executor, call)
    }

    override fun b(multivariant: G0.l_2, previous: G0.i?): P0.p_2 =
        BrowserDataHelper(G0.o_2(multivariant, previous), 11, secondary as List<*>?)

    @Throws(IOException::class)
    override fun c(uri: Uri, input: w0.j_2): Any {
        val manifest = (primary as P0.p_2).c(uri, input) as K0.a_2
        val keys = secondary as List<*>?
        return if (keys != null && keys.isNotEmpty()) manifest.a(keys) as K0.a_2 else manifest
    }

    override fun d(): Type = primary as Type

    override fun e(task: I_2) {
        ((secondary as BrowserDataHelper).secondary as MutableMap<Any?, Any?>).remove(primary)
    }

    override fun f(call: K4.e_2, response: S_2) {
        (secondary as K4.n_2).m.execute(F_2(this, primary as K4.h, response, 1))
    }

    override fun h(call: K4.e_2, e: Throwable) {
        (secondary as K4.n_2).m.execute(F_2(this, primary as K4.h, e, 2))
    }

    override fun i(view: View, insets: A0_2): A0_2 {
        val padding = secondary as Q2.m_2
        val start = padding.a
        val owner = primary as F2.b_2
        val impl = insets.a
        val systemInsets = impl.f(7)
        val gestureInsets = impl.f(32)
        val behavior = owner.o as BottomSheetBehavior<*>
        behavior.w = systemInsets.b
        val isRtl = Q2.k_2.f(view)
        var paddingBottom = view.paddingBottom
        var paddingLeft = view.paddingLeft
        var paddingRight = view.paddingRight
        val fitBottom = behavior.o
        if (fitBottom) {
            behavior.v = insets.a()
            paddingBottom = behavior.v + padding.c
        }
        val end = padding.b
        val left = systemInsets.a
        if (behavior.p) {
            // In RTL, the end padding goes on the left side and the start padding on the right.
            paddingLeft = (if (isRtl) end else start) + left
        }
        val right = systemInsets.c
        if (behavior.q) {
            paddingRight = (if (!isRtl) end else start) + right
        }
        val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        var changed = false
        // Margins are reassigned only when they differ, so layoutParams is set again only on a
        // real change.
        if (behavior.s && layoutParams.leftMargin != left) {
            layoutParams.leftMargin = left
            changed = true
        }
        if (behavior.t && layoutParams.rightMargin != right) {
            layoutParams.rightMargin = right
            changed = true
        }
        if (behavior.u && layoutParams.topMargin != systemInsets.b) {
            layoutParams.topMargin = systemInsets.b
            changed = true
        }
        if (changed) {
            view.layoutParams = layoutParams
        }
        view.setPadding(paddingLeft, view.paddingTop, paddingRight, paddingBottom)
        val fitGesture = owner.n
        if (fitGesture) {
            behavior.m = gestureInsets.d
        }
        // behavior.I() runs only when the bottom or gesture inset fit is enabled.
        if (!fitBottom && !fitGesture) {
            return insets
        }
        behavior.I()
        return insets
    }

    fun add(value: Any?, name: String) {
        (primary as ArrayList<String>).add("$name=$value")
    }

    override fun k(): P0.p_2 = BrowserDataHelper((primary as W2.e_2).k(), 11, secondary as List<*>?)

    fun addPostInfo(holder: h0_2, info: A0.o_2?) {
        val map = primary as p.i<h0_2, s0_2>
        // Creates and stores a record if the holder has none, then sets the POST bit (8).
        val record = map.getOrDefault(holder, null) ?: s0_2.a().also { map.put(holder, it) }
        record.c = info
        record.a = record.a or 8
    }

    fun deliverFailure(e: Throwable) {
        try {
            (primary as K4.h).h(secondary as A_2, e)
        } catch (t: Throwable) {
            a0_2.s(t)
            t.printStackTrace()
        }
    }

    fun reset() {
        (primary as IntArray?)?.fill(-1)
        secondary = null
    }

    @Throws(IOException::class)
    override fun g(configuration: I0.i): I0.c_2 {
        val name = configuration.a.a
        var adapter: I0.c_2? = null
        var codec: MediaCodec? = null
        try {
            Trace.beginSection("createCodec:$name")
            codec = MediaCodec.createByCodecName(name)
            val format = configuration.c
            val sdk = u0.w_2.a
            val enqueuer: I0.l_2
            val flags: Int
            // The HandlerThread-backed enqueuer from secondary is used below SDK 34, and below 35
            // when K_2.m rejects the format. Otherwise W_2 is used and flag 4 is passed to
            // configuration.
            if (sdk < 34 || sdk < 35 && !K_2.m(format.m)) {
                enqueuer = I0.f_2(codec, (secondary as I0.b_2).get() as HandlerThread)
                flags = 0
            } else {
                enqueuer = W_2(codec, 11)
                flags = 4
            }
            adapter = I0.c_2(codec, (primary as I0.b_2).get() as HandlerThread, enqueuer)
            Trace.endSection()
            I0.c_2.f(adapter, configuration.b, configuration.d, configuration.e, flags)
            return adapter
        } catch (e: Exception) {
            // If the adapter was not built yet, only the raw codec needs releasing. Once built,
            // the adapter owns the codec, so adapter.a() handles it.
            if (adapter == null) {
                codec?.release()
            } else {
                adapter.a()
            }
            throw e
        }
    }

    companion object {
        @JvmStatic
        fun countGroups(rows: Int, cols: Int): Int {
            var count = 0; var stack = 0
            // Counts full groups of cols rows. For cols of at least 1, a trailing partial group is
            // not counted: rows=6, cols=2 gives 3, and rows=5, cols=2 gives 2.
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

    fun restoreArchive(id: Long): String? {
        var path: String? = null
        (secondary as BrowserDatabaseHelper).readableDatabase.query(
            "closed_tabs", arrayOf("archive_file_path"), "id=?", arrayOf(id.toString()),
            null, null, null).use { if (it.moveToFirst()) path = it.getString(0) }
        (secondary as BrowserDatabaseHelper).writableDatabase.delete("closed_tabs", "id=?", arrayOf(id.toString()))
        return path
    }

    fun ensureCapacity(n: Int) {
        val ids = primary as IntArray? ?: run {
            // The first allocation has at least 11 slots (max(n, 10) + 1), all set to -1 meaning
            // empty.
            primary = IntArray(Math.max(n, 10) + 1).also { it.fill(-1) }; return
        }
        if (n >= ids.size) {
            // Doubles until the capacity exceeds n, so index n is valid. Size 11 with n=30 grows
            // to 22, then 44, and slots 11..43 are set to -1.
            var cap = ids.size; while (cap <= n) cap *= 2
            val newIds = IntArray(cap)
            ids.copyInto(newIds)
            primary = newIds
            newIds.fill(-1, ids.size, newIds.size)
        }
    }

    fun findTarget(from: Int, to: Int, topThreshold: Int, bottomThreshold: Int): View? {
        val lm = primary as r0_2
        val rvTop = lm.q(); val rvBot = lm.p()
        var invalidChild: View? = null
        val step = if (to > from) 1 else -1
        var pos = from
        // to is exclusive. The first child passing the top check is returned at once. For the
        // bottom check, the last passing child seen is kept. A threshold of 0 skips that check.
        while (pos != to) {
            val child = lm.l(pos)
            val top = lm.z(child); val bot = lm.t(child)
            val c = secondary as q0_2
            c.b = rvTop; c.c = rvBot; c.d = top; c.e = bot
            if (topThreshold != 0) {
                c.a = topThreshold
                if (c.a()) return child
            }
            if (bottomThreshold != 0) {
                c.a = bottomThreshold
                if (c.a()) invalidChild = child
            }
            pos += step
        }
        return invalidChild
    }

    fun createExtractor(vararg args: Any?): T0.m_2? {
        val f = secondary as AtomicBoolean
        var constructor: Constructor<*>? = null
        synchronized(f) {
            // After a ClassNotFoundException sets the flag, later calls skip the lookup and return
            // null. Other lookup failures are rethrown each time.
            if (!f.get()) {
                try { constructor = (primary as M1.o_2).b() }
                catch (e: ClassNotFoundException) { f.set(true) }
                catch (e: Exception) { throw RuntimeException("Error instantiating extension", e) }
            }
        }
        val ctor = constructor ?: return null
        try {
            return ctor.newInstance(*args) as T0.m_2
        } catch (e: Exception) {
            throw IllegalStateException("Unexpected error creating extractor", e)
        }
    }

    fun isDownloadRecorded(downloadId: Long): Boolean =
        (secondary as BrowserDatabaseHelper).readableDatabase.query(
            "downloaded_media", arrayOf("id"), "download_manager_id=?", arrayOf(downloadId.toString()),
            null, null, null).use { it.count > 0 }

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
        // Duration is always stored as null here; downloaded_at is wall-clock milliseconds.
        values.putNull("duration_ms")
        values.put("downloaded_at", System.currentTimeMillis())
        if (downloadId != null) {
            values.put("download_manager_id", downloadId)
        } else {
            values.putNull("download_manager_id")
        }
        // SQLiteDatabase.insert returns the new row id, or -1 on failure.
        return (secondary as BrowserDatabaseHelper).writableDatabase.insert("downloaded_media", null, values)
    }

    fun clearIntCache() {
        (primary as SparseIntArray).clear()
    }

    fun isBookmarked(url: String): Boolean =
        (secondary as BrowserDatabaseHelper).readableDatabase.query(
            "bookmarks", arrayOf("id"), "url=?", arrayOf(url), null, null, null).use { it.count > 0 }

    fun isViewWithinBounds(view: View): Boolean {
        val lm = primary as r0_2
        val rvTop = lm.q(); val rvBot = lm.p()
        val top = lm.z(view); val bot = lm.t(view)
        val c = secondary as q0_2
        c.b = rvTop; c.c = rvBot; c.d = top; c.e = bot
        // fixed bound-flag mask
        c.a = 24579
        return c.a()
    }

    fun loadBookmarks(): ArrayList<BookmarkEntry> {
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
