/*
 * Fetches the ads feed on the IO dispatcher and stores its ads as the activity's suggestions. If
 * there are ads and a positive frequency, it also replaces the ad rotation job.
 */
package app.browser.core

import com.talrinix.browser.ui.BrowserActivity
import com.talrinix.browser.api.AdsFeedResponse
import com.talrinix.browser.api.resultOf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.lifecycle.lifecycleScope

suspend fun loadAdsFeed(activity: BrowserActivity) {
        val result = withContext(Dispatchers.IO) { resultOf<AdsFeedResponse>(ApiFetch(null, 0).invoke(this, null)) }
        result.onSuccess { response ->
            activity.suggestions = response.ads
            if (response.ads.isNotEmpty() && response.frequency_seconds > 0) {
                val freq = response.frequency_seconds
                // Cancelling the old job before reassigning it stops repeated loads from leaving
                // older rotation jobs running.
                activity.syncJob?.cancel()
                activity.syncJob = activity.lifecycleScope.launch { adRotationTask(this, activity, freq) }
            }
        }
    }
