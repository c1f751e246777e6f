package com.talrinix.browser.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.media3.common.C;
import androidx.media3.common.Player;

import com.sun.net.httpserver.HttpServer;
import com.talrinix.browser.TestService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The enhanced player on a WAV file served on 127.0.0.1, and its Playback Studio. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest extends TestService {
    /**
     * One server for the whole class, started in serveClip and stopped in stopClip.
     */
    private static HttpServer site;
    /**
     * The clip's full URL, including the port the OS picked for the server.
     */
    private static String clip;

    /** Two seconds of a 440 Hz tone, 16-bit mono PCM at 8 kHz, as a WAV file. */
    private static byte[] tone() {
        // 16000 samples at 8000 Hz give 2 s of audio, which is why playback ends at position 2000
        // ms.
        int samples = 16000;
        // A 44-byte WAV header plus 2 bytes per sample gives 44 + 32000 = 32044 bytes,
        // little-endian as WAV requires.
        ByteBuffer wav = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        // Header fields in order: RIFF size 36 + 32000, fmt chunk size 16, format 1 (PCM), 1
        // channel, 8000 Hz, byte rate 16000 (8000 × 2), block align 2, 16 bits, then data size
        // 32000.
        wav.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(samples * 2);
        // Sample i lies at time i/8000 s; the peak of 8000 stays well inside the 16-bit range.
        for (int i = 0; i < samples; i++) wav.putShort((short) (8000 * Math.sin(2 * Math.PI * 440 * i / 8000)));
        return wav.array();
    }

    @BeforeClass
    public static void serveClip() throws Exception {
        // Only "/tone.wav" is served; any other path gets 404.
        site = serve(java.util.Map.of("/tone.wav", tone()));
        clip = "http://127.0.0.1:" + site.getAddress().getPort() + "/tone.wav";
    }

    @AfterClass
    public static void stopClip() {
        // A delay of 0 stops the server at once, without waiting for open exchanges.
        site.stop(0);
    }

    private static EnhancedPlayerActivity player(boolean pro) {
        if (pro) {
            stub().addAccount("grace@example.org", "cobol-1959", "Grace");
            stub().setTier("grace@example.org", "pro");
            signIn("grace@example.org", "cobol-1959");
        }
        Intent intent = new Intent().putExtra("extra_media_url", clip);
        // setup() takes the activity through create, start and resume, so the player is already
        // loading the URL when it returns.
        EnhancedPlayerActivity activity = Robolectric.buildActivity(EnhancedPlayerActivity.class, intent).setup().get();
        // The check is >= STATE_READY, so it also passes if playback has already reached
        // STATE_ENDED.
        poll(10, () -> activity.player.getPlaybackState() >= Player.STATE_READY);
        return activity;
    }

    @Test
    public void theUrlPlaysAndWithoutOneThePlayerCloses() {
        EnhancedPlayerActivity activity = player(false);
        assertEquals(clip, activity.player.getCurrentMediaItem().localConfiguration.uri.toString());
        // Each poll step moves the clock 10 ms, and the 2 s tone plays through until the player
        // reports STATE_ENDED.
        poll(10, () -> activity.player.getPlaybackState() == Player.STATE_ENDED);
        assertEquals(2000, activity.player.getCurrentPosition());

        // With no "extra_media_url" extra the activity finishes during setup and says so in a
        // toast.
        EnhancedPlayerActivity none = Robolectric.buildActivity(EnhancedPlayerActivity.class, new Intent()).setup().get();
        assertTrue(none.isFinishing());
        assertEquals("No media URL provided", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The studio opens from the button bound as nextButton; the dialog it shows is the latest one.
     */
    private static Dialog studio(EnhancedPlayerActivity activity) {
        ((Button) activity.binding.nextButton).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private static void drag(Dialog dialog, int id, int progress) {
        SeekBar bar = dialog.findViewById(id);
        bar.setProgress(progress);
        // setProgress alone does not report a user change, so the listener is called directly with
        // fromUser true, as a user's drag would report it.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, progress, true);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void studioControlsReachThePlayerAndItsAudioEffects() {
        // Runs as a Pro account, since the studio's extra controls are refused to free accounts.
        EnhancedPlayerActivity activity = player(true);
        // Robolectric's equalizer answers getBandLevel with 4 bytes where Android gives 2, until a
        // level is set; the studio reads the levels, so each starts set to 0.
        activity.audioEffects = new app.audio.AudioEffects(activity.player.getAudioSessionId());
        // Sets every band the equalizer reports, whatever their number.
        for (short band = 0; band < activity.audioEffects.equalizer.getNumberOfBands(); band++) {
            activity.audioEffects.equalizer.setBandLevel(band, (short) 0);
        }
        Dialog dialog = studio(activity);
        // The asserts pin the two ends of the mapping: speed progress 175 gives 2.00x, and pitch
        // progress 0 gives 0.25x.
        drag(dialog, com.talrinix.browser.R.id.speed_seek, 175);
        drag(dialog, com.talrinix.browser.R.id.pitch_seek, 0);
        assertEquals(2.0f, activity.player.getPlaybackParameters().speed, 0.001f);
        assertEquals(0.25f, activity.player.getPlaybackParameters().pitch, 0.001f);
        assertEquals("Speed: 2.00x", text(dialog, com.talrinix.browser.R.id.speed_label));
        assertEquals("Pitch: 0.25x (independent of speed)", text(dialog, com.talrinix.browser.R.id.pitch_label));

        // Loudness progress 250 is read as millibels: the label shows +2.5 dB and the enhancer's
        // target gain is 250.
        drag(dialog, com.talrinix.browser.R.id.loudness_seek, 250);
        drag(dialog, com.talrinix.browser.R.id.bass_seek, 600);
        drag(dialog, com.talrinix.browser.R.id.virtualizer_seek, 300);
        assertEquals("Loudness boost / Night mode: +2.5dB", text(dialog, com.talrinix.browser.R.id.loudness_label));
        assertEquals("Bass boost: 600/1000", text(dialog, com.talrinix.browser.R.id.bass_label));
        assertEquals("Virtual surround: 300/1000", text(dialog, com.talrinix.browser.R.id.virtualizer_label));
        app.audio.AudioEffects fx = activity.audioEffects;
        assertEquals(250f, fx.loudnessEnhancer.getTargetGain(), 0.01f);
        // Each drag turns on the effect it drives, so all three effects are enabled afterwards.
        assertTrue(fx.loudnessEnhancer.getEnabled() && fx.bassBoost.getEnabled() && fx.virtualizer.getEnabled());

        // The studio builds one row per equalizer band, each with its own band_seek bar.
        android.view.ViewGroup bands = dialog.findViewById(com.talrinix.browser.R.id.eq_bands);
        assertEquals(fx.equalizer.getNumberOfBands(), bands.getChildCount());
        View row = bands.getChildAt(1);
        SeekBar bar = row.findViewById(com.talrinix.browser.R.id.band_seek);
        // Band progress is offset by the range's minimum level, so progress 0 is the lowest level;
        // with a minimum of -1500, progress 1800 gives a level of 300.
        int min = fx.equalizer.getBandLevelRange()[0];
        bar.setProgress(-min + 300);
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, -min + 300, true);
        assertEquals(300, fx.equalizer.getBandLevel((short) 1));
    }

    /** Chooses item [which] of the latest list dialog, as a tap on it would. */
    private static void choose(int which) {
        // The latest dialog must be an AlertDialog with a list; a click on item [which] goes
        // through its item listener.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(dialog).clickOnItem(which);
    }

    @Test
    public void aPickedSrtLoadsAsTheSubtitleAndTheDelayShiftsIt() throws Exception {
        EnhancedPlayerActivity activity = player(true);
        File srt = new File(activity.getCacheDir(), "talk.srt");
        // One SRT cue, from 1.000 s to 1.800 s, which the delay test shifts later.
        Files.writeString(srt.toPath(), "1\n00:00:01,000 --> 00:00:01,800\nHello\n");
        Dialog dialog = studio(activity);
        // Before any .srt is loaded, the delay label says it is disabled.
        assertEquals("Subtitle delay: 0 ms (load an .srt file to enable)", text(dialog, com.talrinix.browser.R.id.subtitle_delay_label));
        dialog.findViewById(com.talrinix.browser.R.id.local_media_button).performClick();
        // The local media button starts a picker for a result; the test takes that started intent
        // rather than showing a chooser.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Delivers the file's URI as a successful pick, which loads it as the subtitle of the
        // current media item.
        shadowOf(activity).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(srt)));
        assertTrue(activity.getSubtitleContent().contains("Hello"));
        androidx.media3.common.MediaItem.SubtitleConfiguration subtitle = activity.player.getCurrentMediaItem().localConfiguration.subtitleConfigurations.get(0);
        assertEquals("application/x-subrip", subtitle.mimeType);
        // The subtitle becomes a text track only after the player prepares the new item, so the
        // test polls for it.
        poll(10, () -> activity.player.getCurrentTracks().containsType(C.TRACK_TYPE_TEXT));
        dialog.findViewById(com.talrinix.browser.R.id.subtitle_track_button).performClick();
        // Two entries: the "Auto / Off" choice and the one text track from the .srt.
        assertEquals(2, ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter().getCount());
        // Choosing the track sets a track-selection override, whose type the next line checks.
        choose(1);
        assertEquals(C.TRACK_TYPE_TEXT, activity.player.getTrackSelectionParameters().overrides.values().iterator().next().getType());

        // Delay progress 5250 reads as +250 ms, so progress 5000 is no delay.
        drag(dialog, com.talrinix.browser.R.id.subtitle_delay_seek, 5250);
        assertEquals("Subtitle delay: 250 ms", text(dialog, com.talrinix.browser.R.id.subtitle_delay_label));
        subtitle = activity.player.getCurrentMediaItem().localConfiguration.subtitleConfigurations.get(0);
        // The delay rewrites the cue times into a new file: 1,000 + 250 = 1,250 and 1,800 + 250 =
        // 2,050, and the subtitle URI now points at that file.
        assertEquals("1\n00:00:01,250 --> 00:00:02,050\nHello\n", Files.readString(new File(subtitle.uri.getPath()).toPath()));
    }

    @Test
    public void trackPickersResolutionCeilingAndFullScreen() throws Exception {
        EnhancedPlayerActivity activity = player(true);
        Dialog dialog = studio(activity);
        // The WAV has one audio track, so the list holds "Auto / Off" plus that track.
        dialog.findViewById(com.talrinix.browser.R.id.audio_track_button).performClick();
        AlertDialog audio = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(2, audio.getListView().getAdapter().getCount());
        assertEquals("Auto / Off", audio.getListView().getAdapter().getItem(0));
        choose(1);
        // Choosing item 1 leaves exactly one override, and it is for audio.
        assertEquals(1, activity.player.getTrackSelectionParameters().overrides.size());
        assertEquals(C.TRACK_TYPE_AUDIO, activity.player.getTrackSelectionParameters().overrides.values().iterator().next().getType());

        dialog.findViewById(com.talrinix.browser.R.id.subtitle_track_button).performClick();
        // The tone has no text track, so the subtitle picker shows a toast instead of a list.
        assertEquals("No Subtitle track tracks found in this media.", ShadowToast.getTextOfLatestToast());

        ((Button) activity.binding.titleText).performClick();
        // The button bound as titleText opens the enhancement list; item 2 is P720, which caps
        // video selection at 1280 × 720.
        choose(2);
        assertEquals(app.media.EnhancementMode.P720, activity.enhancementMode);
        assertEquals(1280, activity.trackSelector.getParameters().maxVideoWidth);
        assertEquals(720, activity.trackSelector.getParameters().maxVideoHeight);

        // The view bound as playerView is the control strip that full screen hides.
        View controls = (View) activity.binding.playerView;
        ((View) activity.binding.controlsContainer).performClick();
        assertTrue(activity.fullscreen);
        assertEquals(View.GONE, controls.getVisibility());
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
        // The first back press only leaves full screen; the second one finishes the activity.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(activity.fullscreen);
        assertEquals(View.VISIBLE, controls.getVisibility());
        assertFalse(activity.isFinishing());
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void enhanceIsRefusedForAFreeAccountAndAppliedForAPro() {
        EnhancedPlayerActivity free = player(false);
        // The enhance control is the button bound as playButton.
        Button enhance = (Button) free.binding.playButton;
        assertFalse(enhance.isEnabled());
        assertEquals("Enhance (Pro)", enhance.getText().toString());
        // performClick runs the click listener even on a disabled button, so this checks that the
        // handler itself refuses a free account and shows a toast.
        enhance.performClick();
        assertFalse(free.enhancing);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Enhanced playback is a Pro feature"));
        ((Button) free.binding.nextButton).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Playback Studio's extra controls are a Pro feature"));

        EnhancedPlayerActivity pro = player(true);
        enhance = (Button) pro.binding.playButton;
        assertTrue(enhance.isEnabled());
        enhance.performClick();
        assertTrue(pro.enhancing);
        // When enhancing is on, the Pro button is fully opaque.
        assertEquals(1f, enhance.getAlpha(), 0f);
        // A second click turns enhancing off again.
        enhance.performClick();
        assertFalse(pro.enhancing);
    }
}
