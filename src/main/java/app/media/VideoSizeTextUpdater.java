/*
 * Player listener that writes each new video size into the activity's timeText view, for example
 * 1280×720.
 */
package app.media;

import android.widget.TextView;

import com.talrinix.browser.media.EnhancedPlayerActivity;

import androidx.media3.common.Player;
import androidx.media3.common.VideoSize;

// Shows the current video dimensions as "width×height".
public final class VideoSizeTextUpdater implements Player.Listener {
    public final EnhancedPlayerActivity activity;

    public VideoSizeTextUpdater(EnhancedPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onVideoSizeChanged(VideoSize videoSize) {
        TextView textView = (TextView) activity.binding.timeText;
        // This runs on every size report and overwrites whatever the view showed before.
        textView.setText(videoSize.width + "\u00d7" + videoSize.height);
    }
}
