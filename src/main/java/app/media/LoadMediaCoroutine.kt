package app.media

import android.net.Uri
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.talrinix.browser.media.ChimeraEngine
import com.talrinix.browser.media.ScalerCodecActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Reads a picked file, asks the native engine whether it parses as an .ngsc container, and on success
 * releases the previous decoder, stashes the new one as the current decoder, updates the status text,
 * enables playback, and starts rendering frame 0.
 * On failure surfaces a short error toast.
 */
internal suspend fun ScalerCodecActivity.loadMedia(uri: Uri) {
    // Reads off the main thread. A null result means the file could not be read.
    val bytes = withContext(Dispatchers.IO) { UriBytesLoader(this@loadMedia, uri, null).invoke(this, null) as ByteArray? }
    if (bytes == null) {
        Toast.makeText(this, "Could not read that file.", Toast.LENGTH_LONG).show()
        return
    }
    // Parses off the main thread. A null result means the engine rejected the bytes.
    val container = withContext(Dispatchers.Default) { AssetBytesLoader(this@loadMedia, bytes, null).invoke(this, null) as ScalerContainer? }
    if (container == null) {
        Toast.makeText(
            this,
            "That file isn't a valid .ngsc container (or the native engine rejected it).",
            Toast.LENGTH_LONG
        ).show()
        return
    }
    // The old decoder is destroyed only after the new container parsed, so a failed load keeps the
    // old one. runCatching stops a failing destroy from blocking the swap.
    decoder?.let { runCatching { ChimeraEngine.destroy(it.handle) } }
    decoder = container
    binding.statusText.text = buildString {
        append("Loaded: ").append(container.width).append('×').append(container.height)
        append(", ").append(container.frameCount).append(" frame(s) @ ")
        append(container.fpsNumerator).append('/').append(container.fpsDenominator)
        append(" fps")
    }
    binding.playButton.isEnabled = true
    // Frame 0 is decoded on Default, then set on lifecycleScope's main dispatcher. A null bitmap
    // leaves the current image in place.
    decoder?.let { current ->
        lifecycleScope.launch {
            val initial = withContext(Dispatchers.Default) { current.frameToBitmap(0) }
            initial?.let { binding.frameView.setImageBitmap(it) }
        }
    }
}
