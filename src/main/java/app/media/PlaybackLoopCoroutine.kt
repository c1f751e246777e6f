package app.media

import androidx.lifecycle.lifecycleScope
import com.talrinix.browser.media.ScalerCodecActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Drives playback: every [intervalMs] launches decoding of the next frame into the ImageView,
 * cycling through the container's frames until the coroutine is cancelled, [isPlaying] is
 * switched off, or the container has no frames.
 */
internal suspend fun ScalerCodecActivity.playbackLoop(container: ScalerContainer, intervalMs: Long) {
    var index = 0
    // A zero frameCount ends the loop before the modulo below could divide by zero.
    while (currentCoroutineContext().isActive && busy && container.frameCount > 0) {
        // Render with whichever decoder is current at this tick.
        val current = decoder
        if (current != null) {
            val frameIndex = index
            // Decoding is launched rather than awaited, so ticks stay intervalMs apart even when a
            // frame decodes slowly.
            lifecycleScope.launch {
                val bitmap = withContext(Dispatchers.Default) { current.frameToBitmap(frameIndex) }
                bitmap?.let { binding.frameView.setImageBitmap(it) }
            }
        }
        // Wraps around: with 3 frames the order is 0, 1, 2, 0, …
        index = (index + 1) % container.frameCount
        delay(intervalMs)
    }
}
