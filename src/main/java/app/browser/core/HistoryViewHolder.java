package app.browser.core;

import android.widget.LinearLayout;

import recycler.ViewHolderBase;
import app.store.BrowserDataHelper;

/**
 * Holder for a title-only row. binding.first is the row root and binding.second is its title
 * TextView.
 */
public final class HistoryViewHolder extends ViewHolderBase {
    public final BrowserDataHelper binding;

    public HistoryViewHolder(BrowserDataHelper browserDataHelper) {
        super((LinearLayout) browserDataHelper.first);
        this.binding = browserDataHelper;
    }
}
