package app.browser.core;

import android.widget.LinearLayout;

import app.binding.BookmarksBinding;

/**
 * View holder rooted at the binding's LinearLayout; the binding is kept to reach child views.
 */
public final class LinearViewHolder extends F1.h0_2 {
    public final BookmarksBinding binding;

    public LinearViewHolder(BookmarksBinding bookmarksBinding) {
        super((LinearLayout) bookmarksBinding.root);
        this.binding = bookmarksBinding;
    }
}
