package app.browser.core

import app.browser.settings.Formatters
import com.talrinix.browser.api.UserStatusResponse
import com.talrinix.browser.api.resultOf
import com.talrinix.browser.ui.SettingsActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadAccountStatusTask(activity: SettingsActivity) {
    val result = withContext(Dispatchers.IO) {
        resultOf<UserStatusResponse>(ApiFetch(null, 1).invoke(this, null))
    }

    result.onSuccess { status ->
        val used = Formatters.formatSize(status.data_used_bytes)
        val limit = Formatters.formatSize(status.data_limit_bytes)
        // Capitalises only the first letter, e.g. "free" becomes "Free".
        val tier = status.tier.replaceFirstChar { it.uppercase() }
        // " of $limit" is appended only for a positive limit; a null or zero limit shows usage
        // alone.
        val text = "Plan: $tier • Data used: $used${
            if ((status.data_limit_bytes ?: 0L) > 0L) " of $limit" else ""
        }"
        activity.binding.label.text = text
    }

    result.onFailure {
        activity.binding.label.text = "Couldn't load account/billing status."
    }
}
