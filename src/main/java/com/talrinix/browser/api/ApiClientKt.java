/*
 * Turns a blocking Retrofit call into either its body or a kotlin.Result failure, and failureOf
 * tells the two apart.
 */
package com.talrinix.browser.api;

import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public final class ApiClientKt {
    public static final <T> Object executeSafely(Call<T> call) {
        Intrinsics.checkNotNullParameter(call, "<this>");
        try {
            // execute() blocks the calling thread, so callers must keep it off Android's main
            // thread.
            Response<T> execute = call.execute();
            if (execute.isSuccessful()) {
                Object body = execute.body();
                if (body != null) {
                    return body;
                }
            }
            ResponseBody errorBody = execute.errorBody();
            // A 404 whose error body reads "not found" gives "HTTP 404: not found". A successful
            // response with a null body also ends up here; its errorBody() is null, which gives
            // "HTTP 200: unknown error".
            return ResultKt.createFailure(new RuntimeException("HTTP " + execute.code() + ": " + (errorBody != null ? errorBody.string() : "unknown error")));
        } catch (Throwable error) {
            return ResultKt.createFailure(error);
        }
    }

    /** The error that an executeSafely answer carries, or null for a body. */
    public static final Throwable failureOf(Object answer) {
        return answer instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) answer).exception : null;
    }
}
