/*
 * Forwards a row button's tap to a callback held by the adapter, and the kind decides which
 * adapter type that is.
 */
package app.browser.core;

import android.view.View;

/**
 * A button on a list row, by kind: 2 is a download progress row's dismiss button, handed to the
 * row list's action; 3 is a history or bookmark row, opened through its adapter.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final Object adapter;
    public final int kind;
    public final Object item;

    public ActionClickListener(Object adapter, int kind, Object item) {
        this.adapter = adapter;
        this.kind = kind;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // Every kind other than 2 takes the HistoryAdapter branch, not just 3. An adapter of the
        // wrong type for its kind throws ClassCastException only when tapped.
        if (kind == 2) {
            ((IndexedBrowserAction) ((ResultListAdapter) adapter).selected).invoke(item);
        } else {
            ((kotlin.jvm.functions.Function1) ((HistoryAdapter) adapter).onOpen).invoke(item);
        }
    }
}
