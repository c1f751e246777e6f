/*
 * Assistant response that wraps a single reply string returned for a request.
 */
package com.talrinix.browser.api

data class AiAssistantResponse(
    val reply: String
)
