/*
 * Fetches one URL from a shared list with a blocking OkHttp call and turns the outcome into a
 * SegmentResult. create and invoke build a fresh instance for each run, carrying over the same
 * list and index, so one instance can be started many times.
 */
package app.media;

import app.net.HttpClients;

import java.util.List;

/**
 * Coroutine body that fetches one segment, urls[index]. Request errors come back as a SegmentFailure
 * rather than being thrown, and both outcomes carry the index so results can be matched to their
 * segment.
 */
public final class SegmentFetcher extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final List urls;
    public final int index;

    public SegmentFetcher(List list, int i, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.urls = list;
        this.index = i;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new SegmentFetcher(this.urls, this.index, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((SegmentFetcher) create((kotlinx.coroutines.CoroutineScope) coroutineScope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        kotlin.ResultKt.throwOnFailure(object);
        // index must be valid for urls. This lookup sits outside the try, so a bad index throws
        // instead of returning a failure.
        String url = (String) urls.get(index);
        Throwable error;
        try {
            okhttp3.Response response = HttpClients.client().newCall(new okhttp3.Request.Builder().url(url).build()).execute();
            SegmentResult segmentResult;
            try {
                okhttp3.ResponseBody body;
                // A non-2xx status such as 404 becomes SegmentFailure "HTTP 404"; a missing body
                // gives an empty byte array.
                segmentResult = !response.isSuccessful()
                        ? new SegmentFailure("HTTP " + response.code(), index)
                        : new ByteSuccess(index, (body = response.body()) != null ? body.bytes() : new byte[0]);
            } catch (Throwable th) {
                // Close the response before passing the failure on
                kotlin.io.CloseableKt.closeFinally(response, th);
                throw th;
            }
            response.close();
            return segmentResult;
        } catch (Throwable th) {
            // Any failure, from building the request to reading the body, ends up here.
            error = th;
        }
        String message = error.getMessage();
        // A null message becomes "unknown error".
        return new SegmentFailure(message == null ? "unknown error" : message, index);
    }
}
