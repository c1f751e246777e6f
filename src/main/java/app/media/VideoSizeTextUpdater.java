package app.media;

import android.widget.TextView;

import com.talrinix.browser.media.EnhancedPlayerActivity;

import r0.Q_2;
import r0.l0_2;

// Shows the current video dimensions as "width×height".
public final class VideoSizeTextUpdater implements Q_2 {
    public final EnhancedPlayerActivity activity;

    public VideoSizeTextUpdater(EnhancedPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void f(l0_2 videoSize) {
        // The size replaces whatever timeText already held, for example "1280×720".
        TextView textView = (TextView) activity.binding.timeText;
        textView.setText(videoSize.a + "\u00d7" + videoSize.b);
    }
}
