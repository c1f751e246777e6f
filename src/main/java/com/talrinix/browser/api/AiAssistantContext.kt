/*
 * Optional page details (URL, title and excerpt) sent as context, each defaulting to null when not
 * supplied.
 */
package com.talrinix.browser.api

data class AiAssistantContext(
    val page_url: String? = null,
    val page_title: String? = null,
    val page_excerpt: String? = null
)
