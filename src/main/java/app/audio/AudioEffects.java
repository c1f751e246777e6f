/*
 * Keeps the effect objects for one playback session. The constructor creates and enables only the
 * equalizer, and the other three public fields stay null until something assigns them. Callers of
 * getEqualizer() must handle null.
 */
package app.audio;

import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.LoudnessEnhancer;
import android.media.audiofx.Virtualizer;

/**
 * The player's audio effects on one audio session. The equalizer is made with the holder; bass
 * boost, surround and loudness are made on first use by the Playback Studio's seek bars.
 */
public final class AudioEffects {
    public final int audioSession;
    public Equalizer equalizer;
    public BassBoost bassBoost;
    public Virtualizer virtualizer;
    public LoudnessEnhancer loudnessEnhancer;

    public AudioEffects(int audioSession) {
        this.audioSession = audioSession;
        try {
            // Any failure here, an Error included, is caught below and leaves equalizer null
            // rather than failing construction.
            equalizer = new Equalizer(0, audioSession);
            equalizer.setEnabled(true);
        } catch (Throwable unavailable) {
            equalizer = null;
        }
    }

    public Equalizer getEqualizer() {
        return equalizer;
    }
}
