/*
 * Maps one seek-bar value onto a label and then onto an audio effect. Each branch rewrites its
 * TextView from the raw number first. Only afterwards, when an AudioEffects holder exists, does it
 * get or build the effect and set its enabled flag and strength. The holder's effect fields are
 * the only store for built effects, so lambdas sharing one holder share its effects and audio
 * session. Any failure while building or configuring an effect is caught and dropped, and the
 * label shows the new value either way.
 */
package app.media;

import android.media.audiofx.BassBoost;
import android.media.audiofx.LoudnessEnhancer;
import android.media.audiofx.Virtualizer;
import android.widget.TextView;

import app.audio.AudioEffects;
import ui.PlaybackStudioDialog;

/**
 * Seek-bar callback for one audio effect, chosen by kind: 0 is loudness, 1 is bass boost
 * and anything else is the virtualizer. Each effect is created on first use on the shared audio
 * session, then cached in AudioEffects for later changes.
 */
public final class AudioEffectLambda extends kotlin.jvm.internal.Lambda<Object> implements kotlin.jvm.functions.Function1<Object, Object> {
    /**
     * Fixed at construction and read on every invoke; any value other than 0 or 1 selects the
     * virtualizer branch.
     */
    public final int kind;
    public final AudioEffects audioEffects;
    public final PlaybackStudioDialog views;

    public AudioEffectLambda(PlaybackStudioDialog views, AudioEffects audioEffects, int kind) {
        super(1);
        this.kind = kind;
        this.views = views;
        this.audioEffects = audioEffects;
    }

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 0:
                // The value is in millibels, the unit setTargetGain takes. The label divides by
                // 100, so 250 reads "+2.5dB", and 0 or any negative value reads off.
                final int gainMb = ((Number)value).intValue();
                ((TextView) views.band0Text).setText(gainMb <= 0 ? "Loudness boost / Night mode: off" : new StringBuilder().append("Loudness boost / Night mode: +").append((double)gainMb / 100.0).append("dB").toString());
                AudioEffects loudEnhancer = audioEffects;
                // With no holder only the label changes.
                if (loudEnhancer != null) {
                    try {
                        LoudnessEnhancer effect = (LoudnessEnhancer) loudEnhancer.loudnessEnhancer;
                        // If the constructor throws, this field stays null, so the next call tries
                        // to build the effect again.
                        if (effect == null) {
                            effect = new LoudnessEnhancer(loudEnhancer.audioSession);
                            loudEnhancer.loudnessEnhancer = effect;
                        }
                        // Zero or a negative gain disables the effect but is still passed on as
                        // its target gain.
                        effect.setEnabled(gainMb > 0);
                        effect.setTargetGain(gainMb);
                    } catch (Throwable t) {
                        t.getMessage();
                    }
                }
                return kotlin.Unit.INSTANCE;
            case 1:
                final int bassStrength = ((Number)value).intValue();
                ((TextView) views.band1Text).setText(bassStrength <= 0 ? "Bass boost: off" : "Bass boost: " + bassStrength + "/1000");
                AudioEffects bassEnhancer = audioEffects;
                if (bassEnhancer != null) {
                    // The narrowing cast keeps the low 16 bits, so the input must stay in the
                    // short range for the enabled check to agree with the label.
                    final short shortValue = (short)bassStrength;
                    try {
                        BassBoost effect2 = (BassBoost) bassEnhancer.bassBoost;
                        if (effect2 == null) {
                            effect2 = new BassBoost(0, bassEnhancer.audioSession);
                            bassEnhancer.bassBoost = effect2;
                        }
                        effect2.setEnabled(shortValue > 0);
                        // On a device without strength support only the enabled flag takes effect.
                        if (effect2.getStrengthSupported()) {
                            effect2.setStrength(shortValue);
                        }
                    } catch (Throwable t2) {
                        t2.getMessage();
                    }
                }
                return kotlin.Unit.INSTANCE;
            default:
                // Same steps as the bass branch, writing band2Text and the holder's virtualizer
                // field.
                final int surroundStrength = ((Number)value).intValue();
                ((TextView) views.band2Text).setText(surroundStrength <= 0 ? "Virtual surround: off" : "Virtual surround: " + surroundStrength + "/1000");
                AudioEffects virEnhancer = audioEffects;
                if (virEnhancer != null) {
                    final short surroundValue = (short)surroundStrength;
                    try {
                        Virtualizer effect3 = (Virtualizer) virEnhancer.virtualizer;
                        if (effect3 == null) {
                            effect3 = new Virtualizer(0, virEnhancer.audioSession);
                            virEnhancer.virtualizer = effect3;
                        }
                        effect3.setEnabled(surroundValue > 0);
                        if (effect3.getStrengthSupported()) {
                            effect3.setStrength(surroundValue);
                        }
                    } catch (Throwable t3) {
                        t3.getMessage();
                    }
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
