package app.browser.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.N_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bindings.BookmarksBinding;
import fragment.Fragment;
import intrinsics.Intrinsics;
import scope.BuildersKt;
import app.store.BrowserDataHelper;

/**
 * Shows browsing history in the shared bookmarks layout, with its own empty text and search hint.
 */
public final class HistoryFragment extends Fragment {
    public HistoryAdapter adapter;
    public BookmarksBinding binding;
    public BrowserDataHelper repository;

    @Override
    public final void onResume() {
        this.called = true;
        BookmarksBinding bookmarksBinding = this.binding;
        // binding is null between onDestroyView and the next onCreateView, so a resume with no
        // view skips the refresh.
        if (bookmarksBinding != null) {
            refresh();
        }
    }

    @Override
    public final void onViewCreated(View view) {
        Context context = requireContext();
        // The repository must exist before refresh() runs, because the loaders read it and fail if
        // it is unset.
        this.repository = new BrowserDataHelper(context);
        BookmarksBinding bookmarksBinding = this.binding;
        ((TextView) bookmarksBinding.emptyView).setText("No browsing history yet.");
        BookmarksBinding bookmarksBinding2 = this.binding;
        ((EditText) bookmarksBinding2.searchInput).setHint("Search history");
        BookmarkPickHandler bookmarkPickHandler = new BookmarkPickHandler(this, 0);
        BookmarkPickHandler bookmarkPickHandler2 = new BookmarkPickHandler(this, 1);
        this.adapter = new HistoryAdapter(bookmarkPickHandler, bookmarkPickHandler2);
        BookmarksBinding bookmarksBinding3 = this.binding;
        RecyclerView recyclerView = (RecyclerView) bookmarksBinding3.recyclerView;
        requireContext();
        // Orientation 1 is vertical for LinearLayoutManager.
        recyclerView.setLayoutManager(new LinearLayoutManager(1));
        BookmarksBinding bookmarksBinding4 = this.binding;
        RecyclerView recyclerView2 = (RecyclerView) bookmarksBinding4.recyclerView;
        HistoryAdapter historyAdapter = this.adapter;
        if (historyAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            historyAdapter = null;
        }
        recyclerView2.setAdapter(historyAdapter);
        BookmarksBinding bookmarksBinding5 = this.binding;
        ((EditText) bookmarksBinding5.searchInput).addTextChangedListener(new SearchTextWatcher(1, this));
        refresh();
    }

    public final void refresh() {
        // Every call starts a new load. Nothing here cancels an earlier load that is still
        // running.
        BuildersKt.launch(N_2.e(this), null, new BookmarkListLoader(this, null), 3);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup) {
        BookmarksBinding inflate = BookmarksBinding.inflate(inflater, viewGroup);
        this.binding = inflate;
        LinearLayout root = (LinearLayout) inflate.root;
        return root;
    }

    @Override
    public final void onDestroyView() {
        this.called = true;
        // Clearing the binding lets onResume detect that no view exists, and it stops the fragment
        // holding destroyed views.
        this.binding = null;
    }
}
