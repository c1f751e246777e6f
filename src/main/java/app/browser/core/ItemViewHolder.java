/*
 * Keeps a download row's binding so the adapter can reach its views after creation, and the
 * binding's root becomes the holder's itemView.
 */
package app.browser.core;

import androidx.recyclerview.widget.RecyclerView;

import rows.DownloadItemBinding;

/** ResultListAdapter's download progress row. */
public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public final DownloadItemBinding binding;

    public ItemViewHolder(DownloadItemBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
