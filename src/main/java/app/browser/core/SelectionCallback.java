package app.browser.core;

import android.content.Intent;

import androidx.lifecycle.N_2;

import com.talrinix.browser.ui.BookmarksHistoryActivity;

import fragment.FragmentActivity;
import fragment.FragmentHostCallback;
import functions.Function1;
import intrinsics.Lambda;
import results.Unit;
import scope.BuildersKt;

/**
 * Callback for BookmarksFragment rows. Kind 0 receives a URL to open, and any other kind receives
 * a numeric id.
 */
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
                FragmentHostCallback host = this.fragment.host;
                // host is null after the fragment detaches. In that case nothing happens and no
                // result is set.
                FragmentActivity activity = host == null ? null : host.activity;
                BookmarksHistoryActivity bookmarksHistoryActivity = activity instanceof BookmarksHistoryActivity ? (BookmarksHistoryActivity) activity : null;
                if (bookmarksHistoryActivity != null) {
                    Intent intent = new Intent();
                    intent.putExtra("extra_open_url", url);
                    // -1 is Activity.RESULT_OK. The caller reads the chosen URL from the
                    // "extra_open_url" extra.
                    bookmarksHistoryActivity.setResult(-1, intent);
                    bookmarksHistoryActivity.finish();
                }
                return Unit.INSTANCE;
            default:
                // The id arrives as a Number, so any boxed integer type is accepted and widened to
                // long.
                long id = ((Number) obj).longValue();
                BookmarksFragment bookmarksFragment = this.fragment;
                BuildersKt.launch(N_2.e(bookmarksFragment), null, new TimedRefreshJob(bookmarksFragment, id, null), 3);
                return Unit.INSTANCE;
        }
    }
}
