/*
 * Screens each tab's WebView traffic and tracks its page lifecycle. Navigations are checked in
 * turn for Google sign-in, Focus Mode blocklist hosts and HTTPS-only upgrades. Every subresource
 * request is either answered empty by the ad-block list or recorded on the tab's scrollState. At
 * page start, the tab's leftover MSE captures in the activity's shared mseCaptures map are closed
 * and deleted, data saver sets image loading, and scripts are injected that report fetch, XHR,
 * WebSocket and MediaSource traffic to the ScalerBrowserMedia JavaScript object. At page finish,
 * titles and the address bar are updated, per-page request records are cleared, media is rescanned
 * and history is written, while load and HTTP errors go to DevLogStore under the tab's id.
 */
package app.browser.core

import android.content.Context
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.Uri
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.browser.customtabs.CustomTabsIntent
import androidx.lifecycle.lifecycleScope
import app.browser.settings.BrowserSettings
import app.store.BrowserDataHelper
import browser.data.DevLogEntry
import browser.data.DevLogStore
import com.talrinix.browser.ScalerBrowserApp
import com.talrinix.browser.ui.BrowserActivity
import java.io.ByteArrayInputStream
import java.io.File
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * Each instance serves exactly one BrowserTab. Its callbacks change activity.binding views only
 * when that tab equals activity.currentTab(), so a background tab updates its own state without
 * repainting the visible toolbar or progress bar.
 */
