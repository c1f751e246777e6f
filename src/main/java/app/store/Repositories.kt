package app.store

import android.content.Context

/**
 * Opens the local database store (BrowserDataHelper kind 15) for Java callers while
 * WifiChannelAnalyzerActivity, named by another BrowserDataHelper constructor, is not in the build.
 */
fun openRepository(context: Context): BrowserDataHelper = BrowserDataHelper(context)
