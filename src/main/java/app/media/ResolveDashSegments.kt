/*
 * Turns a parsed DASH manifest into an ordered list of segment URLs and passes it to
 * downloadSegments, or returns an ExportFailure. The init segment URL, when present, comes first.
 * Explicit segment lists are used as given, while a template is expanded number by number and each
 * URL is kept only while the reachability probes keep succeeding.
 */
package app.media

import android.content.Context
import app.browser.core.ProgressUpdater
import java.util.regex.Pattern
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

internal suspend fun CoroutineScope.resolveDashSegments(
    manifest: ParsedDashManifest,
    context: Context,
    subdir: String,
    progress: ProgressUpdater,
): Any {
    if (manifest.isProtected) {
        return ExportFailure("This stream is protected and cannot be downloaded.")
    }

    val urls = mutableListOf<String>()
    manifest.initSegmentUrl?.let { urls += it }

    val template = manifest.templatePattern
    if (template == null) {
        // Non-templated form already enumerates every URL explicitly.
        val explicit = manifest.explicitSegmentUrls
        if (explicit.isEmpty()) {
            return ExportFailure("This DASH manifest uses a segment addressing scheme this app doesn't support yet (SegmentTimeline).")
        }
        urls.addAll(explicit.map { it as String })
        return coroutineScope {
            downloadSegments(urls, context, subdir, progress)
        }
    }

    // Templated DASH: probe sequential segment numbers from the start number, eight at a time
    // concurrently, until one is missing.
    val maxProbe = 5000
    val concurrency = 8
    val start = manifest.templateStartNumber
    var probed = 0
    progress(0, -1)
    var anyFound = false
    probeLoop@ while (probed < maxProbe) {
        // With start 1 and concurrency 8, the first batch covers 1 through 8 and the next covers 9
        // through 16.
        val batch = (start + probed until start + probed + concurrency)
        val expanded = batch.map { n ->
            val m = Pattern.compile("\\\$Number%0(\\d+)d\\$").matcher(template)
            if (m.find(0)) {
                val width = m.group(1).toInt()
                val padded = n.toString().padStart(width, '0')
                template.replaceRange(m.start(), m.end(), padded).toString()
            } else {
                template.replace("\$Number\$", n.toString())
            }
        }
        val checks = expanded.map { url ->
            async(Dispatchers.IO) { UrlReachabilityCheck(url, null).invoke(this, null) as Boolean }
        }.awaitAll()
        // Results are walked in batch order, so the first unreachable number ends probing and only
        // the numbers before it are kept, even if later ones in the batch succeeded.
        for (i in checks.indices) {
            if (!checks[i]) break@probeLoop
            urls += expanded[i]
            anyFound = true
        }
        probed += concurrency
    }

    if (!anyFound) {
        return ExportFailure("Could not resolve any segments from this DASH manifest's template.")
    }

    return coroutineScope {
        downloadSegments(urls, context, subdir, progress)
    }
}
