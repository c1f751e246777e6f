package app.browser.core

import android.widget.Toast
import browser.data.BookmarkStore
import com.talrinix.browser.ui.BrowserActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun clearBookmarkTask(
    activity: BrowserActivity,
    bookmarkStore: BookmarkStore
) {
    // Both bars refresh only after the store is cleared.
    withContext(Dispatchers.IO) {
        bookmarkStore.clear()
    }

    activity.updateAddressBar()
    activity.refreshBookmarksBar()
    Toast.makeText(activity, "Bookmark removed", Toast.LENGTH_SHORT).show()
}
