/*
 * Checks on the IO dispatcher whether the url is bookmarked, then sets the bookmark button fully
 * opaque if so and dims it to 0.4 otherwise.
 */
package app.browser.core

import com.talrinix.browser.ui.BrowserActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ToolbarFadeTask(activity: BrowserActivity, url: String) {
    val exists = withContext(Dispatchers.IO) {
        BookmarkExistsChecker(null, activity, url).invoke(this, null) as Boolean
    }
    activity.binding.bookmarkButton.alpha = if (exists) 1.0f else 0.4f
}
