/*
 * Runs as a coroutine body that removes one bookmark, chosen by id, from the fragment's
 * repository. create copies the fragment and id into a fresh instance for each run, invoke starts
 * that instance, and invokeSuspend does all the work in one step with no suspension point. The
 * fragment's repository must already be set, or the run throws before any bookmark is read.
 */
package app.browser.core;

import java.util.Iterator;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import browser.data.BookmarkEntry;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import app.store.BrowserDataHelper;

/**
 * Deletes the bookmark with the given id. It finds the entry by scanning all bookmarks, then
 * removes it by URL.
 */
public final class BookmarkByIdDeleter extends SuspendLambda implements Function2<Object, Object, Object> {
    public final long bookmarkId;
    public final BookmarksFragment fragment;

    public BookmarkByIdDeleter(BookmarksFragment bookmarksFragment, long j, Continuation continuation) {
        super(2, continuation);
        this.fragment = bookmarksFragment;
        this.bookmarkId = j;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new BookmarkByIdDeleter(this.fragment, this.bookmarkId, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each invoke runs on a new instance from create, so one object can be started many times
        // without reusing a continuation.
        return ((BookmarkByIdDeleter) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object next;
        // A failed result passed in on resumption is rethrown here, before any work starts.
        ResultKt.throwOnFailure(obj);
        BrowserDataHelper browserDataHelper = this.fragment.repository;
        if (browserDataHelper == null) {
            // Throws when the fragment's repository was never set, so the scan below never runs
            // against null.
            Intrinsics.throwUninitializedPropertyAccessException("repository");
            browserDataHelper = null;
        }
        // Linear scan over the full bookmark list. The first entry whose id matches is used.
        Iterator it = browserDataHelper.getBookmarks().iterator();
        while (true) {
            if (!it.hasNext()) {
                next = null;
                break;
            }
            next = it.next();
            if (((BookmarkEntry) next).id == this.bookmarkId) {
                break;
            }
        }
        BookmarkEntry bookmarkEntry = (BookmarkEntry) next;
        // An unknown id, such as one already deleted, makes this a no-op.
        if (bookmarkEntry != null) {
            BrowserDataHelper browserDataHelper2 = this.fragment.repository;
            if (browserDataHelper2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("repository");
                browserDataHelper2 = null;
            }
            // Deletion goes through the URL, not the id. The id only serves to find the entry.
            browserDataHelper2.removeBookmark(bookmarkEntry.url);
        }
        // Unit is returned whether or not a bookmark matched, so the caller cannot tell a removal
        // from a no-op.
        return Unit.INSTANCE;
    }
}
