/*
 * Supplies ApiClient's lazily created API proxy. It reads the Retrofit instance that
 * ApiClient.init set, checks the service type against Retrofit's rules, then asks Retrofit for the
 * proxy. Because it runs inside Kotlin's lazy, it normally runs once.
 */
package com.talrinix.browser.api;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import retrofit2.Retrofit;

import java.util.ArrayDeque;
import java.util.Collections;

final class ScalerBrowserApiFactory extends Lambda<ScalerBrowserApi> implements Function0<ScalerBrowserApi> {
    public static final ScalerBrowserApiFactory INSTANCE = new ScalerBrowserApiFactory();

    public ScalerBrowserApiFactory() {
        super(0);
    }

    @Override
    public final ScalerBrowserApi invoke() {
        Retrofit retrofit = ApiClient.retrofit;
        // This is reached when getApi is called before ApiClient.init.
        if (retrofit == null) {
            Intrinsics.throwUninitializedPropertyAccessException("retrofit");
            throw null;
        }
        // Retrofit can build proxies only for interfaces.
        if (!ScalerBrowserApi.class.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        // The service interface and all its super-interfaces must be non-generic
        ArrayDeque deque = new ArrayDeque<>(1);
        deque.add(ScalerBrowserApi.class);
        while (!deque.isEmpty()) {
            Class type = (Class) deque.removeFirst();
            if (type.getTypeParameters().length != 0) {
                StringBuilder builder = new StringBuilder("Type parameters are unsupported on ");
                builder.append(type.getName());
                if (type != ScalerBrowserApi.class) {
                    builder.append(" which is an interface of ");
                    builder.append(ScalerBrowserApi.class.getName());
                }
                throw new IllegalArgumentException(builder.toString());
            }
            Collections.addAll(deque, type.getInterfaces());
        }
        // The proxy is bound to the retrofit instance captured here.
        return retrofit.create(ScalerBrowserApi.class);

    }
}
