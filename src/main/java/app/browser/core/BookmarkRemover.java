/*
 * Deletes the bookmark for an entry's URL through the activity's repository and returns Unit, as a
 * coroutine body. create and invoke copy the activity and entry into a new instance and run it
 * without suspending.
 */
package app.browser.core;

import com.talrinix.browser.ui.BrowserActivity;

import app.browser.settings.BrowserSettings;
import app.store.BrowserDataHelper;
import browser.data.BookmarkEntry;

public final class BookmarkRemover extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final BrowserActivity activity;
    public final BookmarkEntry bookmark;

    public BookmarkRemover(BrowserActivity browserActivity, BookmarkEntry bookmarkEntry, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.activity = browserActivity;
        this.bookmark = bookmarkEntry;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new BookmarkRemover(this.activity, this.bookmark, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((BookmarkRemover) create(scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        BrowserDataHelper repository = this.activity.repository;
        if (repository != null) {
            // Only the entry's url is used, so removal is keyed by URL; other fields of the entry,
            // such as its title, play no part.
            repository.removeBookmark(this.bookmark.url);
            return kotlin.Unit.INSTANCE;
        }
        // Reached when repository was never set: this throws, and the throw null after it never
        // executes.
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("repository");
        throw null;
    }
}
