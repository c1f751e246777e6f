package com.talrinix.browser.api;

import t4.E_2;
import t4.u_2;

import y4.f_2;

/**
 * Registered by ApiClient.init. It only delegates, so the header logic stays beside the token
 * store reference.
 */
public final class AuthInterceptor implements u_2 {
    @Override
    public final E_2 a(f_2 chain) {
        return ApiClient.intercept(chain);
    }
}
