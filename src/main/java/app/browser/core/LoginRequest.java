/*
 * Coroutine body that sends a login request with email, password, device ID and device name, and
 * returns the result of executeSafely as the coroutine's value. Unlike the ad and download
 * loggers, nothing here catches exceptions, so a failure while building or sending the call
 * reaches the caller.
 */
package app.browser.core;

import com.talrinix.browser.api.ApiClient;
import com.talrinix.browser.api.ApiClientKt;
import com.talrinix.browser.api.AuthRequest;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Result;
import kotlin.Unit;

public final class LoginRequest extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String deviceId;
    public final String deviceName;
    public final String email;
    public final String password;

    /**
     * Arguments are email, password, device ID and device name, in that order; all four are
     * strings, so swapping two still compiles and sends the wrong fields.
     */
    public LoginRequest(String str, String str2, String str3, String str4, Continuation continuation) {
        super(2, continuation);
        this.email = str;
        this.password = str2;
        this.deviceId = str3;
        this.deviceName = str4;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LoginRequest(this.email, this.password, this.deviceId, this.deviceName, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LoginRequest) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        return ApiClientKt.executeSafely(ApiClient.INSTANCE.getApi().login(new AuthRequest(this.email, this.password, this.deviceId, this.deviceName)));
    }
}
