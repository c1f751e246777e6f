/*
 * Analytics event body holding a name, an optional value defaulting to null, and platform
 * defaulting to android.
 */
package com.talrinix.browser.api

data class AnalyticsEventRequest(
    val event_name: String,
    val event_value: String? = null,
    val platform: String = "android"
)
