/*
 * Holds one Retrofit client for the app's HTTP API. init builds it with an OkHttp interceptor that
 * adds the saved token as a bearer header. The API proxy is made lazily from the retrofit field on
 * the first getApi call, so init must come first; a call before init throws
 * UninitializedPropertyAccessException.
 */
package com.talrinix.browser.api;

import com.google.gson.Gson;

import kotlin.Lazy;
import kotlin.LazyKt;

import data.TokenStore;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ApiClient {
    private static final String BASE_URL = "https://service.example/";
    public static final ApiClient INSTANCE = new ApiClient();
    /**
     * Kotlin's lazy runs the factory at most once when it succeeds, so a later init call does not
     * change the proxy that getApi returns.
     */
    private static final Lazy api$delegate = LazyKt.lazy(ScalerBrowserApiFactory.INSTANCE);
    static Retrofit retrofit;
    /**
     * The interceptor reads this on every request, so a token saved after init is sent from the
     * next request on.
     */
    private static TokenStore tokenStore;

    private ApiClient() {
    }

    public static Response intercept(Interceptor.Chain chain) throws java.io.IOException {
        return init$lambda$0(chain);
    }

    // Adds the stored API token as a bearer header when one is present
    private static final Response init$lambda$0(Interceptor.Chain chain) throws java.io.IOException {
        Intrinsics.checkNotNullParameter(chain, "chain");
        Interceptor.Chain realChain = chain;
        TokenStore store = tokenStore;
        if (store == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tokenStore");
            throw null;
        }
        // A stored token "abc" gives the header "Authorization: Bearer abc". header() replaces any
        // Authorization value the request already has, and with no token the request goes out
        // unchanged.
        String token = store.prefs.getString("api_token", null);
        Request request = realChain.request();
        if (token != null) {
            Request.Builder newBuilder = request.newBuilder();
            String value = "Bearer ".concat(token);
            newBuilder.header("Authorization", value);
            request = newBuilder.build();
        }
        return realChain.proceed(request);
    }

    public final ScalerBrowserApi getApi() {
        Object value = api$delegate.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        return (ScalerBrowserApi) value;
    }

    public final void init(TokenStore store) {
        Intrinsics.checkNotNullParameter(store, "store");
        tokenStore = store;
        AuthInterceptor authInterceptor = new AuthInterceptor();
        OkHttpClient okHttpClient = new OkHttpClient.Builder().addInterceptor(authInterceptor).build();
        // The "api.base_url" system property points the client at another service, such as the
        // stand-in in stubs/; Retrofit refuses a base URL that does not end in /.
        retrofit = new Retrofit.Builder().client(okHttpClient).baseUrl(System.getProperty("api.base_url", BASE_URL))
                .addConverterFactory(GsonConverterFactory.create(new Gson())).build();
    }
}
