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
import java.net.InetSocketAddress;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The enhanced player on a WAV file served on 127.0.0.1, and its Playback Studio. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest extends TestService {
    private static HttpServer site;
    private static String clip;

    /** Two seconds of a 440 Hz tone, 16-bit mono PCM at 8 kHz, as a WAV file. */
    private static byte[] tone() {
        int samples = 16000;
        ByteBuffer wav = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(samples * 2);
        for (int i = 0; i < samples; i++) wav.putShort((short) (8000 * Math.sin(2 * Math.PI * 440 * i / 8000)));
        return wav.array();
    }

    @BeforeClass
    public static void serveClip() throws Exception {
        byte[] wav = tone();
        site = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        site.createContext("/tone.wav", ex -> {
            ex.getResponseHeaders().set("Content-Type", "audio/wav");
            ex.sendResponseHeaders(200, wav.length);
            ex.getResponseBody().write(wav);
            ex.close();
        });
        site.start();
        clip = "http://127.0.0.1:" + site.getAddress().getPort() + "/tone.wav";
    }

    @AfterClass
    public static void stopClip() {
        site.stop(0);
    }

    /** Runs the player's clock until [done] holds. */
    private static void play(java.util.function.BooleanSupplier done) {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static EnhancedPlayerActivity player(boolean pro) {
        if (pro) {
            stub().addAccount("grace@example.org", "cobol-1959", "Grace");
            stub().setTier("grace@example.org", "pro");
            signIn("grace@example.org", "cobol-1959");
        }
        Intent intent = new Intent().putExtra("extra_media_url", clip);
        EnhancedPlayerActivity activity = Robolectric.buildActivity(EnhancedPlayerActivity.class, intent).setup().get();
        play(() -> activity.player.getPlaybackState() >= Player.STATE_READY);
        return activity;
    }

    @Test
    public void theUrlPlaysAndWithoutOneThePlayerCloses() {
        EnhancedPlayerActivity activity = player(false);
        assertEquals(clip, activity.player.getCurrentMediaItem().localConfiguration.uri.toString());
        play(() -> activity.player.getPlaybackState() == Player.STATE_ENDED);
        assertEquals(2000, activity.player.getCurrentPosition());

        EnhancedPlayerActivity none = Robolectric.buildActivity(EnhancedPlayerActivity.class, new Intent()).setup().get();
        assertTrue(none.isFinishing());
        assertEquals("No media URL provided", ShadowToast.getTextOfLatestToast());
    }

    private static Dialog studio(EnhancedPlayerActivity activity) {
        ((Button) activity.binding.nextButton).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private static void drag(Dialog dialog, int id, int progress) {
        SeekBar bar = dialog.findViewById(id);
        bar.setProgress(progress);
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, progress, true);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void studioControlsReachThePlayerAndItsAudioEffects() {
        EnhancedPlayerActivity activity = player(true);
        // Robolectric's equalizer answers getBandLevel with 4 bytes where Android gives 2, until a
        // level is set; the studio reads the levels, so each starts set to 0.
        activity.audioEffects = new app.audio.AudioEffects(activity.player.getAudioSessionId());
        for (short band = 0; band < activity.audioEffects.equalizer.getNumberOfBands(); band++) {
            activity.audioEffects.equalizer.setBandLevel(band, (short) 0);
        }
        Dialog dialog = studio(activity);
        drag(dialog, com.talrinix.browser.R.id.speed_seek, 175);
        drag(dialog, com.talrinix.browser.R.id.pitch_seek, 0);
        assertEquals(2.0f, activity.player.getPlaybackParameters().speed, 0.001f);
        assertEquals(0.25f, activity.player.getPlaybackParameters().pitch, 0.001f);
        assertEquals("Speed: 2.00x", text(dialog, com.talrinix.browser.R.id.speed_label));
        assertEquals("Pitch: 0.25x (independent of speed)", text(dialog, com.talrinix.browser.R.id.pitch_label));

        drag(dialog, com.talrinix.browser.R.id.loudness_seek, 250);
        drag(dialog, com.talrinix.browser.R.id.bass_seek, 600);
        drag(dialog, com.talrinix.browser.R.id.virtualizer_seek, 300);
        assertEquals("Loudness boost / Night mode: +2.5dB", text(dialog, com.talrinix.browser.R.id.loudness_label));
        assertEquals("Bass boost: 600/1000", text(dialog, com.talrinix.browser.R.id.bass_label));
        assertEquals("Virtual surround: 300/1000", text(dialog, com.talrinix.browser.R.id.virtualizer_label));
        app.audio.AudioEffects fx = activity.audioEffects;
        assertEquals(250f, fx.loudnessEnhancer.getTargetGain(), 0.01f);
        assertTrue(fx.loudnessEnhancer.getEnabled() && fx.bassBoost.getEnabled() && fx.virtualizer.getEnabled());

        android.view.ViewGroup bands = dialog.findViewById(com.talrinix.browser.R.id.eq_bands);
        assertEquals(fx.equalizer.getNumberOfBands(), bands.getChildCount());
        View row = bands.getChildAt(1);
        SeekBar bar = row.findViewById(com.talrinix.browser.R.id.band_seek);
        int min = fx.equalizer.getBandLevelRange()[0];
        bar.setProgress(-min + 300);
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, -min + 300, true);
        assertEquals(300, fx.equalizer.getBandLevel((short) 1));
    }
}
