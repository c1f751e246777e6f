/*
 * Holds one user's id, email and a name that may be null.
 */
package com.talrinix.browser.api

data class UserSummary(
    val id: Int,
    val email: String,
    val name: String?
)
