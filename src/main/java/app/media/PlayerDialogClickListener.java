/*
 * Handles dialog choices for three activity types, and kind decides how owner and payload are
 * cast. Kind 0 stores the chosen EnhancementMode, caps the track selector's video size and
 * dismisses the dialog. Kind 1 removes a bookmark, and any other kind starts account deletion with
 * the typed confirmation text. Both of these run their work as coroutines in the owner's lifecycle
 * scope, which are cancelled when that lifecycle is destroyed.
 */
package app.media;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwnerKt;

import com.talrinix.browser.media.EnhancedPlayerActivity;
import com.talrinix.browser.ui.BrowserActivity;
import com.talrinix.browser.ui.SettingsActivity;

import app.browser.core.ClearBookmarkTaskKt;
import app.browser.core.DeleteAccountTaskKt;
import browser.data.BookmarkEntry;
import app.ui.SettingsViews;

// Dialog choices: resolution ceiling (0), bookmark removal (1) and account deletion (any other kind).
public final class PlayerDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final androidx.appcompat.app.AppCompatActivity owner;
    public final Object payload;

    public PlayerDialogClickListener(androidx.appcompat.app.AppCompatActivity owner, Object payload, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                int init = EnhancedPlayerActivity.classInit;
                EnhancedPlayerActivity activity = (EnhancedPlayerActivity) owner;
                // which is the checked position and indexes the same array the labels were built
                // from.
                EnhancementMode chosen = ((EnhancementMode[]) payload)[which];
                // The mode is stored even without a track selector; in that case no cap is applied
                // and no toast is shown.
                activity.enhancementMode = chosen;
                androidx.media3.exoplayer.trackselection.DefaultTrackSelector selector = activity.trackSelector;
                if (selector != null) {
                    androidx.media3.exoplayer.trackselection.DefaultTrackSelector.Parameters current = selector.getParameters();
                    // buildUpon keeps every other selector parameter and changes only the maximum
                    // video size.
                    androidx.media3.exoplayer.trackselection.DefaultTrackSelector.Parameters.Builder builder = current.buildUpon();
                    builder.setMaxVideoSize(chosen.maxWidth, chosen.maxHeight);
                    selector.setParameters(builder.build());
                    Toast.makeText(activity, chosen == EnhancementMode.AUTO ? "Resolution: Auto (no cap)" : "Resolution ceiling: ".concat(chosen.label), Toast.LENGTH_SHORT).show();
                }
                // The dialog is dismissed whether or not a selector exists.
                dialog.dismiss();
                return;
            }
            case 1: {
                int init = BrowserActivity.classInit;
                BrowserActivity activity = (BrowserActivity) owner;
                BookmarkEntry bookmark = (BookmarkEntry) payload;
                kotlinx.coroutines.BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, cont) -> ClearBookmarkTaskKt.clearBookmarkTask(activity, bookmark, cont));
                return;
            }
            default: {
                int init = SettingsActivity.classInit;
                SettingsActivity activity = (SettingsActivity) owner;
                // The text is read at click time and captured by the coroutine, so later edits do
                // not reach the task.
                String confirm = ((EditText) payload).getText().toString();
                SettingsViews b = activity.binding;
                // buttonB is disabled before the task launches, and nothing here enables it again.
                b.buttonB.setEnabled(false);
                kotlinx.coroutines.BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, cont) -> DeleteAccountTaskKt.deleteAccountTask(confirm, activity, cont));
                return;
            }
        }
    }
}
