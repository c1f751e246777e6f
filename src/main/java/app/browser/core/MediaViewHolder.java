/*
 * Holds one media row's binding and passes its root view to RecyclerView.ViewHolder so the row can
 * be recycled.
 */
package app.browser.core;

import app.ui.MediaItemBinding;

public final class MediaViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
  public final MediaItemBinding binding;

  public MediaViewHolder(MediaItemBinding binding) {
    super(binding.root);
    this.binding = binding;
  }
}
