/*
 * Turns a raw executeSafely answer into a Result. failureOf decides whether it is a failure;
 * anything else is cast unchecked, so a wrong T fails only where the value is used.
 */
package com.talrinix.browser.api

/**
 * The Result of an executeSafely answer that came back through Java code as it is: the body, or
 * the failure that executeSafely made.
 */
@Suppress("UNCHECKED_CAST")
fun <T> resultOf(raw: Any?): Result<T> {
    val failure = ApiClientKt.failureOf(raw)
    return if (failure != null) Result.failure(failure) else Result.success(raw as T)
}
