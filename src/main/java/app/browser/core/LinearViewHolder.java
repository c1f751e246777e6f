/*
 * Recycler view holder that keeps the bookmark row binding and uses its root LinearLayout as the
 * item view.
 */
package app.browser.core;

import android.widget.LinearLayout;

import rows.BookmarksBinding;

public final class LinearViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final BookmarksBinding binding;

    public LinearViewHolder(BookmarksBinding bookmarksBinding) {
        super((LinearLayout) bookmarksBinding.root);
        this.binding = bookmarksBinding;
    }
}
