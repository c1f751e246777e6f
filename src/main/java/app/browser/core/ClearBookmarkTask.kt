package app.browser.core

import android.widget.Toast
import browser.data.BookmarkEntry
import com.talrinix.browser.ui.BrowserActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun clearBookmarkTask(
    activity: BrowserActivity,
    bookmark: BookmarkEntry
) {
    // Both bars refresh only after the store is cleared.
    withContext(Dispatchers.IO) {
        BookmarkRemover(activity, bookmark, null).invoke(this, null)
    }

    activity.updateAddressBar()
    activity.refreshBookmarksBar()
    Toast.makeText(activity, "Bookmark removed", Toast.LENGTH_SHORT).show()
}
