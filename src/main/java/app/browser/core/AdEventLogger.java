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
 * Reports an ad event for a domain and ignores the outcome, so the caller never sees an error.
 */
public final class AdEventLogger extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $domain;
    public final int $eventType;

    public AdEventLogger(int i, String str, Continuation continuation) {
        super(2, continuation);
        this.$eventType = i;
        this.$domain = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new AdEventLogger(this.$eventType, this.$domain, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((AdEventLogger) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        try {
            // The third AdEventRequest argument is always null here.
            ApiClientKt.executeSafely(ApiClient.INSTANCE.getApi().logAdEvent(new AdEventRequest(this.$eventType, this.$domain, "android")));
            return Unit.INSTANCE;
        } catch (Throwable th) {
            return Unit.INSTANCE;
        }
    }
}
