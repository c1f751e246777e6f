package app.media;

import android.media.audiofx.Equalizer;

import com.talrinix.browser.media.EnhancedPlayerActivity;
import com.talrinix.browser.ui.BrowserActivity;

import audio.AudioEffects;
import core.BrowserTab;
import ui.PlaybackStudioDialog;

// Single-argument callback; the kind selects the action run with the given owner and payload.
public final class PlayerActionFunction extends e4.i implements d4.l_2 {
    public final int kind;
    public final Object owner;
    public final Object payload;

    public PlayerActionFunction(Object owner, int kind, Object payload) {
        super(1);
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final Object b(Object obj) {
        switch (kind) {
            case 0: {
                int progress = ((Number) obj).intValue();
                AudioEffects fx = (AudioEffects) owner;
                // A null effects object makes band changes a no-op.
                if (fx != null) {
                    EqBand band = (EqBand) payload;
                    short index = band.index;
                    // This reverses the row mapping: progress 1500 with a minGain of -1500 sets
                    // level 0.
                    short level = (short) (progress + band.minGain);
                    // Failures from the equalizer are swallowed, so dragging a band bar cannot
                    // crash the dialog.
                    try {
                        Equalizer equalizer = fx.getEqualizer();
                        if (equalizer != null) {
                            equalizer.setBandLevel(index, level);
                        }
                    } catch (Throwable e) {
                        e.getMessage();
                    }
                }
                return R3.i.b;
            }
            case 1: {
                // This reverses the 0..10000 mapping: progress 4750 becomes -250 ms.
                long newDelay = ((Number) obj).intValue() - 5000L;
                EnhancedPlayerActivity activity = (EnhancedPlayerActivity) owner;
                // The delay is stored first, so both the label and the applied delay read the new
                // value.
                activity.subtitleDelayMs = newDelay;
                activity.updateSubtitleDelayLabel((PlaybackStudioDialog) payload);
                activity.applySubtitleDelay();
                return R3.i.b;
            }
            case 2: {
                DetectedMedia item = (DetectedMedia) obj;
                int init = BrowserActivity.classInit;
                ((BrowserActivity) owner).saveWithStoragePermission((BrowserTab) payload, item);
                return R3.i.b;
            }
            case 3: {
                ((n4.c_2) owner).o.removeCallbacks((A.c_2) payload);
                return R3.i.b;
            }
            default: {
                v4.f_2 lock = (v4.f_2) owner;
                O0.l_2 target = (O0.l_2) payload;
                // f() runs only while holding the lock's monitor.
                synchronized (lock) {
                    target.f();
                }
                return R3.i.b;
            }
        }
    }
}
