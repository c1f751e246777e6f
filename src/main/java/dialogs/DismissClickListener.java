/*
 * Dismisses the dialog it was built with on every click; kind is kept in a public field and does
 * not change what onClick does.
 */
package dialogs;

import android.app.Dialog;
import android.view.View;

/** Closes a dialog; kind 5 is the Playback Studio's close button. */
public final class DismissClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final int kind;

    public DismissClickListener(Dialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
