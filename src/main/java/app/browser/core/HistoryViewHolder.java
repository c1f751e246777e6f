/*
 * Holds one title-only row for RecordAdapter's mode 0: the binding's primary LinearLayout becomes
 * the item view, and the binding is kept so onBindViewHolder can reach its title view.
 */
package app.browser.core;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import app.store.BrowserDataHelper;

public final class HistoryViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final BrowserDataHelper binding;

    public HistoryViewHolder(BrowserDataHelper browserDataHelper) {
        super((LinearLayout) browserDataHelper.primary);
        this.binding = browserDataHelper;
    }
}
