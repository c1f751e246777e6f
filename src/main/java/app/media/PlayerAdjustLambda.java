package app.media;

import android.widget.TextView;

import app.browser.core.AiReplyTask;
import app.browser.core.BrowserTab;
import app.ui.FormViews;
import app.ui.ShapeAppearanceHolder;

import com.talrinix.browser.media.EnhancedPlayerActivity;
import com.talrinix.browser.ui.BrowserActivity;

import java.util.Arrays;

/**
 * One-argument callback whose job depends on $r8$classId: 0 sets playback speed, 1 sets pitch, and
 * any other value starts a page summary. The casts in b must match the classId given to the
 * constructor.
 */
public final class PlayerAdjustLambda extends e4.i implements d4.l_2 {
    public final int $r8$classId;
    public final g.h activity;
    public final Object views;
    public final Object target;

    public PlayerAdjustLambda(g.h activity, Object views, Object target, int classId) {
        super(1);
        this.$r8$classId = classId;
        this.activity = activity;
        this.views = views;
        this.target = target;
    }

    @Override
    public final Object b(Object value) {
        switch ($r8$classId) {
            case 0: {
                Object[] args = new Object[1];
                int progress = ((Number) value).intValue();
                EnhancedPlayerActivity player = (EnhancedPlayerActivity) this.activity;
                // Seek bar range 0..375 maps to a speed of 0.25x..4.0x
                float speed = player.leftGain = progress / 375.0F * 3.75F + 0.25F;
                TextView bottomLeftCornerSize = (TextView) ((ShapeAppearanceHolder) this.views).bottomLeftCornerSize;
                args[0] = speed;
                bottomLeftCornerSize.setText("Speed: " + String.format("%.2f", Arrays.copyOf(args, 1)) + "x");
                // leftGain holds speed and rightGain holds pitch. Both are sent on every change,
                // so moving one bar keeps the other's last value.
                r0.N_2 params = new r0.N_2(player.leftGain, player.rightGain);
                ((z0.y_2) this.target).R(params);
                return R3.i.b;
            }
            case 1: {
                Object[] args = new Object[1];
                int progress = ((Number) value).intValue();
                EnhancedPlayerActivity player = (EnhancedPlayerActivity) this.activity;
                // This uses the same mapping as speed: progress 0 gives 0.25x, 75 gives 1.00x and
                // 375 gives 4.00x.
                float pitch = player.rightGain = progress / 375.0F * 3.75F + 0.25F;
                TextView bottomRightCornerSize = (TextView) ((ShapeAppearanceHolder) this.views).bottomRightCornerSize;
                args[0] = pitch;
                bottomRightCornerSize.setText("Pitch: " + String.format("%.2f", Arrays.copyOf(args, 1)) + "x (independent of speed)");
                r0.N_2 params = new r0.N_2(player.leftGain, player.rightGain);
                ((z0.y_2) this.target).R(params);
                return R3.i.b;
            }
            default: {
                // This branch expects the value to be the page excerpt as a String.
                final String excerpt = (String) value;
                e4.h.e(excerpt, "excerpt");
                BrowserActivity browserActivity = (BrowserActivity) this.activity;
                FormViews formViews = (FormViews) this.views;
                BrowserTab tab = (BrowserTab) this.target;
                m4.y_2.l(androidx.lifecycle.N_2.e(browserActivity), null,
                        new AiReplyTask(tab, excerpt, browserActivity, "Summarize this page", "summarize", formViews, null), 3);
                return R3.i.b;
            }
        }
    }
}
