/*
 * Callback for BookmarksFragment, selected by kind. Kind 0 takes a URL and, when the fragment sits
 * in BookmarksHistoryActivity, returns it as an OK result and closes that activity. Any other kind
 * takes a numeric bookmark ID, deletes that bookmark in a coroutine on the fragment's lifecycle
 * scope, and then reloads the list.
 */
package app.browser.core;

import android.content.Intent;


import com.talrinix.browser.ui.BookmarksHistoryActivity;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;

public final class SelectionCallback extends Lambda implements Function1 {
    public final int kind;
    public final BookmarksFragment fragment;

    public SelectionCallback(BookmarksFragment bookmarksFragment, int i) {
        super(1);
        this.kind = i;
        this.fragment = bookmarksFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                String url = (String) obj;
                FragmentActivity activity = this.fragment.getActivity();
                // The activity is null after the fragment detaches. In that case nothing happens and no
                // result is set.
                BookmarksHistoryActivity bookmarksHistoryActivity = activity instanceof BookmarksHistoryActivity ? (BookmarksHistoryActivity) activity : null;
                if (bookmarksHistoryActivity != null) {
                    Intent intent = new Intent();
                    intent.putExtra("extra_open_url", url);
                    // -1 is Activity.RESULT_OK; the URL travels in the extra_open_url extra.
                    bookmarksHistoryActivity.setResult(-1, intent);
                    bookmarksHistoryActivity.finish();
                }
                return Unit.INSTANCE;
            default:
                // Reading through Number accepts a Long or an Integer, and the value becomes a
                // long either way.
                long id = ((Number) obj).longValue();
                BookmarksFragment bookmarksFragment = this.fragment;
                // loadBookmarks is called after the delete step inside the same coroutine, and the
                // lifecycle scope cancels the coroutine if the fragment's lifecycle ends first.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(bookmarksFragment), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, cont) -> { new BookmarkByIdDeleter(bookmarksFragment, id, null).invoke(scope, null); bookmarksFragment.loadBookmarks(); return kotlin.Unit.INSTANCE; });
                return Unit.INSTANCE;
        }
    }
}
