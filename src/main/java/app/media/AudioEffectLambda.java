package app.media;

import android.media.audiofx.BassBoost;
import android.media.audiofx.LoudnessEnhancer;
import android.media.audiofx.Virtualizer;
import android.widget.TextView;

import app.audio.AudioEffects;
import ui.PlaybackStudioDialog;

/**
 * Seek-bar callback for one audio effect, chosen by $r8$classId: 0 is loudness, 1 is bass boost
 * and anything else is the virtualizer. Each effect is created on first use on the shared audio
 * session, then cached in AudioEffects for later changes.
 */
public final class AudioEffectLambda extends kotlin.jvm.internal.Lambda<Object> implements kotlin.jvm.functions.Function1<Object, Object> {
    public final int $r8$classId;
    public final AudioEffects audioEffects;
    public final PlaybackStudioDialog views;

    public AudioEffectLambda(PlaybackStudioDialog views, AudioEffects audioEffects, int classId) {
        super(1);
        this.$r8$classId = classId;
        this.views = views;
        this.audioEffects = audioEffects;
    }

    @Override
    public final Object invoke(Object value) {
        switch ($r8$classId) {
            case 0:
                // LoudnessEnhancer gain is in millibels, so the label divides by 100. For example,
                // 250 shows "+2.5dB".
                final int procFleNfo = ((Number)value).intValue();
                ((TextView) views.band0Text).setText(procFleNfo <= 0 ? "Loudness boost / Night mode: off" : new StringBuilder().append("Loudness boost / Night mode: +").append((double)procFleNfo / 100.0).append("dB").toString());
                AudioEffects loudEnhancer = audioEffects;
                // With no AudioEffects, only the label changes.
                if (loudEnhancer != null) {
                    try {
                        LoudnessEnhancer effect = (LoudnessEnhancer) loudEnhancer.loudnessEnhancer;
                        if (effect == null) {
                            effect = new LoudnessEnhancer(loudEnhancer.audioSession);
                            loudEnhancer.loudnessEnhancer = effect;
                        }
                        // Zero or below disables the effect, but the gain is still applied.
                        effect.setEnabled(procFleNfo > 0);
                        effect.setTargetGain(procFleNfo);
                    } catch (Throwable t) {
                        t.getMessage();
                    }
                }
                return kotlin.Unit.INSTANCE;
            case 1:
                final int procFleNfo2 = ((Number)value).intValue();
                ((TextView) views.band1Text).setText(procFleNfo2 <= 0 ? "Bass boost: off" : "Bass boost: " + procFleNfo2 + "/1000");
                AudioEffects bassEnhancer = audioEffects;
                if (bassEnhancer != null) {
                    // Strength is 0..1000, matching the "/1000" label. The short cast assumes
                    // progress stays within that range.
                    final short shortValue = (short)procFleNfo2;
                    try {
                        BassBoost effect2 = (BassBoost) bassEnhancer.bassBoost;
                        if (effect2 == null) {
                            effect2 = new BassBoost(0, bassEnhancer.audioSession);
                            bassEnhancer.bassBoost = effect2;
                        }
                        effect2.setEnabled(shortValue > 0);
                        // If strength is not adjustable, only the on/off state is applied.
                        if (effect2.getStrengthSupported()) {
                            effect2.setStrength(shortValue);
                        }
                    } catch (Throwable t2) {
                        t2.getMessage();
                    }
                }
                return kotlin.Unit.INSTANCE;
            default:
                final int procFleNfo3 = ((Number)value).intValue();
                ((TextView) views.band2Text).setText(procFleNfo3 <= 0 ? "Virtual surround: off" : "Virtual surround: " + procFleNfo3 + "/1000");
                AudioEffects virEnhancer = audioEffects;
                if (virEnhancer != null) {
                    final short length3 = (short)procFleNfo3;
                    try {
                        Virtualizer effect3 = (Virtualizer) virEnhancer.virtualizer;
                        if (effect3 == null) {
                            effect3 = new Virtualizer(0, virEnhancer.audioSession);
                            virEnhancer.virtualizer = effect3;
                        }
                        effect3.setEnabled(length3 > 0);
                        if (effect3.getStrengthSupported()) {
                            effect3.setStrength(length3);
                        }
                    } catch (Throwable t3) {
                        t3.getMessage();
                    }
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
