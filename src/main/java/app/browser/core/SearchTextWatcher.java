/*
 * Reacts to search input on the bookmarks or history screen, chosen by an integer mode. Mode 0
 * treats the target as a BookmarksFragment and any other mode as a HistoryFragment. After each
 * edit the fragment's adapter gets the new query and filters its items. The empty view is then
 * shown only when nothing matches. Only afterTextChanged does any work. The target's adapter and
 * view binding must both be set when text changes, which holds while the watcher is attached from
 * onViewCreated onward.
 */
package app.browser.core;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import bindings.BookmarksBinding;
import kotlin.jvm.internal.Intrinsics;

public final class SearchTextWatcher implements TextWatcher {
    /**
     * Zero selects the bookmarks branch; every other value selects the history branch.
     */
    public final int mode;
    public final androidx.fragment.app.Fragment target;

    private final void onFilterChange(int start, int count, int after, CharSequence text) {
    }

    private final void onFilterStart(int start, int count, int after, CharSequence text) {
    }

    private final void onFilterEnd(int start, int count, int after, CharSequence text) {
    }

    private final void onFilterDone(int start, int count, int after, CharSequence text) {
    }

    public SearchTextWatcher(int mode, androidx.fragment.app.Fragment target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        int i;
        String query2;
        String query;
        // The two branches are the same apart from the fragment type they cast the target to.
        switch (mode) {
            case 0:
                BookmarksFragment receiver = (BookmarksFragment) target;
                HistoryAdapter bookmarksAdapter = receiver.adapter;
                if (bookmarksAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                // A null editable and empty text both end as "", so filtering with no input gets
                // an empty query.
                if (editable != null) {
                    query = editable.toString();
                } else {
                    query = null;
                }
                if (query == null) {
                    query = "";
                }
                // query must be set before filterByQuery, which recomputes visibleItems from it.
                bookmarksAdapter.query = query;
                bookmarksAdapter.filterByQuery();
                BookmarksBinding bookmarksBinding = receiver.binding;
                Intrinsics.checkNotNull(bookmarksBinding);
                HistoryAdapter bookmarksAdapter2 = receiver.adapter;
                if (bookmarksAdapter2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                // Visibility 0 shows the empty view when the filter leaves nothing and 8 hides it.
                // For example, typing "zzz" with no matching bookmark shows the empty message.
                if (bookmarksAdapter2.visibleItems.isEmpty()) {
                    i = 0;
                } else {
                    i = 8;
                }
                TextView textView3 = bookmarksBinding.emptyView;
                textView3.setVisibility(i);
                break;
            default:
                // Any mode other than 0 lands here, so the target must really be a HistoryFragment
                // or the cast throws ClassCastException.
                HistoryFragment receiver2 = (HistoryFragment) target;
                HistoryAdapter bookmarksAdapter3 = receiver2.adapter;
                if (bookmarksAdapter3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                if (editable != null) {
                    query2 = editable.toString();
                } else {
                    query2 = null;
                }
                if (query2 == null) {
                    query2 = "";
                }
                bookmarksAdapter3.query = query2;
                bookmarksAdapter3.filterByQuery();
                // The history fragment's binding is also a BookmarksBinding, so the same emptyView
                // field is toggled.
                BookmarksBinding bookmarksBinding2 = receiver2.binding;
                Intrinsics.checkNotNull(bookmarksBinding2);
                HistoryAdapter bookmarksAdapter4 = receiver2.adapter;
                if (bookmarksAdapter4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                int i2 = bookmarksAdapter4.visibleItems.isEmpty() ? 0 : 8;
                TextView textView4 = bookmarksBinding2.emptyView;
                textView4.setVisibility(i2);
                break;
        }
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Both modes do nothing here; all filtering waits for afterTextChanged.
        switch (mode) {
            case 0:
                break;
            default:
                break;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        switch (mode) {
            case 0:
                break;
            default:
                break;
        }
    }
}
