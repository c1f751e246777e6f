/*
 * Runs as a coroutine body for one of two API calls, picked by an integer kind: kind 0 requests
 * ads and any other value requests user status. create and invoke both build a new instance and
 * keep only the 0-or-not choice, so a kind of 5 becomes 1 in the copy. invoke ignores the scope
 * argument and starts the copy with Unit. invokeSuspend rethrows a failed input, then wraps the
 * call in executeSafely and returns that object unchanged.
 */
package app.browser.core;

import com.talrinix.browser.api.ApiClient;
import com.talrinix.browser.api.ApiClientKt;

import app.browser.settings.BrowserSettings;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Kind 0 fetches ads. Any other kind fetches user status. The API result is returned as executeSafely gives it.
 */
public final class ApiFetch extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * Only zero versus non-zero matters; every non-zero value takes the user-status branch.
     */
    public final int kind;

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.kind) {
            case 0:
                return new ApiFetch(continuation, 0);
            default:
                return new ApiFetch(continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        switch (i) {
            case 0:
                // Builds a new instance instead of calling create, with the same effect: the
                // continuation is attached and the body runs at once.
                return new ApiFetch(continuation, 0).invokeSuspend(Unit.INSTANCE);
            default:
                return new ApiFetch(continuation, 1).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.kind) {
            case 0:
                kotlin.ResultKt.throwOnFailure(obj);
                // Returns whatever executeSafely produces for the request; no further handling
                // happens here.
                return ApiClientKt.executeSafely(ApiClient.INSTANCE.getApi().getAds());
            default:
                kotlin.ResultKt.throwOnFailure(obj);
                return ApiClientKt.executeSafely(ApiClient.INSTANCE.getApi().userStatus());
        }
    }

    public ApiFetch(Continuation continuation, int i) {
        super(2, continuation);
        this.kind = i;
    }
}
