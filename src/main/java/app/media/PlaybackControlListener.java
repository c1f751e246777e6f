/*
 * One click listener whose behaviour is chosen by the action code given at construction. Code 0
 * closes ScalerCodecActivity, 1 opens its file picker for any MIME type, and any other value
 * toggles frame playback. Toggling reads and writes the activity's decoder, busy flag, binding and
 * pendingTask from onClick. onClick runs on the main thread, which is also where the
 * lifecycleScope coroutine it launches starts.
 */
package app.media;

import android.view.View;
import android.widget.Button;

import com.talrinix.browser.media.ScalerCodecActivity;

import kotlinx.coroutines.Job;

public final class PlaybackControlListener implements View.OnClickListener {
    /**
     * Action code: 0, 1, or anything else for the play/pause toggle.
     */
    public final int action;
    public final ScalerCodecActivity activity;

    public PlaybackControlListener(ScalerCodecActivity scalerCodecActivity, int action) {
        this.action = action;
        this.activity = scalerCodecActivity;
    }

    @Override
    public final void onClick(View view) {
        ScalerCodecActivity scalerCodecActivity = this.activity;
        switch (this.action) {
            case 0:
                int i = ScalerCodecActivity.DEFAULT_FLAGS;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scalerCodecActivity, "this$0");
                scalerCodecActivity.finish();
                return;
            case 1:
                int i1 = ScalerCodecActivity.DEFAULT_FLAGS;
                scalerCodecActivity.filePicker.launch("*/*");
                return;
            default:
                int i2 = ScalerCodecActivity.DEFAULT_FLAGS;
                // Without a loaded decoder the toggle returns early, so neither busy nor the
                // button label changes.
                ScalerContainer scalerContainer = scalerCodecActivity.decoder;
                if (scalerContainer == null) {
                    return;
                }
                boolean wasBusy = scalerCodecActivity.busy;
                scalerCodecActivity.busy = !wasBusy;
                app.ui.ScalerCodecBinding binding = scalerCodecActivity.binding;
                if (binding == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The label names the next action: starting playback shows Pause, stopping it
                // shows Play.
                String label = !wasBusy ? "Pause" : "Play";
                binding.playButton.setText(label);
                if (!scalerCodecActivity.busy) {
                    // Cancelling the stored job stops the playback loop. pendingTask keeps the
                    // cancelled job until the next start overwrites it.
                    Job pendingTask = scalerCodecActivity.pendingTask;
                    if (pendingTask != null) {
                        pendingTask.cancel(null);
                        return;
                    }
                    return;
                }
                // Frame delay in milliseconds from the header's fps, 66 ms when no rate is known.
                long frameDelay = scalerContainer.fpsNumerator > 0 ? (scalerContainer.fpsDenominator * 1000L) / scalerContainer.fpsNumerator : 66L;
                // Delay example: 30000/1001 fps gives 1001*1000/30000 = 33 ms by integer division.
                // The loop runs in the activity's lifecycleScope, so it is also cancelled when the
                // activity is destroyed.
                scalerCodecActivity.pendingTask = kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(scalerCodecActivity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, cont) -> PlaybackLoopCoroutineKt.playbackLoop(scalerCodecActivity, scalerContainer, frameDelay, cont));
                return;
        }
    }
}
