/*
 * Passes the row binding's root to the holder base class and keeps the binding, so the adapter can
 * fill the row's views.
 */
package app.browser.core;

import androidx.recyclerview.widget.RecyclerView;

import rows.ClosedTabBinding;

/** RecordAdapter's row holder for a recently closed tab. */
public final class ClosedEntryViewHolder extends RecyclerView.ViewHolder {
    public final ClosedTabBinding binding;

    public ClosedEntryViewHolder(ClosedTabBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
