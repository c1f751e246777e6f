package app.media;

import app.net.ClientFactory;

import java.util.List;

/**
 * Coroutine body that fetches one segment, urls[i]. Request errors come back as a SegmentFailure
 * rather than being thrown, and both outcomes carry the index so results can be matched to their
 * segment.
 */
public final class SegmentFetcher extends W3.g_2 implements d4.p_2 {
    public final List $urls;
    public final int $i;

    public SegmentFetcher(List list, int i, U3.d_2 continuation) {
        super(continuation);
        this.$urls = list;
        this.$i = i;
    }

    /**
     * Each continuation gets a fresh instance with the same list and index.
     */
    @Override
    public final U3.d_2 create(Object obj, U3.d_2 continuation) {
        return new SegmentFetcher(this.$urls, this.$i, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((SegmentFetcher) create((m4.v_2) coroutineScope, (U3.d_2) continuation)).invokeSuspend(R3.i.b);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        C4.l_2.w0(object);
        List urls = this.$urls;
        int index = this.$i;
        String url = (String) urls.get(index);
        Throwable error;
        try {
            I.c_2 builder = new I.c_2();
            builder.e(url);
            s3.o_2 build = builder.a();
            t4.z_2 client = ClientFactory.create();
            t4.E_2 response = new x4.i(client, build).e();
            SegmentResult segmentResult;
            try {
                t4.H_2 body;
                // A response with no body gives an empty byte array, not a failure.
                segmentResult = !response.g()
                        ? new SegmentFailure("HTTP " + response.p, index)
                        : new SegmentSuccess(index, (body = response.s) != null ? body.a() : new byte[0]);
            } catch (Throwable th) {
                // Close the response before passing the failure on
                android.support.v4.media.session.b_2.n(response, th);
                throw th;
            }
            // The response is closed on the normal path only once the result is built. The catch
            // above closes it on failure.
            response.close();
            return segmentResult;
        } catch (Throwable th) {
            error = th;
        }
        String message = error.getMessage();
        // A null message becomes "unknown error", so every failure carries text.
        return new SegmentFailure(message == null ? "unknown error" : message, index);
    }
}
