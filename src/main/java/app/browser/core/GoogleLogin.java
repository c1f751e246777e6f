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
 * construction and returns the API result as executeSafely gives it.
 */
public final class GoogleLogin extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final String deviceId;
    public final String deviceName;
    public final String idToken;

    public GoogleLogin(String str, String str2, String str3, Continuation continuation) {
        super(2, continuation);
        this.idToken = str;
        this.deviceId = str2;
        this.deviceName = str3;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new GoogleLogin(this.idToken, this.deviceId, this.deviceName, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((GoogleLogin) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        kotlin.ResultKt.throwOnFailure($result);
        // The request takes the token first, then the device id and name.
        Object googleAuthRequest = ApiClientKt.executeSafely(ApiClient.INSTANCE.getApi().loginWithGoogle(new GoogleAuthRequest(idToken, deviceId, deviceName)));
        return googleAuthRequest;
    }
}
