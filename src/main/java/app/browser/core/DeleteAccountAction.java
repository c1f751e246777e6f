/*
 * Asks the account API to delete the current account, as a coroutine body, sending a fixed
 * confirmation string together with the optional password. create and invoke copy the password
 * into a fresh instance and run it, and the body makes the request without suspending.
 */
package app.browser.core;

import com.talrinix.browser.api.ApiClient;
import com.talrinix.browser.api.ApiClientKt;
import com.talrinix.browser.api.DeleteAccountRequest;

import app.browser.settings.BrowserSettings;

public final class DeleteAccountAction extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final String password;

    public DeleteAccountAction(String str, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.password = str;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // Each new continuation gets its own instance carrying the same password.
        return new DeleteAccountAction(this.password, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((DeleteAccountAction) create(scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // The call's outcome is returned as executeSafely gives it, for the caller to inspect.
        kotlin.ResultKt.throwOnFailure(result);
        // An empty value is sent as null
        return ApiClientKt.executeSafely(ApiClient.INSTANCE.getApi().deleteAccount(new DeleteAccountRequest("DELETE", ((CharSequence) this.password).length() == 0 ? null : this.password)));
    }
}
