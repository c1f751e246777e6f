/*
 * Plays one media URL, passed in the launching intent, with a media3 ExoPlayer, and adds Pro-gated
 * video enhancement, track picking and external SRT subtitles. onCreate builds the player, then
 * wires the buttons to listener objects that receive this activity along with an index. The
 * subtitle text is kept unshifted in subtitleContent. Each time the delay is applied, that
 * original text is shifted, written to a cache file and attached to a rebuilt media item at the
 * current position. onStop pauses playback, and onDestroy releases the audio effects and then the
 * player.
 */
package com.talrinix.browser.media

import android.app.AlertDialog
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.OptIn
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.effect.ContrastEffect
import androidx.media3.effect.SharpenEffect
import androidx.media3.ui.PlayerView
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import app.audio.AudioEffects
import app.ui.PlayerViewHolder
import ui.PlaybackStudioDialog
import app.media.EnhancementMode
import app.media.PlaybackStudioClickListener
import app.media.PlayerControlClickListener
import app.media.SrtShifter
import app.media.TrackOption
import app.media.TrackSelectListener
import app.media.VideoSizeTextUpdater
import com.talrinix.browser.ScalerBrowserApp
import java.io.File

@OptIn(UnstableApi::class)
class EnhancedPlayerActivity : AppCompatActivity() {

    lateinit var binding: PlayerViewHolder
    @JvmField var player: ExoPlayer? = null
    @JvmField var trackSelector: DefaultTrackSelector? = null
    @JvmField var audioEffects: AudioEffects? = null
    /**
     * Mirrors the last setEnhanced call, and it is set even when no player exists yet.
     */
    @JvmField var enhancing = false
    var autoEnhance = false
    var mediaUrl = ""
    /**
     * Unshifted text of the loaded .srt file; it stays null until a read succeeds, and a later
     * failed read resets it to null.
     */
    var subtitleContent: String? = null
    /**
     * Always applied to the unshifted subtitleContent, so repeated shifts never add up: setting
     * 500 and then 1000 gives a 1000 ms shift.
     */
    @JvmField var subtitleDelayMs = 0L
    @JvmField var enhancementMode = EnhancementMode.AUTO
    @JvmField var playbackSpeed = 1f
    @JvmField var playbackPitch = 1f
    @JvmField var fullscreen = false

