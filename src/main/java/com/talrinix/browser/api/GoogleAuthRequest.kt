/*
 * Bundles an ID token with a device ID and a device name, all non-null.
 */
package com.talrinix.browser.api

data class GoogleAuthRequest(
    val id_token: String,
    val device_id: String,
    val device_name: String,
)
