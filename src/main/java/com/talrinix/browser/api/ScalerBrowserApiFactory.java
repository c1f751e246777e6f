package com.talrinix.browser.api;

import K4.T_2;
import K4.U_2;

import e4.h;
import e4.i;

import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.Collections;

/**
 * Initializer for ApiClient's lazy api delegate. It runs once, on the first getApi.
 */
final class ScalerBrowserApiFactory extends i implements d4.a_2 {
    public static final ScalerBrowserApiFactory INSTANCE = new ScalerBrowserApiFactory();

    public ScalerBrowserApiFactory() {
        super(0);
    }

    @Override
    public final ScalerBrowserApi invoke() {
        // Throws when ApiClient.init has not run yet.
        U_2 retrofit = ApiClient.retrofit;
        if (retrofit == null) {
            h.h("retrofit");
            throw null;
        }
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
            // Super-interfaces are queued too, so a generic ancestor at any depth is rejected.
            Collections.addAll(deque, type.getInterfaces());
        }
        // Every call on the proxy is handled by T_2, bound to the retrofit instance captured here.
        return (ScalerBrowserApi) Proxy.newProxyInstance(ScalerBrowserApi.class.getClassLoader(),
                new Class[]{ScalerBrowserApi.class}, new T_2(retrofit));
    }
}
