/*
 * Keeps a row binding for a RecyclerView item, using the binding's root LinearLayout as the item
 * view.
 */
package app.browser.core;

import android.widget.LinearLayout;

import rows.BookmarksBinding;

public final class LinkViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
   public final BookmarksBinding binding;

   public LinkViewHolder(BookmarksBinding binding) {
      super((LinearLayout)binding.root);
      this.binding = binding;
   }
}
