/*
 * Authentication request body carrying email, password, and the device's id and name.
 */
package com.talrinix.browser.api

data class AuthRequest(
    val email: String,
    val password: String,
    val device_id: String,
    val device_name: String
)
