package app.browser.core

import browser.data.BookmarkStore
import com.talrinix.browser.ui.BrowserActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun removeBookmarkTask(
    activity: BrowserActivity,
    bookmarkStore: BookmarkStore,
    url: String
) {
    // The bar is redrawn only after the removal completes.
    withContext(Dispatchers.IO) {
        bookmarkStore.remove(url)
    }

    activity.refreshBookmarksBar()
}
