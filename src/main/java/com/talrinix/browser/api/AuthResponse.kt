/*
 * Holds a token string, a tier string and an optional user summary.
 */
package com.talrinix.browser.api

data class AuthResponse(
    val token: String,
    val tier: String,
    val user: UserSummary?,
)
