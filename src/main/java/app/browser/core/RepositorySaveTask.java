/*
 * Coroutine body that tells the browser activity's repository to restore the archived entry whose
 * id matches the given closed tab. It makes one repository call and returns Unit, so its order
 * relative to other work depends on the scope that launches it.
 */
package app.browser.core;

import com.talrinix.browser.ui.BrowserActivity;

import browser.data.ClosedTabEntry;
import app.store.BrowserDataHelper;

public final class RepositorySaveTask extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final BrowserActivity activity;
    public final ClosedTabEntry item;

    public RepositorySaveTask(BrowserActivity activity, ClosedTabEntry item, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new RepositorySaveTask(this.activity, this.item, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((RepositorySaveTask) create((kotlinx.coroutines.CoroutineScope) p1, (kotlin.coroutines.Continuation) p2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        BrowserDataHelper repository = this.activity.repository;
        if (repository == null) {
            // repository is a late-initialised property, and running this before it is set raises
            // UninitializedPropertyAccessException. The throw below is never reached.
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("repository");
            throw null;
        }
        repository.restoreArchive(this.item.id);
        return kotlin.Unit.INSTANCE;
    }
}
