/*
 * Pairs a settings version number with a RemoteSettings payload, which here cannot be null.
 */
package com.talrinix.browser.api

data class UserSettingsSaveRequest(
    val settings_version: Int,
    val settings: RemoteSettings
)
