/*
 * Shows the browsing history in a list, reusing the bookmarks screen layout with its empty text
 * and search hint changed. onCreateView inflates the binding. onViewCreated creates the data
 * helper, the adapter with open and delete row actions, the layout manager and the search watcher,
 * then loads the list. refresh starts a loader coroutine in the fragment's lifecycle scope. The
 * binding exists only between onCreateView and onDestroyView.
 */
package app.browser.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bindings.BookmarksBinding;
import androidx.fragment.app.Fragment;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import app.store.BrowserDataHelper;

public final class HistoryFragment extends Fragment {
    public HistoryAdapter adapter;
    public BookmarksBinding binding;
    /**
     * Created from the fragment's context in onViewCreated, so it is null before the view exists.
     */
    public BrowserDataHelper repository;

    @Override
    public final void onResume() {
        super.onResume();
        BookmarksBinding bookmarksBinding = this.binding;
        // Skips the reload when no view exists, since the list being refreshed lives in the
        // binding.
        if (bookmarksBinding != null) {
            refresh();
        }
    }

    @Override
    public final void onViewCreated(View view, android.os.Bundle savedInstanceState) {
        Context context = requireContext();
        this.repository = new BrowserDataHelper(context);
        BookmarksBinding bookmarksBinding = this.binding;
        ((TextView) bookmarksBinding.emptyView).setText("No browsing history yet.");
        BookmarksBinding bookmarksBinding2 = this.binding;
        ((EditText) bookmarksBinding2.searchInput).setHint("Search history");
        // Kinds 0 and 1 select the open and delete behaviour of the shared action class, and both
        // receive this fragment to act on.
        HistoryRowAction openAction = new HistoryRowAction(this, 0);
        HistoryRowAction deleteAction = new HistoryRowAction(this, 1);
        this.adapter = new HistoryAdapter(openAction, deleteAction);
        BookmarksBinding bookmarksBinding3 = this.binding;
        RecyclerView recyclerView = (RecyclerView) bookmarksBinding3.recyclerView;
        requireContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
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
        // Each call starts a new coroutine tied to the fragment's lifecycle. The calls from
        // onViewCreated and onResume can overlap when the screen first appears, and the lifecycle
        // scope cancels the coroutine when the lifecycle is destroyed.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new HistoryPageLoader(this, null));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, android.os.Bundle savedInstanceState) {
        BookmarksBinding inflate = BookmarksBinding.inflate(inflater, viewGroup);
        this.binding = inflate;
        LinearLayout root = (LinearLayout) inflate.root;
        return root;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding here makes onResume skip refresh until a new view is created.
        this.binding = null;
    }
}
