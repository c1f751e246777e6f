package app.media

import com.talrinix.browser.media.ScalerCodecActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Drives playback: every [intervalMs] launches decoding of the next frame into the ImageView
 * unless the last one is still decoding, in which case that tick's frame is skipped,
 * cycling through the container's frames until the coroutine is cancelled, [isPlaying] is
 * switched off, or the container has no frames.
 */
internal suspend fun ScalerCodecActivity.playbackLoop(container: ScalerContainer, intervalMs: Long) {
    var index = 0
    // The frame being decoded: a child of this loop, so stopping playback cancels it undrawn.
    var decoding: Job? = null
    // A zero frameCount ends the loop before the modulo below could divide by zero.
    while (currentCoroutineContext().isActive && busy && container.frameCount > 0) {
        // Render with whichever decoder is current at this tick.
        val current = decoder
        if (current != null && decoding?.isActive != true) {
            val frameIndex = index
            // Decoding is launched rather than awaited, so ticks stay intervalMs apart even when a
            // frame decodes slowly; one decode at a time keeps the frames in order.
            decoding = CoroutineScope(currentCoroutineContext()).launch {
                val bitmap = withContext(Dispatchers.Default) { current.frameToBitmap(frameIndex) }
                bitmap?.let { binding.frameView.setImageBitmap(it) }
            }
        }
        // Wraps around: with 3 frames the order is 0, 1, 2, 0, …
        index = (index + 1) % container.frameCount
        delay(intervalMs)
    }
}
