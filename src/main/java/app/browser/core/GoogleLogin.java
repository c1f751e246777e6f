package app.browser.core;

import com.talrinix.browser.api.ApiClient;
import com.talrinix.browser.api.ApiClientKt;
import com.talrinix.browser.api.GoogleAuthRequest;

import app.browser.settings.BrowserSettings;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that sends a Google sign-in request built from the three strings given at
 * construction and wraps the API result in an R3.f_2.
 */
public final class GoogleLogin extends W3.g_2 implements Function2 {
    public final String email;
    public final String displayName;
    public final String idToken;

    public GoogleLogin(String str, String str2, String str3, Continuation continuation) {
        super(continuation);
        this.idToken = str;
        this.email = str2;
        this.displayName = str3;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // The local names are misleading: this passes email and displayName on in their
        // constructor order.
        String idToken = this.email;
        String email = this.displayName;
        return new GoogleLogin(this.idToken, idToken, email, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((GoogleLogin) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        BrowserSettings.throwOnFailure($result);
        // The request takes the token first, then email, then display name, which differs from the
        // field declaration order.
        Object googleAuthRequest = ApiClientKt.executeSafely(ApiClient.INSTANCE.getApi().loginWithGoogle(new GoogleAuthRequest(idToken, email, displayName)));
        return new R3.f_2(googleAuthRequest);
    }
}
