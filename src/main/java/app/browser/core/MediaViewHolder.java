package app.browser.core;

import app.ui.MediaItemBinding;

/**
 * Holds the inflated row binding; its root becomes the item view.
 */
public final class MediaViewHolder extends F1.h0_2 {
  public final MediaItemBinding binding;

  public MediaViewHolder(MediaItemBinding binding) {
    super(binding.root);
    this.binding = binding;
  }
}
