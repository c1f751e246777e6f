/*
 * Reports whether a URL is bookmarked, as a coroutine body that returns a boxed Boolean from the
 * activity's repository. create and invoke copy the captured activity and URL into a fresh
 * instance and run it, and the body completes without suspending.
 */
package app.browser.core;

import com.talrinix.browser.ui.BrowserActivity;

import app.browser.settings.BrowserSettings;
import app.store.BrowserDataHelper;

public final class BookmarkExistsChecker extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final BrowserActivity activity;
    public final String url;

    public BookmarkExistsChecker(kotlin.coroutines.Continuation continuation, BrowserActivity browserActivity, String str) {
        super(2, continuation);
        this.activity = browserActivity;
        this.url = str;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new BookmarkExistsChecker(continuation, this.activity, this.url);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((BookmarkExistsChecker) create(scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        // repository is read at run time. If it was never set, the code throws an
        // uninitialized-property exception rather than returning false, so the activity must set
        // it before this runs.
        BrowserDataHelper repository = this.activity.repository;
        if (repository != null) {
            return Boolean.valueOf(repository.isBookmarked(this.url));
        }
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("repository");
        throw null;
    }
}
