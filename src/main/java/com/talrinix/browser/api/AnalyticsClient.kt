/*
 * Sends one analytics event per call in the background on the app's coroutine scope, wrapping the
 * name and optional value in an event request.
 */
package com.talrinix.browser.api

import com.talrinix.browser.ScalerBrowserApp
import kotlinx.coroutines.launch

object AnalyticsClient {
    fun log(app: ScalerBrowserApp, eventName: String, eventValue: String? = null) {
        // log returns before the request completes, and callers get no result back.
        app.scope.launch {
            // Analytics failures are ignored
            runCatching {
                ApiClientKt.executeSafely(
                    ApiClient.INSTANCE.api.logAnalyticsEvent(
                        AnalyticsEventRequest(event_name = eventName, event_value = eventValue)
                    )
                )
            }
        }
    }
}
