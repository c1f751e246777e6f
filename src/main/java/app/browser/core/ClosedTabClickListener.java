/*
 * Sends a tapped RecordAdapter row's entry to one of the adapter's two action callbacks, chosen by
 * kind.
 */
package app.browser.core;

import android.view.View;

/**
 * A tap on a RecordAdapter row: kind 1 is a closed tab's delete button, any other kind the row
 * itself (open the bookmark, reopen the closed tab).
 */
public final class ClosedTabClickListener implements View.OnClickListener {
    public final RecordAdapter adapter;
    public final Object entry;
    public final int kind;

    public ClosedTabClickListener(RecordAdapter adapter, Object entry, int kind) {
        this.adapter = adapter;
        this.entry = entry;
        this.kind = kind;
    }

    /**
     * Every kind except 1 uses historyActions. Both callbacks are cast to IndexedBrowserAction, so
     * each must be one.
     */
    @Override
    public void onClick(View view) {
        ((IndexedBrowserAction) (kind == 1 ? adapter.closedTabActions : adapter.historyActions)).invoke(entry);
    }
}
