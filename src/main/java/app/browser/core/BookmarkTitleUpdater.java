/*
 * Renames a bookmark by writing a new title into the bookmarks table row whose url matches the
 * entry's URL. It reaches the database through the repository's secondary helper and returns Unit.
 * create and invoke copy the activity, entry and title into a fresh instance and run it without
 * suspending.
 */
package app.browser.core;

import android.content.ContentValues;

import com.talrinix.browser.ui.BrowserActivity;

import app.browser.settings.BrowserSettings;
import app.store.BrowserDataHelper;
import browser.data.BookmarkEntry;
import browser.data.BrowserDatabaseHelper;

public final class BookmarkTitleUpdater extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final BrowserActivity activity;
    public final BookmarkEntry bookmark;
    public final String newTitle;

    public BookmarkTitleUpdater(BrowserActivity browserActivity, BookmarkEntry bookmarkEntry, String str, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.activity = browserActivity;
        this.bookmark = bookmarkEntry;
        this.newTitle = str;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new BookmarkTitleUpdater(this.activity, this.bookmark, this.newTitle, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((BookmarkTitleUpdater) create(scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        BrowserDataHelper repository = this.activity.repository;
        if (repository != null) {
            // The URL is passed as a bound argument for the url=? placeholder, so its text is
            // never spliced into the SQL.
            String[] whereArgs = new String[1];
            whereArgs[0] = this.bookmark.url;
            // Both the URL and the new title must be non-null; either being null throws before any
            // database write.
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(whereArgs[0], "url");
            String title = this.newTitle;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(title, "newTitle");
            ContentValues values = new ContentValues();
            values.put("title", title);
            ((BrowserDatabaseHelper) repository.secondary).getWritableDatabase().update("bookmarks", values, "url=?", whereArgs);
            return kotlin.Unit.INSTANCE;
        }
        // An unset repository throws here instead of silently skipping the rename.
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("repository");
        throw null;
    }
}
