/*
 * Wraps a row binding, giving its root LinearLayout to RecyclerView as the item view and keeping
 * the binding for the adapter to fill.
 */
package app.browser.core;

import android.widget.LinearLayout;

import rows.BookmarksBinding;

public final class ChannelViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {

   public final BookmarksBinding binding;

   public ChannelViewHolder(BookmarksBinding binding) {
      super((LinearLayout)binding.root);
      this.binding = binding;
   }
}
