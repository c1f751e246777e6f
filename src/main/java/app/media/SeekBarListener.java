/*
 * One seek-bar listener with two modes, chosen by the constructor. Built from a function, it
 * forwards user-made progress to that function. Built from the settings screen, it rewrites the
 * page text size label on every change. Only onProgressChanged does work; the touch callbacks just
 * reject a null bar.
 */
package app.media;

import android.widget.SeekBar;

import app.ui.SettingsViews;
import com.talrinix.browser.ui.SettingsActivity;

public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    /**
     * 0 for the function mode, 1 for the settings mode; set once by the constructors.
     */
    public final int kind;
    public final Object target;

    public SeekBarListener(SettingsActivity activity) {
        this.kind = 1;
        this.target = activity;
    }

    public SeekBarListener(kotlin.jvm.functions.Function1 onProgress) {
        this.kind = 0;
        // The argument must also be a Kotlin Lambda, or this cast throws.
        this.target = (kotlin.jvm.internal.Lambda) onProgress;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        SettingsViews activitySettingsBinding;
        String str;
        if (this.kind == 0) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(seekBar, "seekBar");
            // Progress set from code is not forwarded, only changes made by the user.
            if (fromUser) {
                Integer boxed = progress;
                ((kotlin.jvm.functions.Function1) this.target).invoke(boxed);
            }
        } else {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(seekBar, "seekBar");
            activitySettingsBinding = ((SettingsActivity) this.target).binding;
            // The binding must be set before the bar reports progress, or this throws.
            if (activitySettingsBinding == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // Progress 0 corresponds to a 50% text size
            str = "Page text size: " + (progress + 50) + "%";
            activitySettingsBinding.label4.setText(str);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        if (this.kind != 0) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(seekBar, "seekBar");
        } else {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(seekBar, "seekBar");
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        if (this.kind != 0) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(seekBar, "seekBar");
        } else {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(seekBar, "seekBar");
        }
    }
}
