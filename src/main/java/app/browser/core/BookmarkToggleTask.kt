/*
 * Toggles the bookmark of a url on the IO dispatcher, then, back on the caller's context,
 * refreshes the address bar and bookmarks bar and shows a toast naming the new state.
 */
package app.browser.core

import android.widget.Toast
import com.talrinix.browser.ui.BrowserActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun BookmarkToggleTask(activity: BrowserActivity, url: String, title: String?) {
    val isBookmarked = withContext(Dispatchers.IO) {
        BookmarkToggler(activity, url, title, null).invoke(this, null) as Boolean
    }
    activity.updateAddressBar()
    activity.refreshBookmarksBar()
    // A true result from the toggler means the url is now bookmarked, and false means the bookmark
    // was removed.
    Toast.makeText(activity, if (isBookmarked) "Bookmarked" else "Bookmark removed", Toast.LENGTH_SHORT).show()
}

/** The star's coroutine, as the toolbar launches it: toggles the bookmark of [url]. */
class OpenUrlCoroutine(val activity: BrowserActivity, val url: String, val title: String?, completion: Any?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = BookmarkToggleTask(activity, url, title)
}
