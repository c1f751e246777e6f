/*
 * One visited URL with an optional title and a Long visit time in epoch milliseconds.
 */
package com.talrinix.browser.api

data class HistorySyncEntry(
    val url: String,
    val title: String?,
    val visited_at_epoch_ms: Long,
)
