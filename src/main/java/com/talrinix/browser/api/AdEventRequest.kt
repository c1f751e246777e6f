/*
 * Request body that reports one event of a given type for one ad, with platform defaulting to
 * android.
 */
package com.talrinix.browser.api

data class AdEventRequest(
    val ad_id: Int,
    val event_type: String,
    val platform: String = "android"
)
