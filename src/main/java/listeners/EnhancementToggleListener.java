/*
 * Sends each change of the check box straight to EnhancedPlayerActivity.setEnhanced; the kind
 * value is stored but plays no part in the call.
 */
package listeners;

import android.widget.CompoundButton;

import com.talrinix.browser.media.EnhancedPlayerActivity;

/** The Playback Studio's enhance check box (kind 1): turns the player's video enhancement on or off. */
public final class EnhancementToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final EnhancedPlayerActivity activity;
    public final int kind;

    public EnhancementToggleListener(EnhancedPlayerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // Runs for both checking and unchecking, passing the new state unchanged.
        activity.setEnhanced(checked);
    }
}
