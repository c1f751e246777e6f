/*
 * Runs as a coroutine body that returns the bookmark list from a BrowserActivity's repository.
 * invoke builds a fresh copy through create, bound to the same activity, and runs invokeSuspend on
 * it with Unit. invokeSuspend first rethrows any failure passed in. It then reads the repository
 * field at that moment, so the activity must have assigned it before the coroutine runs. The
 * result is returned directly, since the body has no suspension point.
 */
package app.browser.core;

import com.talrinix.browser.ui.BrowserActivity;

import app.browser.settings.BrowserSettings;
import app.store.BrowserDataHelper;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that returns the bookmarks from the activity's repository.
 */
public final class ActivityRepositoryLoad extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Read only when the body runs, not when the coroutine is created.
     */
    public final BrowserActivity activity;

    public ActivityRepositoryLoad(BrowserActivity browserActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = browserActivity;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ActivityRepositoryLoad(this.activity, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ActivityRepositoryLoad) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        kotlin.ResultKt.throwOnFailure($result);
        BrowserDataHelper browserDataHelper = this.activity.repository;
        if (browserDataHelper != null) {
            return browserDataHelper.getBookmarks();
        }
        // Throws UninitializedPropertyAccessException naming "repository"; the following throw
        // only ends the method for the compiler.
        Intrinsics.throwUninitializedPropertyAccessException("repository");
        throw null;
    }
}
