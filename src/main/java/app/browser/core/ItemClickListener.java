/*
 * Click listener for a history row that passes the row's id, boxed as a Long, to the adapter's
 * onDelete callback; the adapter and id are fixed when the listener is created.
 */
package app.browser.core;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {
    public final HistoryAdapter adapter;
    public final long id;

    public ItemClickListener(HistoryAdapter historyAdapter, long id) {
        this.adapter = historyAdapter;
        this.id = id;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        HistoryAdapter historyAdapter = this.adapter;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(historyAdapter, "this$0");
        ((kotlin.jvm.functions.Function1) historyAdapter.onDelete).invoke(Long.valueOf(this.id));
    }
}
