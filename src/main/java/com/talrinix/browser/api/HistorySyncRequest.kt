/*
 * Groups history entries under an optional device label; the list is non-null but may be empty.
 */
package com.talrinix.browser.api

data class HistorySyncRequest(
    val device_label: String?,
    val entries: List<HistorySyncEntry>,
)
