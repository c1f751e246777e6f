/*
 * Flips a URL's bookmark state and returns the new state: Boolean.FALSE after removing an existing
 * bookmark, Boolean.TRUE after inserting one. It asks the activity's repository whether the URL is
 * bookmarked. It then either deletes through the repository or writes a row straight into the
 * bookmarks table through its secondary database helper. create and invoke copy the activity, URL
 * and title into a fresh instance and run it without suspending.
 */
package app.browser.core;

import android.content.ContentValues;

import com.talrinix.browser.ui.BrowserActivity;

import app.browser.settings.BrowserSettings;
import app.store.BrowserDataHelper;
import browser.data.BrowserDatabaseHelper;

public final class BookmarkToggler extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final BrowserActivity activity;
    public final String url;
    public final String title;

    public BookmarkToggler(BrowserActivity browserActivity, String str, String str2, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.activity = browserActivity;
        this.url = str;
        this.title = str2;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new BookmarkToggler(this.activity, this.url, this.title, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((BookmarkToggler) create(scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        BrowserActivity browserActivity = this.activity;
        // repository is reread before each step, and at every read an unset value throws an
        // uninitialized-property exception.
        BrowserDataHelper repository = browserActivity.repository;
        if (repository != null) {
            String bookmarkUrl = this.url;
            if (repository.isBookmarked(bookmarkUrl)) {
                BrowserDataHelper repositoryForDelete = browserActivity.repository;
                if (repositoryForDelete != null) {
                    repositoryForDelete.removeBookmark(bookmarkUrl);
                    // FALSE means the URL is no longer bookmarked once this call returns.
                    return Boolean.FALSE;
                }
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("repository");
                throw null;
            }
            BrowserDataHelper repositoryForInsert = browserActivity.repository;
            if (repositoryForInsert != null) {
                // The URL must be non-null for the insert. The title is not checked and is stored
                // as given, null included.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bookmarkUrl, "url");
                ContentValues values = new ContentValues();
                values.put("url", bookmarkUrl);
                values.put("title", this.title);
                // created_at holds the current wall-clock time in milliseconds since the epoch.
                values.put("created_at", Long.valueOf(System.currentTimeMillis()));
                // 4 ignores the insert when the bookmark already exists
                ((BrowserDatabaseHelper) repositoryForInsert.secondary).getWritableDatabase().insertWithOnConflict("bookmarks", null, values, 4);
                // TRUE is returned even when the insert was ignored, so it reports the intended
                // state rather than whether a row was written.
                return Boolean.TRUE;
            }
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("repository");
            throw null;
        }
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("repository");
        throw null;
    }
}
