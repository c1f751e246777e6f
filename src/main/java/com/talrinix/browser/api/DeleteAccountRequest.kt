/*
 * Carries a required confirm string and a password that may be null.
 */
package com.talrinix.browser.api

data class DeleteAccountRequest(
    val confirm: String,
    val password: String?,
)
