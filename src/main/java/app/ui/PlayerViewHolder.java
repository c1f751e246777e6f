package app.ui;

import android.content.Context;
import android.util.SparseArray;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import k0.A_2;

import r0.i;
import r0.i0_2;

import y0.E_2;
import y0.P_2;
import y0.V_2;
import y0.j_2;
import y0.u_2;

/**
 * What the fields hold depends on the constructor. With the first one, rootView, playerView and
 * the others keep non-view objects, controlsContainer is a SparseArray, and timeText and
 * secondaryView stay null.
 */
public final class PlayerViewHolder {
   public final Object controlsContainer;
   public final Object nextButton;
   public final Object playButton;
   public final Object playerView;
   public final Object rootView;
   public Object secondaryView;
   public Object timeText;
   public final Object titleText;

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
    * Each view constructor orders its parameters differently, so match arguments by position.
    */
   public PlayerViewHolder(LinearLayout rootView, RecyclerView playerView, TextView timeText, Button playButton, TextView titleText, Button nextButton, ProgressBar controlsContainer, Toolbar secondaryView) {
      this.rootView = rootView;
      this.playerView = playerView;
      this.timeText = timeText;
      this.playButton = playButton;
      this.titleText = titleText;
      this.nextButton = nextButton;
      this.controlsContainer = controlsContainer;
      this.secondaryView = secondaryView;
   }

   public PlayerViewHolder(LinearLayout rootView, Button playButton, TextView timeText, TextView playerView, TextView titleText, ImageView controlsContainer, TextView secondaryView, Button nextButton) {
      this.rootView = rootView;
      this.playButton = playButton;
      this.timeText = timeText;
      this.playerView = playerView;
      this.titleText = titleText;
      this.controlsContainer = controlsContainer;
      this.secondaryView = secondaryView;
      this.nextButton = nextButton;
   }

   public PlayerViewHolder(LinearLayout rootView, LinearLayout playerView, Button playButton, ImageButton controlsContainer, PlayerView secondaryView, TextView timeText, Button nextButton, Button titleText) {
      this.rootView = rootView;
      this.playerView = playerView;
      this.playButton = playButton;
      this.controlsContainer = controlsContainer;
      this.secondaryView = secondaryView;
      this.timeText = timeText;
      this.nextButton = nextButton;
      this.titleText = titleText;
   }

   /**
    * Valid only on instances from the first constructor. With the others, controlsContainer holds
    * a view and the cast throws ClassCastException. Entries are visited in key order. a.k() is
    * always called, and b.a() only when b is non-null.
    */
   public void release() throws i0_2 {
      for(int index = 0; index < ((SparseArray)this.controlsContainer).size(); ++index) {
         E_2 entry = (E_2)((SparseArray)this.controlsContainer).get(((SparseArray)this.controlsContainer).keyAt(index));
         entry.a.k();
         if (entry.b != null) {
            entry.b.a();
         }
      }

   }
}
