/*
 * Posts the console's error text as JSON to the service and turns the JSON reply into an
 * Explanation. Each call builds its own HTTP client and Gson and runs synchronously on the calling
 * thread.
 */
package app.browser.core

import com.google.gson.Gson
import com.google.gson.JsonObject
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The Pro service's client for the developer console. The "browser_pro.base_url" system property
 * points it at another service than [defaultBaseUrl], such as the stand-in in stubs/.
 */
class BrowserAccountApi(defaultBaseUrl: String) {
    /**
     * Trailing slashes are cut, so a base that ends in "/" still yields a single slash before
     * "api/...".
     */
    private val baseUrl = System.getProperty("browser_pro.base_url", defaultBaseUrl).trimEnd('/')

    class Explanation(val available: Boolean, val explanation: String?, val userMessage: String?)

    /** Asks the service to explain the console's [text]; blocks, so call it off the main thread. */
    fun explainDevtoolsErrors(token: String?, text: String): Explanation {
        val body = JsonObject().apply { addProperty("errors", text) }
        val request = Request.Builder().url("$baseUrl/api/devtools_explain.php")
            .header("Authorization", "Bearer ${token.orEmpty()}")
            .post(Gson().toJson(body).toRequestBody("application/json".toMediaType())).build()
        // The status code is not checked first, so any JSON body is read as a reply. A null parse,
        // such as from an empty body, throws with the HTTP code, and malformed JSON makes Gson
        // throw.
        OkHttpClient().newCall(request).execute().use { response ->
            val json = Gson().fromJson(response.body?.string(), JsonObject::class.java)
                ?: error("HTTP ${response.code}")
            return Explanation(
                json.get("available")?.asBoolean == true,
                json.get("explanation")?.takeIf { !it.isJsonNull }?.asString,
                json.get("user_message")?.takeIf { !it.isJsonNull }?.asString
            )
        }
    }
}