    /**
     * Registered as a field initializer because result launchers must be registered before the
     * activity starts; a cancelled pick gives null and is ignored.
     */
    @JvmField val pickerLauncher = registerForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri -> uri?.let { loadSubtitle(it) } }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PlayerViewHolder.inflate(layoutInflater)
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(bars.left, bars.top, bars.right, bars.bottom)
            insets
        }

        // Checked before any player is built, so finishing here leaves player null and onDestroy
        // has nothing of it to release.
        val url = intent.getStringExtra("extra_media_url")
        if (url.isNullOrBlank()) {
            Toast.makeText(this, "No media URL provided", Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        mediaUrl = url

        val selector = DefaultTrackSelector(this)
        selector.setParameters(selector.parameters.buildUpon().build())
        trackSelector = selector
        // Buffers at least 15 s and at most 50 s ahead; playback starts once 1 s is buffered, or
        // once 2 s is buffered after a rebuffer.
        val loadControl = DefaultLoadControl.Builder()
            .setBufferDurationsMs(15000, 50000, 1000, 2000)
            .build()
        val p = ExoPlayer.Builder(this)
            .setTrackSelector(selector)
            .setLoadControl(loadControl)
            .build()
        player = p
        (binding.secondaryView as PlayerView).player = p
        val item = MediaItem.fromUri(url)
        p.setMediaItem(item)
        p.prepare()
        p.playWhenReady = true

        p.addListener(VideoSizeTextUpdater(this))

        val tokenStore = (application as ScalerBrowserApp).tokenStore
        // Only the exact tier string "pro" unlocks enhancement; any other value, including an
        // empty one, counts as not Pro.
        val isPro = tokenStore.getTier() == "pro"
        (binding.playButton as Button).isEnabled = isPro
        (binding.playButton as Button).text = if (isPro) "Enhance" else "Enhance (Pro)"
        (binding.playButton as Button).setOnClickListener(PlaybackStudioClickListener(isPro, this, 0))
        (binding.nextButton as Button).setOnClickListener(PlaybackStudioClickListener(isPro, this, 1))
        (binding.titleText as Button).setOnClickListener(PlayerControlClickListener(this, 0))
        (binding.controlsContainer as ImageButton).setOnClickListener(PlayerControlClickListener(this, 1))
        // Back leaves full screen first; out of it, back closes the player.
        onBackPressedDispatcher.addCallback(this, object : androidx.activity.OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (fullscreen) {
                    (binding.controlsContainer as ImageButton).performClick()
                } else {
                    finish()
                }
            }
        })

        // Runs after the player exists, so setEnhanced can attach the video effects to it; without
        // Pro it only shows a notice.
        val auto = intent.getBooleanExtra("extra_auto_enhance", false)
        if (auto) {
            if (isPro) {
                setEnhanced(true)
            } else {
                Toast.makeText(this, "Enhanced playback is a Pro feature — upgrade on vendor.example", Toast.LENGTH_LONG).show()
            }
        }
    }

    fun setEnhanced(on: Boolean) {
        enhancing = on
        val p = player
        if (p != null) {
            // The effects apply in list order, sharpen before contrast; an empty list removes any
            // effects set earlier.
            val effects = if (on) listOf(SharpenEffect(), ContrastEffect()) else emptyList()
            p.setVideoEffects(effects)
        }
        (binding.playButton as Button).alpha = if (on) 1f else 0.6f
    }

    override fun onStop() {
        super.onStop()
        // This only pauses and keeps the player and its position; nothing in this class sets
        // playWhenReady back to true.
        player?.setPlayWhenReady(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Each release is wrapped on its own, so one throwing effect does not keep the others from
        // being released.
        audioEffects?.apply {
            runCatching { equalizer?.release() }
            runCatching { bassBoost?.release() }
            runCatching { virtualizer?.release() }
            runCatching { loudnessEnhancer?.release() }
            equalizer = null; bassBoost = null; virtualizer = null; loudnessEnhancer = null
        }
        audioEffects = null
        player?.release()
        player = null
    }

    // Reloads the current media with the given subtitle file, keeping position and play state.
    fun loadMedia(uri: Uri, mime: String) {
        val p = player ?: return
        // Position and playing state are read before setMediaItems replaces the item, because the
        // replacement would otherwise reset them.
        val pos = p.currentPosition
        val autoplay = p.isPlaying
        val sub = MediaItem.SubtitleConfiguration.Builder(uri)
            .setMimeType(mime)
            .setLanguage("und")
            .setSelectionFlags(C.SELECTION_FLAG_DEFAULT)
            .build()
        // Built from mediaUrl, so the new item carries only this one subtitle track and any
        // earlier subtitle configuration is dropped.
        val item = MediaItem.Builder()
            .setUri(mediaUrl)
            .setSubtitleConfigurations(listOf(sub))
            .build()
        // Starts at index 0 at the saved position: a position of 42000 ms resumes at 42000 ms in
        // the reloaded media.
        p.setMediaItems(listOf(item), 0, pos)
        p.prepare()
        p.playWhenReady = autoplay
    }

    fun applySubtitleDelay() {
        val content = subtitleContent ?: return
        runCatching {
            val shifted = SrtShifter.shiftTimestamps(subtitleDelayMs, content)
            // The file name is fixed, so each apply overwrites the previous shifted copy in the
            // cache directory.
            val file = File(cacheDir, "scaler_subtitle_shifted.srt")
            file.writeText(shifted)
            val uri = Uri.fromFile(file)
            loadMedia(uri, "application/x-subrip")
        }.onFailure {
            Toast.makeText(this, "Could not apply subtitle delay: ${it.message}", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The label shows the delay even without a subtitle, adding a hint because applySubtitleDelay
     * does nothing while subtitleContent is null.
     */
    fun updateSubtitleDelayLabel(holder: PlaybackStudioDialog) {
        (holder.subtitleDelayText as TextView).text = if (subtitleContent == null)
            "Subtitle delay: $subtitleDelayMs ms (load an .srt file to enable)"
        else
            "Subtitle delay: $subtitleDelayMs ms"
    }

    // Lists every track of the given type, with "Auto / Off" as the first choice.
    fun showTrackPicker(label: String, trackType: Int) {
        val p = player ?: return
        // A group is kept if at least one of its tracks is supported, and then every track in that
        // group is listed below.
        val grouped = p.currentTracks.groups.filter { g -> g.type == trackType && (0 until g.length).any { g.isTrackSupported(it) } }
        if (grouped.isEmpty()) {
            Toast.makeText(this, "No $label tracks found in this media.", Toast.LENGTH_SHORT).show()
            return
        }

        // Dialog positions match this list, so position 0 is always the Auto / Off entry, which
        // has a null group and index -1.
        val options = mutableListOf(TrackOption("Auto / Off", null, -1))

        for (g in grouped) {
            for (i in 0 until g.length) {
                val fmt = g.getTrackFormat(i)
                // The undetermined language code "und" is left out of the label.
                val lang = fmt.language?.takeIf { it != "und" }
                // Integer division gives the kbps value, so 128000 becomes 128kbps; a bitrate of
                // zero or less is left out.
                val bitrate = if (fmt.bitrate > 0) "${fmt.bitrate / 1000}kbps" else null
                val desc = listOfNotNull(lang, fmt.label, fmt.sampleMimeType, bitrate).joinToString(" · ")
                // The fallback number counts within the track's own group, so two groups can both
                // show Track 1.
                options += TrackOption(desc.ifBlank { "Track ${i + 1}" }, g, i)
            }
        }

        AlertDialog.Builder(this)
            .setTitle(label)
            .setItems(options.map { it.label }.toTypedArray(), TrackSelectListener(options, p, trackType))
            .show()
    }

    /** Reads a picked .srt file as the subtitle and loads it, shifted by the current delay. */
    fun loadSubtitle(uri: Uri) {
        // The result is null both when openInputStream returns null and when reading throws; use
        // closes the stream in either case.
        subtitleContent = runCatching { contentResolver.openInputStream(uri)?.use { it.bufferedReader().readText() } }.getOrNull()
        if (subtitleContent == null) {
            Toast.makeText(this, "Could not read that subtitle file.", Toast.LENGTH_SHORT).show()
            return
        }
        // Applies the current subtitleDelayMs right away, so a delay set before a file was picked
        // still takes effect.
        applySubtitleDelay()
    }

    companion object {
        @JvmField val NO_FLAGS = 0
        @JvmField val classInit = 0
    }
}
