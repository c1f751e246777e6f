/*
 * Runs as a Kotlin coroutine body that sends one ad event to the API: the ad id and event type
 * captured at construction, plus the fixed platform string "android". The coroutine machinery
 * calls create to copy the captured values into a new instance, and invokeSuspend then makes the
 * single request. Any Throwable from building or sending the call is caught, so the coroutine
 * always completes with Unit.
 */
package app.browser.core;

import com.talrinix.browser.api.AdEventRequest;
import com.talrinix.browser.api.ApiClient;
import com.talrinix.browser.api.ApiClientKt;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

/**
 * Reports an ad's impression or click and ignores the outcome, so the caller never sees an error.
 */
public final class AdEventLogger extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String eventType;
    public final int adId;

    public AdEventLogger(int i, String str, Continuation continuation) {
        super(2, continuation);
        this.adId = i;
        this.eventType = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new AdEventLogger(this.adId, this.eventType, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each invoke runs a fresh copy made by create, so every run gets its own continuation.
        return ((AdEventLogger) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure, before any request is built.
        ResultKt.throwOnFailure(obj);
        try {
            ApiClientKt.executeSafely(ApiClient.INSTANCE.getApi().logAdEvent(new AdEventRequest(this.adId, this.eventType, "android")));
            return Unit.INSTANCE;
        } catch (Throwable th) {
            return Unit.INSTANCE;
        }
    }
}
