package app.media;

import B0.W_2;

import M.B0_2;
import M.D0_2;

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
                // Index -1, meaning the current mode is not among the entries, preselects the
                // first entry.
                EnhancementMode[] items = (EnhancementMode[]) e4.h.j(EnhancementMode.ENTRIES, new EnhancementMode[0]);
                int currentIndex = S3.g_2.Y(items, activity.enhancementMode);
                if (currentIndex < 0) {
                    currentIndex = 0;
                }
                AlertDialog.Builder title = new AlertDialog.Builder(activity).setTitle("Video resolution ceiling");
                ArrayList<String> arrayList = new ArrayList<>(items.length);
                for (EnhancementMode mode : items) {
                    arrayList.add(mode.label);
                }
                // The same items array goes to the dialog listener, which indexes it with the
                // tapped position, so the labels and the modes must stay in one order.
                title.setSingleChoiceItems((CharSequence[]) arrayList.toArray(new String[0]), currentIndex, new PlayerDialogClickListener(activity, items, 0)).setNegativeButton("Cancel", null).show();
                return;
            }
            case 1: {
                int init = EnhancedPlayerActivity.classInit;
                // The flag is flipped first, so the branch below acts on the new state.
                activity.fullscreen ^= true;
                Window window = activity.getWindow();
                W_2 insetsHost = new W_2((LinearLayout) activity.binding.rootView);
                C4.l_2 insets;
                // API 30 and above use the window's insets controller, and older versions take the
                // other path.
                if (Build.VERSION.SDK_INT >= 30) {
                    D0_2 api30 = new D0_2(window.getInsetsController(), insetsHost);
                    insets = api30;
                    api30.d = window;
                } else {
                    insets = new B0_2(window, insetsHost);
                }
                if (activity.fullscreen) {
                    j2.a_2.h0(activity.getWindow(), false);
                    insets.r0();
                    insets.L();
                    ((LinearLayout) activity.binding.recyclerView).setVisibility(View.GONE);
                    // 6 requests sensor landscape. On exit, -1 (unspecified) hands orientation
                    // back to the system.
                    activity.setRequestedOrientation(6);
                } else {
                    j2.a_2.h0(activity.getWindow(), true);
                    insets.v0(7);
                    ((LinearLayout) activity.binding.recyclerView).setVisibility(View.VISIBLE);
                    activity.setRequestedOrientation(-1);
                }
                return;
            }
            case 2: {
                int init = EnhancedPlayerActivity.classInit;
                // Kinds 2 and 3 are the track buttons wired up in the Playback Studio dialog.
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
                activity.pickerLauncher.F0("*/*");
                return;
            }
        }
    }
}
