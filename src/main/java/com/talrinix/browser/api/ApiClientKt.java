package com.talrinix.browser.api;

import C4.l_2;

import K4.S_2;
import K4.e_2;

import e4.h;

import t4.H_2;

public final class ApiClientKt {
    /**
     * Never throws. It returns the body only for a success status with a non-null body. A success
     * with an empty body is reported as an HTTP failure with its code.
     */
    public static final <T> Object executeSafely(e_2<T> call) {
        h.e(call, "<this>");
        try {
            S_2 execute = call.g();
            if (execute.a.g()) {
                Object body = execute.b;
                if (body != null) {
                    return body;
                }
            }
            H_2 errorBody = execute.c;
            return l_2.o(new RuntimeException("HTTP " + execute.a.p + ": " + (errorBody != null ? errorBody.u() : "unknown error")));
        } catch (Throwable error) {
            return l_2.o(error);
        }
    }
}
