/*
 * Wraps three unrelated one-argument actions behind Kotlin's Function1, chosen by kind. Kind 0
 * sets one equalizer band level, kind 1 applies a subtitle delay on the player activity, and any
 * other kind saves a detected media item from a browser tab. owner and payload are cast per kind,
 * so a mismatched pairing throws ClassCastException on invoke.
 */
package app.media;

import android.media.audiofx.Equalizer;

import com.talrinix.browser.media.EnhancedPlayerActivity;
import com.talrinix.browser.ui.BrowserActivity;

import app.audio.AudioEffects;
import app.browser.core.BrowserTab;
import ui.PlaybackStudioDialog;

// Single-argument callback; the kind selects the action run with the given owner and payload.
public final class PlayerActionFunction extends kotlin.jvm.internal.Lambda<Object> implements kotlin.jvm.functions.Function1<Object, Object> {
    public final int kind;
    public final Object owner;
    public final Object payload;

    public PlayerActionFunction(Object owner, int kind, Object payload) {
        // super(1) declares an arity of one argument.
        super(1);
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0: {
                int progress = ((Number) obj).intValue();
                AudioEffects fx = (AudioEffects) owner;
                if (fx != null) {
                    EqBand band = (EqBand) payload;
                    short index = band.index;
                    // Reverses the row's progress shift: with a minimum of -1500 mB, progress 1200
                    // sets the level to -300.
                    short level = (short) (progress + band.minLevelMillibel);
                    // Equalizer errors are swallowed so that a failing effect does not break the
                    // seek bar callback.
                    try {
                        Equalizer equalizer = fx.getEqualizer();
                        if (equalizer != null) {
                            equalizer.setBandLevel(index, level);
                        }
                    } catch (Throwable e) {
                        e.getMessage();
                    }
                }
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                // Reverses the dialog's delay mapping: progress 3800 stores -1200 ms. The label is
                // updated before the delay is applied.
                long newDelay = ((Number) obj).intValue() - 5000L;
                EnhancedPlayerActivity activity = (EnhancedPlayerActivity) owner;
                activity.subtitleDelayMs = newDelay;
                activity.updateSubtitleDelayLabel((PlaybackStudioDialog) payload);
                activity.applySubtitleDelay();
                return kotlin.Unit.INSTANCE;
            }
            default: {
                DetectedMedia item = (DetectedMedia) obj;
                int init = BrowserActivity.classInit;
                ((BrowserActivity) owner).saveWithStoragePermission((BrowserTab) payload, item);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
