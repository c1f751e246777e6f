package app.media;

import I.c_2;
import net.HttpClients;
import t4.E_2;
import t4.z_2;

/**
 * Probes a URL with a HEAD request; the response body is never read.
 */
public final class UrlReachabilityCheck extends W3.g_2 implements d4.p_2 {
    public final String url;

    public UrlReachabilityCheck(String url, U3.d_2 completion) {
        super(completion);
        this.url = url;
    }

    @Override
    public final U3.d_2 create(Object obj, U3.d_2 completion) {
        return new UrlReachabilityCheck(this.url, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((UrlReachabilityCheck) create((m4.v_2) obj, (U3.d_2) obj2)).invokeSuspend(R3.i.b);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        C4.l_2.w0(result);
        String url = this.url;
        // Sends a HEAD request; any failure counts as unreachable.
        try {
            c_2 requestBuilder = new c_2();
            requestBuilder.e(url);
            requestBuilder.c("HEAD", null);
            z_2 client = HttpClients.client();
            x4.i call = new x4.i(client, requestBuilder.a());
            E_2 response = call.e();
            boolean successful;
            try {
                // The response is closed on both paths, and only its status decides the result.
                successful = response.g();
            } catch (Throwable th) {
                android.support.v4.media.session.b_2.n(response, th);
                throw th;
            }
            response.close();
            return successful;
        } catch (Throwable unused) {
            // Any exception, from building the request or from the network, reports the URL as
            // unreachable.
            return false;
        }
    }
}
