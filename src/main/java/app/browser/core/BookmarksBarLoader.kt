/*
 * Loads bookmarks on the IO dispatcher, then swaps them into the bookmarks bar adapter back on the
 * caller's context.
 */
package app.browser.core

import android.view.View
import com.talrinix.browser.ui.BrowserActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadBookmarksBar(activity: BrowserActivity) {
        val bookmarks = withContext(Dispatchers.IO) { ActivityRepositoryLoad(activity, null).invoke(this, null) as List<*> }
        activity.bookmarksBarAdapter.items = bookmarks
        activity.bookmarksBarAdapter.notifyDataSetChanged()
        // An empty list hides the bar entirely instead of showing a blank strip.
        activity.binding.bookmarksBar.visibility = if (bookmarks.isEmpty()) View.GONE else View.VISIBLE
    }
