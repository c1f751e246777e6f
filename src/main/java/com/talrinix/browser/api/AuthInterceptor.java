/*
 * Registered with OkHttp, it hands each request to ApiClient.intercept, which attaches the stored
 * bearer token.
 */
package com.talrinix.browser.api;

import okhttp3.Interceptor;
import okhttp3.Response;

public final class AuthInterceptor implements Interceptor {
    @Override
    public final Response intercept(Interceptor.Chain chain) throws java.io.IOException {
        return ApiClient.intercept(chain);
    }
}
