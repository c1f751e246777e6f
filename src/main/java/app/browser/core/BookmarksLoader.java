/*
 * Runs as a coroutine body that returns the bookmarks held by a BookmarksFragment's repository.
 * create makes a copy bound to the same fragment, and invoke runs that copy with Unit.
 * invokeSuspend rethrows a failed input, then reads fragment.repository, which onViewCreated
 * assigns. If it is still unset, the body throws instead of returning.
 */
package app.browser.core;

import app.browser.settings.BrowserSettings;
import app.store.BrowserDataHelper;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

public final class BookmarksLoader extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final BookmarksFragment fragment;

    public BookmarksLoader(BookmarksFragment bookmarksFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = bookmarksFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new BookmarksLoader(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((BookmarksLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        // Read at run time, so the fragment must have passed onViewCreated by the time the body
        // runs.
        BrowserDataHelper browserDataHelper = this.fragment.repository;
        if (browserDataHelper != null) {
            return browserDataHelper.getBookmarks();
        }
        Intrinsics.throwUninitializedPropertyAccessException("repository");
        throw null;
    }
}
