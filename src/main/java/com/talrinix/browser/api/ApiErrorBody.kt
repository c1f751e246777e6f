/*
 * Error body holding a single error message, which may be null when absent.
 */
package com.talrinix.browser.api

data class ApiErrorBody(
    val error: String?
)
