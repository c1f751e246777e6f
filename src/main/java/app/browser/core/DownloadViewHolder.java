/*
 * Holds one download row's PlayerViewHolder binding and uses its root LinearLayout as the item
 * view for RecyclerView.
 */
package app.browser.core;

import android.widget.LinearLayout;

import app.ui.PlayerViewHolder;

public final class DownloadViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final PlayerViewHolder binding;

    public DownloadViewHolder(PlayerViewHolder playerViewHolder) {
        super((LinearLayout) playerViewHolder.rootView);
        this.binding = playerViewHolder;
    }
}
