/*
 * Runs an assistant request on the IO dispatcher and shows either its reply or an error message in
 * the holder's label, on the caller's context.
 */
package app.browser.core

import com.talrinix.browser.ui.BrowserActivity
import app.ui.FormViews
import com.talrinix.browser.api.AiAssistantResponse
import com.talrinix.browser.api.resultOf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AiReplyTask(
    client: BrowserTab,
    url: String,
    activity: BrowserActivity,
    query: String,
    prompt: String,
    replyHolder: FormViews
) {
    val result = withContext(Dispatchers.IO) {
        resultOf<AiAssistantResponse>(AiAssistantAction(client, url, activity, query, prompt, null).invoke(this, null))
    }
    val replyLabel = replyHolder.label
    if (result.isSuccess) replyLabel.text = result.getOrThrow().reply
    // A failed result sets "Error: " plus the exception message, which reads "null" when the
    // exception carries no message.
    result.exceptionOrNull()?.let { replyLabel.text = "Error: ${it.message}" }
}
