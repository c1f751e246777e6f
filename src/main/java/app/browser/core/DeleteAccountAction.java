package app.browser.core;

import com.talrinix.browser.api.ApiClient;
import com.talrinix.browser.api.ApiClientKt;
import com.talrinix.browser.api.DeleteAccountRequest;

import app.browser.settings.BrowserSettings;

/**
 * Suspend body that sends a delete-account request with the literal "DELETE" and the password;
 * create builds a fresh instance with the same password.
 */
public final class DeleteAccountAction extends W3.g_2 implements d4.p_2 {
    public final String password;

    public DeleteAccountAction(String str, U3.d_2 continuation) {
        super(continuation);
        this.password = str;
    }

    @Override
    public final U3.d_2 create(Object obj, U3.d_2 continuation) {
        return new DeleteAccountAction(this.password, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((DeleteAccountAction) create(scope, (U3.d_2) continuation)).invokeSuspend(R3.i.b);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // The call's outcome is returned wrapped in R3.f_2 for the caller to inspect.
        BrowserSettings.throwOnFailure(result);
        // An empty value is sent as null
        return new R3.f_2(ApiClientKt.executeSafely(ApiClient.INSTANCE.getApi().deleteAccount(new DeleteAccountRequest("DELETE", ((CharSequence) this.password).length() == 0 ? null : this.password))));
    }
}
