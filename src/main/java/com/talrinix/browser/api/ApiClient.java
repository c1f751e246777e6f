package com.talrinix.browser.api;

import C4.d_2;

import K4.L_2;
import K4.U_2;
import K4.b_2;

import R3.c_2;
import R3.g_2;

import data.TokenStore;

import e4.h;

import k0.A_2;

import s3.o_2;

import t4.E_2;
import t4.r_2;
import t4.s_2;
import t4.t_2;
import t4.y_2;
import t4.z_2;

import y4.f_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Process-wide singleton. init must run before getApi, because the API factory throws when
 * retrofit is unset.
 */
public final class ApiClient {
    private static final String BASE_URL = "https://service.example/";
    public static final ApiClient INSTANCE = new ApiClient();
    /**
     * The API proxy is built lazily on the first getApi and then reused. A later init does not
     * affect a proxy already created.
     */
    private static final c_2 api$delegate = d_2.E(ScalerBrowserApiFactory.INSTANCE);
    static U_2 retrofit;
    private static TokenStore tokenStore;

    private ApiClient() {
    }

    public static E_2 intercept(f_2 chain) {
        return init$lambda$0(chain);
    }

    // Adds the stored API token as a bearer header when one is present
    private static final E_2 init$lambda$0(t_2 chain) {
        h.e(chain, "chain");
        f_2 realChain = (f_2) chain;
        TokenStore store = tokenStore;
        if (store == null) {
            h.h("tokenStore");
            throw null;
        }
        // The token is read per request, so a login or logout takes effect without rebuilding the
        // client. With no token, the request goes out unchanged.
        String token = store.prefs.getString("api_token", null);
        o_2 request = realChain.e;
        if (token != null) {
            I.c_2 newBuilder = request.i();
            String value = "Bearer ".concat(token);
            ((A_2) newBuilder.p).k("Authorization", value);
            request = newBuilder.a();
        }
        return realChain.b(request);
    }

    public final ScalerBrowserApi getApi() {
        Object value = ((g_2) api$delegate).a();
        h.d(value, "getValue(...)");
        return (ScalerBrowserApi) value;
    }

    /**
     * Reassigns the static token store and rebuilds the client each time it is called.
     */
    public final void init(TokenStore store) {
        h.e(store, "store");
        tokenStore = store;
        AuthInterceptor authInterceptor = new AuthInterceptor();
        y_2 okHttpClientBuilder = new y_2();
        okHttpClientBuilder.c.add(authInterceptor);
        z_2 okHttpClient = new z_2(okHttpClientBuilder);
        ArrayList converterFactories = new ArrayList<>();
        ArrayList callAdapterFactories = new ArrayList<>();
        r_2 httpUrlBuilder = new r_2();
        httpUrlBuilder.c(null, BASE_URL);
        s_2 baseUrl = httpUrlBuilder.a();
        ArrayList pathSegments = baseUrl.f;
        if ("".equals(pathSegments.get(pathSegments.size() - 1))) {
            A3.d_2 gson = new A3.d_2();
            converterFactories.add(new L4.a_2(gson));
            K4.a_2 callbackExecutor = L_2.a;
            b_2 platform = L_2.c;
            List adapterFactories = new ArrayList<>(callAdapterFactories);
            List defaultCallAdapters = platform.a(callbackExecutor);
            adapterFactories.addAll(defaultCallAdapters);
            List defaultConverters = platform.b();
            List allConverters = new ArrayList<>(converterFactories.size() + 1 + defaultConverters.size());
            // Order sets precedence: the built-in converter comes first, then Gson, then platform
            // defaults. Retrofit uses the first factory that accepts a type.
            allConverters.add(new K4.c_2(0));
            allConverters.addAll(converterFactories);
            allConverters.addAll(defaultConverters);
            List converters = Collections.unmodifiableList(allConverters);
            List adapters = Collections.unmodifiableList(adapterFactories);
            defaultCallAdapters.size();
            retrofit = new U_2(okHttpClient, baseUrl, converters, adapters);
            return;
        }
        throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
    }
}
