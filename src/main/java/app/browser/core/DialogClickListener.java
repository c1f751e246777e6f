/*
 * Serves three kinds of click, chosen by kind. Kinds 0 and 1 hand the row position to an
 * IndexedBrowserAction held in the owning Controller's payload or target. Any other kind treats
 * payload as a float array of scales and target as a ScaleDialog, applies the picked scale and
 * closes the dialog.
 */
package app.browser.core;

import android.view.View;

import C1.Controller;
import C1.ScaleDialog;
import e4.Intrinsics;

public final class DialogClickListener implements View.OnClickListener {
   public final int kind;
   public final F1.H_2 owner;
   public final int position;

   public DialogClickListener(F1.H_2 owner, int position, int kind) {
      super();
      this.kind = kind;
      this.owner = owner;
      this.position= position;

   }

   @Override
   public final void onClick(View it) {
      switch (this.kind){
         case 0:
            Controller controller = (Controller) this.owner;
            Intrinsics.checkNotNullParameter(controller, "this$0");
            Integer index = this.position;
            ((IndexedBrowserAction) controller.payload).run(index);
            break;
         case 1:
            Controller targetController = (Controller) this.owner;
            Intrinsics.checkNotNullParameter(targetController, "this$0");
            Integer targetIndex = this.position;
            ((IndexedBrowserAction) targetController.target).run(targetIndex);
            break;
         default:
            Controller scaleController = (Controller) owner;
            // Picking the entry that is already selected skips setScale, so the dialog just
            // closes.
            boolean changed = position != scaleController.selected;
            ScaleDialog track = (ScaleDialog) scaleController.target;
            if (changed) {
               float scale = ((float[]) scaleController.payload)[this.position];
               ScaleDialog.setScale(track, scale);
            }

            track.alertDialog.dismiss();
      }
   }
}
