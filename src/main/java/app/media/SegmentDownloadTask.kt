package app.media

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

/**
 * Returns a failure before any file is created when the list is empty, and when the output stream
 * cannot be opened.
 */
suspend fun downloadSegments(
    segmentList: List<String>,
    context: Context,
    outputName: String,
    onProgress: (downloaded: Int, total: Int) -> Unit
): ExportResult {
    if (segmentList.isEmpty()) {
        return ExportFailure("No segments found in this stream.")
    }

    val openedOutput = try {
        DownloadStorage.openDownloadStream(context, outputName)
    } catch (e: Throwable) {
        return ExportFailure("Could not create output file: ${e.message}")
    }

    var downloaded = 0
    var failure: ExportResult? = null

    openedOutput.first.use { out ->
        // Fetch six segments at a time in parallel, but write
        // them out in their original order.
        segmentList.indices.chunked(6).forEach { batch ->
            if (failure != null) return@forEach
            // Waits for the whole batch; awaitAll keeps list order, so writes stay in index order.
            // A thrown fetch cancels its siblings and propagates out.
            val results = coroutineScope {
                batch.map { index ->
                    async(Dispatchers.IO) { SegmentFetcher(segmentList, index, null).invoke(this, null) as SegmentResult }
                }.awaitAll()
            }
            results.forEach { result ->
                if (failure != null) return@forEach
                when (result) {
                    is ByteSuccess -> {
                        out.write(result.bytes)
                        downloaded += 1
                        onProgress(downloaded, segmentList.size)
                    }
                    is SegmentFailure -> {
                        // The index is reported 1-based, e.g. index 4 of 10 reads "Segment 5/10".
                        // Later segments and batches are skipped.
                        failure = ExportFailure(
                            "Segment ${result.index + 1}/${segmentList.size} failed: " +
                                "${result.message} — partial file " +
                                "was not saved as complete."
                        )
                    }
                }
            }
        }
    }

    failure?.let { return it }
    return ExportSuccess(
        segmentList.size,
        openedOutput.second,
        outputName
    )
}
