/*
 * Fetches the history rows on the IO dispatcher. Back on the caller's context, it makes them the
 * adapter's full list as (id, url, title) triples, reapplies the filter and shows or hides the
 * empty view by what remains visible.
 */
package app.browser.core

import android.view.View
import browser.data.HistoryEntry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Loads the history page: HistoryLoader's rows, newest first, into the adapter, then the search filter. */
class HistoryPageLoader(val fragment: HistoryFragment, completion: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        @Suppress("UNCHECKED_CAST")
        val rows = withContext(Dispatchers.IO) { HistoryLoader(fragment, null).invoke(this, null) as List<HistoryEntry> }
        val adapter = fragment.adapter
        adapter.allItems = rows.map { Triple(it.id, it.url, it.title) }
        adapter.filterByQuery()
        // A null binding skips only the empty-view toggle, because the adapter has already been
        // refreshed.
        fragment.binding?.emptyView?.visibility = if (adapter.visibleItems.isEmpty()) View.VISIBLE else View.GONE
    }
}
