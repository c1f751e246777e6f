/*
 * Saves a history entry for the url and title off the caller's thread, on the IO dispatcher.
 */
package app.browser.core

import com.talrinix.browser.ui.BrowserActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun BackgroundRequestTask(activity: BrowserActivity, url: String, title: String) {
    withContext(Dispatchers.IO) {
        SaveHistoryAction(activity, url, title, null).invoke(this, null)
    }
}
