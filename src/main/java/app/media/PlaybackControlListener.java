package app.media;

import android.view.View;
import android.widget.Button;

import com.talrinix.browser.media.ScalerCodecActivity;

import m4.l0_2;

public final class PlaybackControlListener implements View.OnClickListener {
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
                int i = ScalerCodecActivity.DEFAULT_FLAG;
                e4.h.e(scalerCodecActivity, "this$0");
                scalerCodecActivity.finish();
                return;
            case 1:
                int i1 = ScalerCodecActivity.DEFAULT_FLAG;
                scalerCodecActivity.filePicker.F0("*/*");
                return;
            default:
                int i2 = ScalerCodecActivity.DEFAULT_FLAG;
                ScalerContainer scalerContainer = scalerCodecActivity.decoder;
                // Without a loaded decoder the toggle does nothing, and busy keeps its state.
                if (scalerContainer == null) {
                    return;
                }
                boolean wasBusy = scalerCodecActivity.busy;
                // The busy flag flips before the label and the task are updated, so the checks
                // below see the new state.
                scalerCodecActivity.busy = !wasBusy;
                s3.o_2 binding = scalerCodecActivity.binding;
                if (binding == null) {
                    e4.h.h("binding");
                    throw null;
                }
                // The label shows the next action: "Pause" once playback starts, "Play" once it
                // stops.
                String label = !wasBusy ? "Pause" : "Play";
                ((Button) binding.e).setText(label);
                // Stopping cancels the running loop if there is one. pendingTask keeps its old
                // reference afterwards.
                if (!scalerCodecActivity.busy) {
                    l0_2 pendingTask = scalerCodecActivity.pendingTask;
                    if (pendingTask != null) {
                        m4.y_2.c(pendingTask);
                        return;
                    }
                    return;
                }
                int frameCount = scalerContainer.frameCount;
                // Frame delay in milliseconds, 66 ms when no frame count is known.
                long frameDelay = frameCount > 0 ? (scalerContainer.duration * 1000L) / frameCount : 66L;
                scalerCodecActivity.pendingTask = m4.y_2.l(androidx.lifecycle.N_2.e(scalerCodecActivity), null, new PlaybackLoopCoroutine(scalerCodecActivity, scalerContainer, frameDelay, null), 3);
                return;
        }
    }
}
