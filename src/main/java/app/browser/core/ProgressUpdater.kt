package app.browser.core

/** Reports a stream export's progress: segments done, and the total (-1 while still unknown). */
typealias ProgressUpdater = (downloaded: Int, total: Int) -> Unit
