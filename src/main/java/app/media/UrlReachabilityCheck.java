/*
 * Coroutine body that reports whether a URL answers a HEAD request with a successful status, using
 * the client returned by HttpClients.client(). It returns a boxed Boolean. The result is true only
 * for a 2xx response, and false for other statuses and for any exception, including a URL that
 * Request.Builder rejects.
 */
package app.media;

import app.net.HttpClients;
import okhttp3.Request;
import okhttp3.Response;

public final class UrlReachabilityCheck extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final String url;

    public UrlReachabilityCheck(String url, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.url = url;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation completion) {
        return new UrlReachabilityCheck(this.url, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((UrlReachabilityCheck) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        String url = this.url;
        // Sends a HEAD request; any failure counts as unreachable.
        try {
            // execute() blocks the thread running this body, so it belongs on a background
            // dispatcher. Using HEAD means no response body is sent.
            Response response = HttpClients.client().newCall(new Request.Builder().url(url).head().build()).execute();
            boolean successful;
            try {
                successful = response.isSuccessful();
            } catch (Throwable th) {
                kotlin.io.CloseableKt.closeFinally(response, th);
                throw th;
            }
            // The response is closed on both paths so its connection is released back to the
            // client.
            response.close();
            return successful;
        } catch (Throwable unused) {
            return false;
        }
    }
}
