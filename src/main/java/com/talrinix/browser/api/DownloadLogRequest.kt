/*
 * Describes one media item: required URL and type, with an optional source page and byte size.
 */
package com.talrinix.browser.api

data class DownloadLogRequest(
    val source_page_url: String?,
    val media_url: String,
    val media_type: String,
    val file_size_bytes: Long?,
)
