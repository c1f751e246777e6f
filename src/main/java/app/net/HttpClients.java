/*
 * Creates one default OkHttpClient when the class loads and returns that same instance to every
 * caller, so all requests share its connection pool and dispatcher.
 */
package app.net;

import okhttp3.OkHttpClient;

/** The one OkHttp client for the app's own downloads (ad images, stream segments, probes). */
public final class HttpClients {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private HttpClients() {
    }

    public static OkHttpClient client() {
        return CLIENT;
    }
}
