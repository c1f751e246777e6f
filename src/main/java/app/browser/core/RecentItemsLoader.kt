/*
 * Loads bookmarks on the IO dispatcher and stores their id, url and title as the adapter's full
 * list, then reapplies the query filter.
 */
package app.browser.core

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun BookmarksFragment.loadRecentItems() {
        val items = withContext(Dispatchers.IO) { BookmarksLoader(this@loadRecentItems, null).invoke(this, null) as List<browser.data.BookmarkEntry> }
        adapter.allItems = items.map { Triple(it.id, it.url, it.title) }
        adapter.filterByQuery()
        // Emptiness is judged after filtering, so a query with no matches also shows the empty
        // view.
        binding!!.emptyView.visibility = if (adapter.visibleItems.isEmpty()) View.VISIBLE else View.GONE
    }
