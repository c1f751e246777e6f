/*
 * Drives player tuning and page summaries from one callback class. Kinds 0 and 1 turn a seek-bar
 * position into a rate, store it on the player activity, update a label and push both stored rates
 * to ExoPlayer together. The remaining kind launches a coroutine that requests a page summary. The
 * activity's speed and pitch fields are state shared by both seek-bar kinds.
 */
package app.media;

import android.widget.TextView;

import app.browser.core.AiReplyTaskKt;
import app.browser.core.BrowserTab;
import app.ui.FormViews;
import ui.PlaybackStudioDialog;

import com.talrinix.browser.media.EnhancedPlayerActivity;
import com.talrinix.browser.ui.BrowserActivity;

import java.util.Arrays;

/**
 * One-argument callback whose job depends on kind: 0 sets playback speed, 1 sets pitch, and
 * any other value starts a page summary. The casts in invoke must match the kind given to the
 * constructor.
 */
public final class PlayerAdjustLambda extends kotlin.jvm.internal.Lambda<Object> implements kotlin.jvm.functions.Function1<Object, Object> {
    public final int kind;
    /**
     * EnhancedPlayerActivity for kinds 0 and 1, BrowserActivity otherwise.
     */
    public final androidx.appcompat.app.AppCompatActivity activity;
    /**
     * PlaybackStudioDialog for kinds 0 and 1, FormViews otherwise.
     */
    public final Object views;
    /**
     * The ExoPlayer to adjust for kinds 0 and 1, the BrowserTab to summarize otherwise.
     */
    public final Object target;

    public PlayerAdjustLambda(androidx.appcompat.app.AppCompatActivity activity, Object views, Object target, int kind) {
        super(1);
        this.kind = kind;
        this.activity = activity;
        this.views = views;
        this.target = target;
    }

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 0: {
                Object[] args = new Object[1];
                int progress = ((Number) value).intValue();
                EnhancedPlayerActivity player = (EnhancedPlayerActivity) this.activity;
                // Seek bar range 0..375 maps to a speed of 0.25x..4.0x
                float speed = player.playbackSpeed = progress / 375.0F * 3.75F + 0.25F;
                TextView speedLabel = (TextView) ((PlaybackStudioDialog) this.views).speedText;
                args[0] = speed;
                // String.format uses the default locale, so the decimal separator follows the
                // device setting.
                speedLabel.setText("Speed: " + String.format("%.2f", Arrays.copyOf(args, 1)) + "x");
                // Speed and pitch are both sent on every change,
                // so moving one bar keeps the other's last value.
                androidx.media3.common.PlaybackParameters params = new androidx.media3.common.PlaybackParameters(player.playbackSpeed, player.playbackPitch);
                ((androidx.media3.exoplayer.ExoPlayer) this.target).setPlaybackParameters(params);
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                Object[] args = new Object[1];
                int progress = ((Number) value).intValue();
                EnhancedPlayerActivity player = (EnhancedPlayerActivity) this.activity;
                // Same mapping as speed, so progress 75 is a pitch of 1.00x.
                float pitch = player.playbackPitch = progress / 375.0F * 3.75F + 0.25F;
                TextView pitchLabel = (TextView) ((PlaybackStudioDialog) this.views).pitchText;
                args[0] = pitch;
                pitchLabel.setText("Pitch: " + String.format("%.2f", Arrays.copyOf(args, 1)) + "x (independent of speed)");
                androidx.media3.common.PlaybackParameters params = new androidx.media3.common.PlaybackParameters(player.playbackSpeed, player.playbackPitch);
                ((androidx.media3.exoplayer.ExoPlayer) this.target).setPlaybackParameters(params);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                // The value must be a non-null String here; the next check throws on null.
                final String excerpt = (String) value;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(excerpt, "excerpt");
                BrowserActivity browserActivity = (BrowserActivity) this.activity;
                FormViews formViews = (FormViews) this.views;
                BrowserTab tab = (BrowserTab) this.target;
                // Runs in the activity's lifecycle scope, so the task is cancelled when the
                // activity is destroyed. It passes the tab, excerpt, activity and views along with
                // two fixed strings.
                kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(browserActivity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                        (scope, cont) -> AiReplyTaskKt.AiReplyTask(tab, excerpt, browserActivity, "Summarize this page", "summarize", formViews, cont));
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
