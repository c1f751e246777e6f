/*
 * Dispatches player-screen button clicks on a kind fixed at construction. Kind 0 shows a
 * single-choice dialog over the EnhancementMode entries and hands the pick to
 * PlayerDialogClickListener kind 0. Kind 1 flips fullscreen state and window chrome, and kinds 2
 * and 3 open the activity's track picker. Any other kind starts the activity's content picker.
 */
package app.media;

import androidx.core.view.WindowCompat;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import android.app.AlertDialog;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.talrinix.browser.media.EnhancedPlayerActivity;

import java.util.ArrayList;

// Player controls: resolution ceiling (0), fullscreen (1), audio track (2), subtitle track (3),
// and local media picker (any other kind).
public final class PlayerControlClickListener implements View.OnClickListener {
    public final int kind;
    public final EnhancedPlayerActivity activity;

    public PlayerControlClickListener(EnhancedPlayerActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                int init = EnhancedPlayerActivity.classInit;
                // The same array supplies the labels and goes to the dialog listener, so the
                // chosen position indexes the matching mode.
                EnhancementMode[] items = EnhancementMode.ENTRIES.toArray(new EnhancementMode[0]);
                int currentIndex = java.util.Arrays.asList(items).indexOf(activity.enhancementMode);
                // If the current mode is not among the entries, the first entry is pre-checked.
                if (currentIndex < 0) {
                    currentIndex = 0;
                }
                AlertDialog.Builder title = new AlertDialog.Builder(activity).setTitle("Video resolution ceiling");
                ArrayList<String> arrayList = new ArrayList<>(items.length);
                for (EnhancementMode mode : items) {
                    arrayList.add(mode.label);
                }
                // Cancel has no listener, so it only closes the dialog; picking an item runs
                // PlayerDialogClickListener, which dismisses it.
                title.setSingleChoiceItems((CharSequence[]) arrayList.toArray(new String[0]), currentIndex, new PlayerDialogClickListener(activity, items, 0)).setNegativeButton("Cancel", null).show();
                return;
            }
            case 1: {
                int init = EnhancedPlayerActivity.classInit;
                // The flag is flipped first, and every later step branches on the new value.
                activity.fullscreen ^= true;
                Window window = activity.getWindow();
                View insetsHost = (LinearLayout) activity.binding.rootView;
                WindowInsetsControllerCompat insets = WindowCompat.getInsetsController(window, insetsHost);
                if (activity.fullscreen) {
                    // With decor fitting off, content lays out under the hidden system bars, which
                    // reappear briefly on an edge swipe.
                    WindowCompat.setDecorFitsSystemWindows(activity.getWindow(), false);
                    insets.hide(WindowInsetsCompat.Type.systemBars());
                    insets.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
                    ((LinearLayout) activity.binding.playerView).setVisibility(View.GONE);
                    // binding.playerView is hidden in fullscreen and made visible again on exit;
                    // the requested orientation is set on entry and reset on exit.
                    activity.setRequestedOrientation(6);
                } else {
                    WindowCompat.setDecorFitsSystemWindows(activity.getWindow(), true);
                    insets.show(WindowInsetsCompat.Type.systemBars());
                    ((LinearLayout) activity.binding.playerView).setVisibility(View.VISIBLE);
                    activity.setRequestedOrientation(-1);
                }
                return;
            }
            case 2: {
                int init = EnhancedPlayerActivity.classInit;
                // The title and number are passed to showTrackPicker unchanged; the subtitle
                // button differs only in both values.
                activity.showTrackPicker("Audio track", 1);
                return;
            }
            case 3: {
                int init = EnhancedPlayerActivity.classInit;
                activity.showTrackPicker("Subtitle track", 3);
                return;
            }
            default: {
                int init = EnhancedPlayerActivity.classInit;
                activity.pickerLauncher.launch("*/*");
                return;
            }
        }
    }
}
