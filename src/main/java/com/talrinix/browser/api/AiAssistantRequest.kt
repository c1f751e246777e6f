/*
 * Assistant request carrying a message and page context, with mode defaulting to chat and provider
 * to deepseek.
 */
package com.talrinix.browser.api

data class AiAssistantRequest(
    val message: String,
    val context: AiAssistantContext,
    val mode: String = "chat",
    val provider: String = "deepseek"
)
