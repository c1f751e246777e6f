/*
 * Pairs a settings version number with a RemoteSettings payload, which may be null.
 */
package com.talrinix.browser.api

data class UserSettingsGetResponse(
    val settings_version: Int,
    val settings: RemoteSettings?
)
