/*
 * Holds the views of three layouts in fields typed Object, with one constructor per layout.
 * inflate builds the player screen through the third constructor. Field names do not match the
 * stored view types in every constructor, so a reader casts each field to whatever the chosen
 * constructor stored. getRoot is the only typed accessor, and it works for all three because every
 * constructor stores a LinearLayout as rootView.
 */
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




/**
 * What the fields hold depends on the constructor: each one is another screen's views, in that
 * screen's order.
 */
public final class PlayerViewHolder {
   public final Object controlsContainer;
   public final Object nextButton;
   public final Object playButton;
   public final Object playerView;
   public final Object rootView;
   /**
    * secondaryView and timeText are not final, unlike the other fields, so they can be reassigned
    * after construction.
    */
   public Object secondaryView;
   public Object timeText;
   public final Object titleText;

   /**
    * In this constructor, playerView is a RecyclerView, controlsContainer is a ProgressBar and
    * secondaryView is a Toolbar.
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

   /**
    * In this constructor, playerView is a TextView, controlsContainer is an ImageView and
    * secondaryView is a TextView.
    */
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


   public LinearLayout getRoot() {
      return (LinearLayout) rootView;
   }

   /** The player screen's views (layout activity_enhanced_player), through the last constructor. */
   public static PlayerViewHolder inflate(android.view.LayoutInflater inflater) {
      // Inflated with no parent and not attached, so the caller must add the root to a hierarchy
      // itself.
      LinearLayout root = (LinearLayout) inflater.inflate(com.talrinix.browser.R.layout.activity_enhanced_player, null, false);
      // Mapping by argument position: player_controls goes to playerView, enhance_button to
      // playButton and fullscreen_button to controlsContainer. player_view, the PlayerView, goes
      // to secondaryView, video_size_text to timeText, studio_button to nextButton and
      // quality_button to titleText. findViewById returns null for an id the layout lacks, and the
      // casts pass that null through.
      return new PlayerViewHolder(root, (LinearLayout) root.findViewById(com.talrinix.browser.R.id.player_controls),
            (Button) root.findViewById(com.talrinix.browser.R.id.enhance_button), (ImageButton) root.findViewById(com.talrinix.browser.R.id.fullscreen_button),
            (PlayerView) root.findViewById(com.talrinix.browser.R.id.player_view), (TextView) root.findViewById(com.talrinix.browser.R.id.video_size_text),
            (Button) root.findViewById(com.talrinix.browser.R.id.studio_button), (Button) root.findViewById(com.talrinix.browser.R.id.quality_button));
   }
}