class BrowserWebViewClient(
    val activity: BrowserActivity,
    val tab: BrowserTab
) : WebViewClient() {

    /**
     * Returning true cancels WebView's own load of request.url, so every true branch either hands
     * the URL elsewhere or loads replacement content itself. The checks run in a fixed order
     * (sign-in, Focus Mode, HTTPS-only), so a blocked host is refused before any upgrade is
     * attempted.
     */
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val url = request.url.toString()

        // Lowercased with Locale.ROOT so matching does not depend on the device language. The
        // tests below look for substrings anywhere in the whole URL, not in the host alone.
        val lowerUrl = url.lowercase(Locale.ROOT)
        // A URL counts as sign-in only when it has both the accounts host text and at least one of
        // the four path markers. An OAuth authorization path under that host matches, while the
        // bare account landing page matches none of the markers.
        val isGoogleSignIn = lowerUrl.contains("accounts.google.com") &&
            (lowerUrl.contains("/signin") || lowerUrl.contains("/oauth") || lowerUrl.contains("/o/oauth2") || lowerUrl.contains("servicelogin"))
        if (isGoogleSignIn) {
            Toast.makeText(
                activity,
                "Google blocks sign-in inside embedded browsers for security — opening in Chrome instead.",
                Toast.LENGTH_LONG
            ).show()
            // The URL opens in a Custom Tab outside this WebView, and returning true leaves the
            // WebView on its current page.
            CustomTabsIntent.Builder()
                .build()
                .launchUrl(activity, request.url)
            return true
        }

        // Focus Mode may be blocking this site.
        if (BrowserSettings.isFocusModeEnabled(activity)) {
            // host is null for URLs without an authority, such as data: or javascript:, and those
            // skip the blocklist.
            val host = request.url.host?.lowercase(Locale.ROOT)
            val blocklist = BrowserSettings.getFocusModeBlocklist(activity)
            // An entry e blocks host e itself and any host ending in ".e". A host that merely ends
            // with e's characters without the dot, such as one ending in "x" + e, is not blocked.
            if (host != null && blocklist.any { host == it || host.endsWith(".$it") }) {
                Toast.makeText(activity, "Blocked by Focus Mode: $host", Toast.LENGTH_SHORT).show()
                // loadData replaces the requested page with a local notice, and returning true
                // stops the original navigation from also loading.
                view.loadData(
                    "<html><body style='font-family:sans-serif;text-align:center;padding-top:80px;color:#666'>" +
                        "<h2>Blocked by Focus Mode</h2><p>$host is on your Focus Mode blocklist.</p></body></html>",
                    "text/html",
                    "utf-8"
                )
                return true
            }
        }

        // HTTPS-only mode: upgrade plain-HTTP navigations. Off by default.
        if (activity.applicationContext.getSharedPreferences("browser_settings", Context.MODE_PRIVATE)
                .getBoolean("https_only_mode", false) &&
            request.url.scheme == "http"
        ) {
            view.loadUrl("$url".removePrefix("http://").let { "https://$it" })
            return true
        }

        // false lets WebView carry out the navigation normally.
        return false
    }

    /**
     * WebView calls this on a background thread for every request, subresources included.
     * Returning a response replaces the network fetch, and returning null lets WebView load the
     * resource itself.
     */
    override fun shouldInterceptRequest(
        view: WebView,
        request: WebResourceRequest
    ): WebResourceResponse? {
        val url = request.url.toString()

        // ad blocking — return empty for known ad/tracker domains when enabled
        val adPrefs = activity.getSharedPreferences("adblock_prefs", Context.MODE_PRIVATE)
        // Ad blocking defaults to on: a missing "enabled" preference reads as true.
        if (adPrefs.getBoolean("enabled", true)) {
            // A parse failure yields null, which skips blocking instead of failing the request.
            val host = try { android.net.Uri.parse(url).host?.lowercase(Locale.ROOT) } catch (_: Exception) { null }
            // Uses the same rule as Focus Mode: an exact host match or a dot-prefixed suffix match
            // against each AdBlockDomains entry. The list is scanned linearly for every request.
            if (host != null && AdBlockDomains.domains.any { blocked ->
                    host == blocked || host.endsWith(".$blocked")
                }) {
                // An empty text/plain body makes the blocked resource load as zero bytes instead
                // of raising a network error. Returning here also skips the bookkeeping below, so
                // blocked requests are never recorded on the tab.
                return WebResourceResponse("text/plain", "utf-8", ByteArrayInputStream(ByteArray(0)))
            }
        }

        // Header names are compared ignoring case because request header maps can use any
        // capitalisation.
        val isRangeRequest = request.requestHeaders.keys.any {
            it.equals("Range", ignoreCase = true)
        }
        // Every unblocked request is recorded with its URL and range flag before the activity
        // refreshes this tab's count. onPageFinished later clears scrollState's primary and
        // secondary collections.
        tab.scrollState.addNetworkRequest(url, isRangeRequest)
        activity.refreshTabCount(tab)
        return null
    }

    /**
     * Resets the progress bar for the visible tab, discards the previous page's MSE captures,
     * applies data saver and installs the JavaScript hooks as early as possible. onPageFinished
     * runs the same hook scripts again.
     */
    override fun onPageStarted(view: WebView, url: String?, favicon: android.graphics.Bitmap?) {
        super.onPageStarted(view, url, favicon)
        if (tab == activity.currentTab()) {
            activity.binding.progressBar.visibility = View.VISIBLE
            activity.binding.progressBar.progress = 0
        }

        // Close and delete the MSE captures left over from this tab's previous page.
        val msePrefix = "scaler-mse:" + tab.tabId + ":"
        // The keys are copied into a list first, so entries can be removed from mseCaptures during
        // the loop. The trailing colon in the prefix keeps tab 1 from matching keys that belong to
        // tab 12.
        val staleKeys = activity.mseCaptures.keys.filter { it.startsWith(msePrefix) }
        for (key in staleKeys) {
            // A null result means the entry is already gone from the map, so it is skipped.
            val capture = activity.mseCaptures.remove(key) ?: continue
            // Close errors are swallowed so the deletion below still runs.
            try {
                capture.stream.close()
            } catch (_: Throwable) {
            }
            val location = capture.location
            try {
                if (location.startsWith("content://")) {
                    activity.contentResolver.delete(Uri.parse(location), null, null)
                    continue
                }
                File(location).delete()
            } catch (_: Throwable) {
            }
        }

        // data saver: block images over a metered (cellular) connection when enabled.
        // OFF by default.
        val dataSaverOn = activity.applicationContext
            .getSharedPreferences("browser_settings", Context.MODE_PRIVATE)
            .getBoolean("data_saver", false)
        // Connectivity is queried only when data saver is on. Any failure reading
        // ConnectivityManager counts as unmetered, which leaves images enabled.
        val onMetered = dataSaverOn && try {
            val cm = activity.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            cm.isActiveNetworkMetered
        } catch (_: Throwable) { false }
        // The flag is reassigned at every page start, so turning data saver off or moving to an
        // unmetered network restores images on the next navigation.
        @Suppress("DEPRECATION")
        view.settings.blockNetworkImage = onMetered

        // Hook fetch/XHR/WebSocket and MediaSource as early as the page allows
        view.evaluateJavascript(
            "\n            (function() {\n                if (window.__scalerBrowserHooksInstalled) return;\n                window.__scalerBrowserHooksInstalled = true;\n\n                function resolve(u) {\n                    try { return new URL(u, document.baseURI).href; } catch (e) { return null; }\n                }\n\n                function report(url) {\n                    try {\n                        var resolved = resolve(url);\n                        if (window.ScalerBrowserMedia && resolved) {\n                            window.ScalerBrowserMedia.onHookedUrl(resolved);\n                        }\n                    } catch (e) {}\n                }\n\n                try {\n                    var origFetch = window.fetch;\n                    if (origFetch) {\n                        window.fetch = function(input, init) {\n                            try {\n                                var url = (typeof input === 'string') ? input : (input && input.url);\n                                report(url);\n                            } catch (e) {}\n                            return origFetch.apply(this, arguments);\n                        };\n                    }\n                } catch (e) {}\n\n                try {\n                    var origOpen = XMLHttpRequest.prototype.open;\n                    XMLHttpRequest.prototype.open = function(method, url) {\n                        report(url);\n                        return origOpen.apply(this, arguments);\n                    };\n                } catch (e) {}\n\n                try {\n                    var OrigWebSocket = window.WebSocket;\n                    if (OrigWebSocket) {\n                        window.WebSocket = function(url, protocols) {\n                            report(url);\n                            return protocols !== undefined ? new OrigWebSocket(url, protocols) : new OrigWebSocket(url);\n                        };\n                        window.WebSocket.prototype = OrigWebSocket.prototype;\n                    }\n                } catch (e) {}\n            })();\n        ",
            null
        )
        // Wraps MediaSource.addSourceBuffer so each new SourceBuffer gets an id of the form
        // mse<counter>_<time> reported through onMseSourceOpen. Each appendBuffer chunk is sent
        // base64-encoded through onMseChunk before being passed on unchanged. Once an encrypted
        // event reaches the document, every wrapped source reports onMseEncrypted once and stops
        // forwarding chunks. The base64 string is built in fixed-size slices so
        // String.fromCharCode.apply never receives an oversized argument list.
        view.evaluateJavascript(
            "\n            (function() {\n                if (window.__scalerBrowserMseHookInstalled) return;\n                window.__scalerBrowserMseHookInstalled = true;\n                if (!window.MediaSource || !MediaSource.prototype.addSourceBuffer) return;\n\n                function toBoundedBytes(input) {\n                    if (input instanceof ArrayBuffer) return new Uint8Array(input);\n                    if (ArrayBuffer.isView(input)) return new Uint8Array(input.buffer, input.byteOffset, input.byteLength);\n                    return new Uint8Array(0);\n                }\n                function toBase64(bytes) {\n                    var binary = '';\n                    var chunkSize = 0x8000;\n                    for (var i = 0; i < bytes.length; i += chunkSize) {\n                        binary += String.fromCharCode.apply(null, bytes.subarray(i, i + chunkSize));\n                    }\n                    return btoa(binary);\n                }\n\n                var sourceCounter = 0;\n                var origAddSourceBuffer = MediaSource.prototype.addSourceBuffer;\n                MediaSource.prototype.addSourceBuffer = function(mimeType) {\n                    var sourceBuffer = origAddSourceBuffer.call(this, mimeType);\n                    var sourceId = 'mse' + (sourceCounter++) + '_' + Date.now();\n                    var isProtected = false;\n\n                    try {\n                        if (window.ScalerBrowserMedia) window.ScalerBrowserMedia.onMseSourceOpen(sourceId, mimeType);\n                    } catch (e) {}\n\n                    try {\n                        document.addEventListener('encrypted', function() {\n                            if (isProtected) return;\n                            isProtected = true;\n                            try { if (window.ScalerBrowserMedia) window.ScalerBrowserMedia.onMseEncrypted(sourceId); } catch (e) {}\n                        }, true);\n                    } catch (e) {}\n\n                    var origAppendBuffer = sourceBuffer.appendBuffer;\n                    sourceBuffer.appendBuffer = function(chunk) {\n                        try {\n                            if (!isProtected && window.ScalerBrowserMedia) {\n                                var bytes = toBoundedBytes(chunk);\n                                window.ScalerBrowserMedia.onMseChunk(sourceId, toBase64(bytes));\n                            }\n                        } catch (e) {}\n                        return origAppendBuffer.call(this, chunk);\n                    };\n\n                    return sourceBuffer;\n                };\n            })();\n        ",
            null
        )
    }

    /**
     * Titles are set before tabBarAdapter.refresh() and before the history code reads
     * defaultTitle, so both see this page's values.
     */
    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        // title holds the raw URL, while defaultTitle holds the display name.
        tab.title = url
        // Falls back from a non-blank document title to the URL and then to "New tab". For
        // example, an untitled page at URL u gets defaultTitle u.
        tab.defaultTitle = view.title?.takeIf { it.isNotBlank() } ?: url ?: "New tab"
        activity.tabBarAdapter.refresh()
        if (tab == activity.currentTab()) {
            activity.binding.swipeRefresh.isRefreshing = false
            activity.binding.progressBar.visibility = View.GONE
            activity.binding.urlInput.setText(url)
            activity.updateAddressBar()
        }

        // Cookies are flushed to persistent storage at each page finish. The casts that follow
        // require scrollState's primary and secondary to be mutable at runtime, and clearing them
        // drops the request records gathered since the page started.
        CookieManager.getInstance().flush()
        (tab.scrollState.primary as MutableMap<*, *>).clear()
        (tab.scrollState.secondary as MutableSet<*>).clear()
        // Progress always resets, but the tab count badge is hidden only for the visible tab.
        tab.progress = 0
        if (tab == activity.currentTab()) {
            activity.hideTabCountBadge()
        }

        // Collects resolved URLs from video and audio elements, their source children and,
        // recursively, same-origin iframes. The de-duplicated list goes to onScanResult as JSON
        // only when it is non-empty. A MutationObserver on child lists and src attributes reruns
        // the scan, debounced so a burst of mutations yields one scan 300 ms after the last one.
        // The window flag installs the observer once per document.
        view.evaluateJavascript(
            "\n            (function() {\n                function resolve(u) {\n                    try { return new URL(u, document.baseURI).href; } catch (e) { return null; }\n                }\n                function scanDoc(doc, out) {\n                    try {\n                        doc.querySelectorAll('video, audio').forEach(function(el) {\n                            if (el.currentSrc) { var r = resolve(el.currentSrc); if (r) out.push(r); }\n                            if (el.src) { var r2 = resolve(el.src); if (r2) out.push(r2); }\n                            el.querySelectorAll('source').forEach(function(s) {\n                                if (s.src) { var r3 = resolve(s.src); if (r3) out.push(r3); }\n                            });\n                        });\n                        doc.querySelectorAll('iframe').forEach(function(f) {\n                            try {\n                                if (f.contentDocument) scanDoc(f.contentDocument, out);\n                            } catch (e) { /* cross-origin iframe \u2014 cannot be read, expected */ }\n                        });\n                    } catch (e) {}\n                }\n                function report() {\n                    var urls = [];\n                    scanDoc(document, urls);\n                    var unique = Array.from(new Set(urls)).filter(function(u) { return u && u.length > 0; });\n                    if (window.ScalerBrowserMedia && unique.length > 0) {\n                        window.ScalerBrowserMedia.onScanResult(JSON.stringify(unique));\n                    }\n                }\n                report();\n                if (!window.__scalerBrowserObserverInstalled) {\n                    window.__scalerBrowserObserverInstalled = true;\n                    // PERFORMANCE FIX: this used to call report() synchronously on every single\n                    // mutation batch with no throttling at all \u2014 on a DOM-churny page (live\n                    // feeds, chat apps, canvas-heavy dashboards) that could fire dozens of times\n                    // per second, each doing a full querySelectorAll + iframe walk, competing\n                    // with the page's own scripts for main-thread time and visibly slowing\n                    // browsing down. Debounced to collapse rapid-fire mutation bursts into a\n                    // single report() call ~300ms after the DOM settles, instead of one per burst.\n                    var debounceTimer = null;\n                    var observer = new MutationObserver(function() {\n                        if (debounceTimer) clearTimeout(debounceTimer);\n                        debounceTimer = setTimeout(function() { debounceTimer = null; report(); }, 300);\n                    });\n                    observer.observe(document.documentElement, { childList: true, subtree: true, attributes: true, attributeFilter: ['src'] });\n                }\n            })();\n        ",
            null
        )
        // Same network hook script as at page start. The __scalerBrowserHooksInstalled flag makes
        // it a no-op where the earlier injection already ran, and installs the hooks on any
        // document that lacks the flag.
        view.evaluateJavascript(
            "\n            (function() {\n                if (window.__scalerBrowserHooksInstalled) return;\n                window.__scalerBrowserHooksInstalled = true;\n\n                function resolve(u) {\n                    try { return new URL(u, document.baseURI).href; } catch (e) { return null; }\n                }\n\n                function report(url) {\n                    try {\n                        var resolved = resolve(url);\n                        if (window.ScalerBrowserMedia && resolved) {\n                            window.ScalerBrowserMedia.onHookedUrl(resolved);\n                        }\n                    } catch (e) {}\n                }\n\n                try {\n                    var origFetch = window.fetch;\n                    if (origFetch) {\n                        window.fetch = function(input, init) {\n                            try {\n                                var url = (typeof input === 'string') ? input : (input && input.url);\n                                report(url);\n                            } catch (e) {}\n                            return origFetch.apply(this, arguments);\n                        };\n                    }\n                } catch (e) {}\n\n                try {\n                    var origOpen = XMLHttpRequest.prototype.open;\n                    XMLHttpRequest.prototype.open = function(method, url) {\n                        report(url);\n                        return origOpen.apply(this, arguments);\n                    };\n                } catch (e) {}\n\n                try {\n                    var OrigWebSocket = window.WebSocket;\n                    if (OrigWebSocket) {\n                        window.WebSocket = function(url, protocols) {\n                            report(url);\n                            return protocols !== undefined ? new OrigWebSocket(url, protocols) : new OrigWebSocket(url);\n                        };\n                        window.WebSocket.prototype = OrigWebSocket.prototype;\n                    }\n                } catch (e) {}\n            })();\n        ",
            null
        )
        // MediaSource hook repeated on the same terms. Source buffers created before it is
        // installed are not wrapped, so their chunks are never reported.
        view.evaluateJavascript(
            "\n            (function() {\n                if (window.__scalerBrowserMseHookInstalled) return;\n                window.__scalerBrowserMseHookInstalled = true;\n                if (!window.MediaSource || !MediaSource.prototype.addSourceBuffer) return;\n\n                function toBoundedBytes(input) {\n                    if (input instanceof ArrayBuffer) return new Uint8Array(input);\n                    if (ArrayBuffer.isView(input)) return new Uint8Array(input.buffer, input.byteOffset, input.byteLength);\n                    return new Uint8Array(0);\n                }\n                function toBase64(bytes) {\n                    var binary = '';\n                    var chunkSize = 0x8000;\n                    for (var i = 0; i < bytes.length; i += chunkSize) {\n                        binary += String.fromCharCode.apply(null, bytes.subarray(i, i + chunkSize));\n                    }\n                    return btoa(binary);\n                }\n\n                var sourceCounter = 0;\n                var origAddSourceBuffer = MediaSource.prototype.addSourceBuffer;\n                MediaSource.prototype.addSourceBuffer = function(mimeType) {\n                    var sourceBuffer = origAddSourceBuffer.call(this, mimeType);\n                    var sourceId = 'mse' + (sourceCounter++) + '_' + Date.now();\n                    var isProtected = false;\n\n                    try {\n                        if (window.ScalerBrowserMedia) window.ScalerBrowserMedia.onMseSourceOpen(sourceId, mimeType);\n                    } catch (e) {}\n\n                    try {\n                        document.addEventListener('encrypted', function() {\n                            if (isProtected) return;\n                            isProtected = true;\n                            try { if (window.ScalerBrowserMedia) window.ScalerBrowserMedia.onMseEncrypted(sourceId); } catch (e) {}\n                        }, true);\n                    } catch (e) {}\n\n                    var origAppendBuffer = sourceBuffer.appendBuffer;\n                    sourceBuffer.appendBuffer = function(chunk) {\n                        try {\n                            if (!isProtected && window.ScalerBrowserMedia) {\n                                var bytes = toBoundedBytes(chunk);\n                                window.ScalerBrowserMedia.onMseChunk(sourceId, toBase64(bytes));\n                            }\n                        } catch (e) {}\n                        return origAppendBuffer.call(this, chunk);\n                    };\n\n                    return sourceBuffer;\n                };\n            })();\n        ",
            null
        )

        // record real page visits to history. Skip about:/data:/file: pages,
        // private tabs, and non-http(s) requests — only actual web pages belong in history.
        if (!tab.isPrivate && !url.isNullOrBlank()
            && (url.startsWith("http://") || url.startsWith("https://"))) {
            // Captured now so both the history task and the sync use this page's title, even if
            // the tab's title changes later.
            val hTitle = tab.defaultTitle
            // The coroutine runs in the activity's lifecycleScope, so it is bound to the
            // activity's lifetime.
            activity.lifecycleScope.launch {
                BackgroundRequestTask(activity, url, hTitle)
            }
            // sync history entries when the user opted in.
            if (activity.applicationContext.getSharedPreferences("browser_settings", Context.MODE_PRIVATE)
                    .getBoolean("history_sync_enabled", false)) {
                // Sync is opt-in (default false) and runs in the application's scope, not the
                // activity's. Any failure is discarded and never affects the page load.
                val app = activity.application as ScalerBrowserApp
                app.scope.launch {
                    try { app.historySyncManager().syncHistoryEntry(url, hTitle) } catch (_: Throwable) { /* swallow */ }
                }
            }
        }
    }

    /**
     * Only main-frame failures are logged. Subresource load errors reach this callback but are not
     * recorded.
     */
    override fun onReceivedError(
        view: WebView,
        request: WebResourceRequest,
        error: WebResourceError
    ) {
        super.onReceivedError(view, request, error)
        if (request.isForMainFrame) {
            DevLogStore.appendLog(
                tab.tabId,
                DevLogEntry(
                    System.currentTimeMillis(),
                    "Failed to load ${request.url}: ${error.description}"
                )
            )
        }
    }

    /**
     * Logs every HTTP error response with its status, reason phrase and URL. For example, a
     * missing image logs "HTTP 404 Not Found — u".
     */
    override fun onReceivedHttpError(
        view: WebView,
        request: WebResourceRequest,
        errorResponse: WebResourceResponse
    ) {
        super.onReceivedHttpError(view, request, errorResponse)
        // Subresource (image/script/iframe) HTTP errors, not just the main frame —
        // e.g. a specific image 404ing while the page itself loads fine.
        DevLogStore.appendLog(
            tab.tabId,
            DevLogEntry(
                System.currentTimeMillis(),
                "HTTP ${errorResponse.statusCode} ${errorResponse.reasonPhrase} — ${request.url}"
            )
        )
    }

}
