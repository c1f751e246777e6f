package app.browser.core

import android.widget.Toast
import com.talrinix.browser.ui.BrowserActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun BookmarkToggleTask(activity: BrowserActivity, url: String, title: String) {
    // Runs the toggle on the IO dispatcher; the bars and toast update only after it returns.
    val isBookmarked = withContext(Dispatchers.IO) {
        BookmarkToggler(activity, url, title)
    }
    activity.updateAddressBar()
    activity.refreshBookmarksBar()
    Toast.makeText(activity, if (isBookmarked) "Bookmarked" else "Bookmark removed", Toast.LENGTH_SHORT).show()
}
