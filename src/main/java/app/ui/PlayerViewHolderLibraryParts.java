// The library role merged into PlayerViewHolder (media3 extractor/renderer factories held in a
// SparseArray), moved here unchanged. Nothing in the app reaches it; this file is left out of the
// build (pom.xml).
package app.ui;

import android.content.Context;
import android.util.SparseArray;

import k0.A_2;
import r0.i;
import r0.i0_2;
import y0.E_2;
import y0.P_2;
import y0.V_2;
import y0.j_2;
import y0.u_2;

final class PlayerViewHolderLibraryParts {
   /**
    * The five arguments are stored as given. enabled reaches only the u_2 under key 1; the c_2 and
    * P_2 under keys 2 and 3 get just provider and handler.
    */
   public PlayerViewHolder(Context context, i source, A_2 provider, V_2 handler, j_2 target, boolean enabled) throws i0_2 {
      this.rootView = context;
      this.playerView = source;
      this.playButton = provider;
      this.nextButton = handler;
      this.titleText = target;
      // Entries sit under keys 1, 2 and 3, each wrapping a different handler built from the same
      // provider and handler.
      this.controlsContainer = new SparseArray();
      ((SparseArray)this.controlsContainer).put(1, new E_2(new u_2(provider, handler, enabled)));
      ((SparseArray)this.controlsContainer).put(2, new E_2(new y0.c_2(provider, handler)));
      ((SparseArray)this.controlsContainer).put(3, new E_2(new P_2(provider, handler)));
   }

   /**
    * Valid only on instances from the first constructor. With the others, controlsContainer holds
    * a view and the cast throws ClassCastException. Entries are visited in key order. a.k() is
    * always called, and b.a() only when b is non-null.
    */
   public void release() throws i0_2 {
      // size() is read on every pass. With the three entries above, index runs 0 to 2 over keys 1,
      // 2 and 3, and an empty array runs no pass.
      for(int index = 0; index < ((SparseArray)this.controlsContainer).size(); ++index) {
         E_2 entry = (E_2)((SparseArray)this.controlsContainer).get(((SparseArray)this.controlsContainer).keyAt(index));
         // An i0_2 thrown by k() or a() leaves the loop at once, so entries after it are not
         // reached.
         entry.a.k();
         if (entry.b != null) {
            entry.b.a();
         }
      }

   }
}
