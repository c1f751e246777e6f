package app.browser.core

import com.talrinix.browser.ui.BrowserActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlin.random.Random

suspend fun adRotationTask(
    scope: CoroutineScope,
    activity: BrowserActivity,
    intervalSeconds: Int
) {
    // Suggestions are re-read each pass, so list changes apply on the next tick.
    while (scope.isActive) {
        val ads = activity.suggestions
        if (ads.isNotEmpty()) {
            // Weights below 1 count as 1. E.g. weights 3, 0, 1 give total 5: picks 0–2 select the
            // first ad, 3 the second, 4 the third.
            val totalWeight = ads.sumOf { it.weight.coerceAtLeast(1) }
            if (totalWeight > 0) {
                val pick = Random.nextInt(totalWeight)
                var running = 0
                val ad = ads.firstOrNull { item ->
                    running += item.weight.coerceAtLeast(1)
                    pick < running
                } ?: ads.last()
                activity.lifecycleScope.launch { showAd(activity, ad) }
            } else {
                ads.firstOrNull()?.let { ad -> activity.lifecycleScope.launch { showAd(activity, ad) } }
            }
        }
        delay(intervalSeconds * 1_000L)
    }
}
