/*
 * Holds an enabled flag and a copy-on-write callback list, plus a mode and an owner that decide
 * what a cancelled back gesture does. The activity constructor sets mode 0 and starts enabled. The
 * FragmentManager constructor sets mode 1 and starts disabled. The boolean constructor leaves mode
 * 0 with no owner. Only mode 1 acts in onBackCancelled.
 */
package app.browser.core;

import android.util.Log;

import com.talrinix.browser.ui.BrowserActivity;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import app.store.FragmentAction;
import k0.FragmentManager;

public final class OnBackPressedHandler {
   public boolean enabled;

   public final CopyOnWriteArrayList callbacks;

   public int mode;

   public Object owner;

   public e4.g_2 callback;

   public OnBackPressedHandler(BrowserActivity activity) {
      enabled = true;
      callbacks = new CopyOnWriteArrayList();

      this.mode = 0;
      this.owner=activity;
   }

   public OnBackPressedHandler(boolean isEnabled) {
      this.enabled = isEnabled;
      this.callbacks = new CopyOnWriteArrayList();
   }
   public OnBackPressedHandler(FragmentManager fragmentManager) {
      this(false);
      this.mode=1;
      this.owner=fragmentManager;
   }

   public void onBackCancelled() {
      switch (mode){
         case 1:
            Object obj = owner;
            if (FragmentManager.isLoggingEnabled(3)) {
               Log.d(
                  "FragmentManager",
                  "handleOnBackCancelled. PREDICTIVE_BACK = true fragment manager " + obj
               );
            }

            // With a pending h_2 on the manager, a FragmentAction is queued on its list, which is
            // created on first use, before the manager's follow-up calls. h_2 is set to null
            // afterward whether or not one was pending.
            k0.a_2 transaction = ((FragmentManager)obj).h_2;
            if (transaction != null) {
               transaction.r = false;
               FragmentAction action = new FragmentAction((FragmentManager)obj,23);

               if (transaction.p == null) {
                  transaction.p = new ArrayList<>();
               }

               transaction.p.add(action);
               ((FragmentManager)obj).h_2.d(false);
               ((FragmentManager)obj).z(true);
               ((FragmentManager)obj).E();
            }

            ((FragmentManager)obj).h_2 = null;
            return;
         default:
            return;
      }
   }

   public final void onBackStarted() {
   }
}
