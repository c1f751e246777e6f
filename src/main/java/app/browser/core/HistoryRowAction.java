/*
 * Turns a tap on a history row into an action chosen by kind at construction, with the tapped
 * value as the only argument. For kind 0 that value must be a URL String, and for any other kind a
 * Number holding the row id. The URL path hands a result back to whoever started the screen. The
 * delete path runs in the fragment's lifecycle scope and then asks the fragment to reload.
 */
package app.browser.core;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwnerKt;

import com.talrinix.browser.ui.BookmarksHistoryActivity;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * A history row's actions, by kind: 0 returns its URL to the browser to open, 1 deletes the
 * history entry and reloads the page.
 */
public final class HistoryRowAction extends Lambda<Object> implements Function1<Object, Object> {
    public final HistoryFragment fragment;
    public final int kind;

    public HistoryRowAction(HistoryFragment fragment, int kind) {
        super(1);
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object item) {
        if (kind == 0) {
            FragmentActivity activity = fragment.getActivity();
            // A host that is not BookmarksHistoryActivity ignores the tap, and so does a detached
            // fragment whose getActivity gives null.
            if (activity instanceof BookmarksHistoryActivity) {
                // -1 is Activity.RESULT_OK.
                activity.setResult(-1, new Intent().putExtra("extra_open_url", (String) item));
                activity.finish();
            }
        } else {
            long id = ((Number) item).longValue();
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> {
                ((browser.data.BrowserDatabaseHelper) fragment.repository.secondary).getWritableDatabase()
                        .delete("history", "id=?", new String[]{String.valueOf(id)});
                fragment.refresh();
                return Unit.INSTANCE;
            });
        }
        return Unit.INSTANCE;
    }
}
