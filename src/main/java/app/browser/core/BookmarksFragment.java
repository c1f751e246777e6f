/*
 * Shows saved bookmarks in a searchable list. onCreateView inflates the binding, and onViewCreated
 * then builds the repository, the list adapter and the search watcher before the first load. The
 * view binding lives only between onCreateView and onDestroyView, while repository and adapter
 * stay set once assigned. Typing goes through SearchTextWatcher in mode 0, which filters the
 * adapter and toggles the empty view. Loads run in the lifecycle scope, so they are cancelled when
 * the fragment is destroyed.
 */
package app.browser.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bindings.BookmarksBinding;
import app.store.BrowserDataHelper;
import kotlin.jvm.internal.Intrinsics;

public final class BookmarksFragment extends androidx.fragment.app.Fragment {
    public BookmarksBinding binding;
    /**
     * Assigned in onViewCreated; BookmarksLoader reads it and throws if it is still unset.
     */
    public BrowserDataHelper repository;
    /**
     * Assigned in onViewCreated before the search watcher is attached, so every text change finds
     * it set.
     */
    public HistoryAdapter adapter;

    // Reloads the list when the fragment resumes with a live view.
    @Override
    public final void onResume() {
        super.onResume();
        // binding is null after onDestroyView, so a resume with no live view skips the reload.
        if (binding != null) {
            loadBookmarks();
        }
    }

    // Inflates the fragment's layout.
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, android.os.Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        BookmarksBinding bind = BookmarksBinding.inflate(inflater, container);
        binding = bind;
        LinearLayout ll = (LinearLayout) bind.root;
        Intrinsics.checkNotNullExpressionValue(ll, "getRoot(...)");
        return ll;
    }

    // Sets up the list, the search field and starts loading.
    @Override
    public final void onViewCreated(View view, android.os.Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        Context ctx = requireContext();
        repository = new BrowserDataHelper(ctx);
        BookmarksBinding binding2 = binding;
        Intrinsics.checkNotNull(binding2);
        // The empty view shares the layout with the history screen, so its text and the search
        // hint are set here.
        binding2.emptyView.setText("No bookmarks yet. Tap the star in the address bar to save a page.");
        BookmarksBinding binding3 = binding;
        Intrinsics.checkNotNull(binding3);
        ((EditText) binding3.searchInput).setHint("Search bookmarks");
        // The two callbacks differ only by their index argument, 0 and 1, and both keep a
        // reference to this fragment.
        adapter = new HistoryAdapter(new SelectionCallback(this, 0), new SelectionCallback(this, 1));
        BookmarksBinding binding4 = binding;
        Intrinsics.checkNotNull(binding4);
        requireContext();
        LinearLayoutManager ll = new LinearLayoutManager(requireContext());
        RecyclerView rv = (RecyclerView) binding4.recyclerView;
        rv.setLayoutManager(ll);
        BookmarksBinding binding5 = binding;
        Intrinsics.checkNotNull(binding5);
        HistoryAdapter bookmarksAdapter = adapter;
        if (bookmarksAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        ((RecyclerView) binding5.recyclerView).setAdapter(bookmarksAdapter);
        BookmarksBinding binding6 = binding;
        Intrinsics.checkNotNull(binding6);
        // Mode 0 makes the watcher treat its target as a BookmarksFragment; another mode would
        // cast this fragment to HistoryFragment.
        SearchTextWatcher watcher = new SearchTextWatcher(0, this);
        EditText et = (EditText) binding6.searchInput;
        et.addTextChangedListener(watcher);
        // The first load runs here; later ones come from onResume.
        loadBookmarks();
    }

    // Drops the view binding.
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    // Loads the bookmarks in the fragment's lifecycle scope.
    public final void loadBookmarks() {
        // The launched block calls loadRecentItems with this fragment and the coroutine's
        // continuation.
        kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(this), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, cont) -> RecentItemsLoaderKt.loadRecentItems(this, cont));
    }
}
