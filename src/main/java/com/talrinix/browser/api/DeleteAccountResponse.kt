/*
 * Holds one nullable Boolean, deleted, which can be true, false or null.
 */
package com.talrinix.browser.api

data class DeleteAccountResponse(
    val deleted: Boolean?,
)
