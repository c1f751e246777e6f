/*
 * Must run in a coroutine on the main thread, because it sets views between its two IO steps. It
 * suspends until the image is fetched, and again until the impression is logged, so the impression
 * is recorded only after the bar is visible.
 */
package app.browser.core

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import com.talrinix.browser.api.AdItem
import com.talrinix.browser.ui.BrowserActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope

/**
 * Shows [ad] in the browser screen's ad bar with its image and text, and logs its "impression";
 * a tap opens its link and logs a "click".
 */
suspend fun showAd(activity: BrowserActivity, ad: AdItem) {
    // A null bitmap leaves the image view empty, and the text and bar are still shown.
    val image = withContext(Dispatchers.IO) { AdImageLoader(ad, null).invoke(this, null) as Bitmap? }
    activity.binding.adImage.setImageBitmap(image)
    activity.binding.adText.text = ad.description
    activity.binding.adBar.visibility = View.VISIBLE
    activity.binding.adBar.setOnClickListener {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(ad.link_url)))
        // Launched but not awaited, in the activity's lifecycle scope, so the link opens without
        // waiting for the log.
        activity.lifecycleScope.launch(Dispatchers.IO) { AdEventLogger(ad.id, "click", null).invoke(this, null) }
    }
    withContext(Dispatchers.IO) { AdEventLogger(ad.id, "impression", null).invoke(this, null) }
}
