/*
 * Runs the save task for a closed-tab entry on the IO dispatcher, suspending the caller until it
 * returns.
 */
package app.browser.core

import browser.data.ClosedTabEntry
import com.talrinix.browser.ui.BrowserActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun runDataOperation(activity: BrowserActivity, entry: ClosedTabEntry) {
        withContext(Dispatchers.IO) { RepositorySaveTask(activity, entry, null).invoke(this, null) }
    }
