package app.browser.core

import com.talrinix.browser.ui.SettingsActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadSettingsTask(activity: SettingsActivity) {
    val loaded = withContext(Dispatchers.IO) {
        SettingsLoader(activity, null).invoke(this, null) as Boolean
    }

    activity.binding.caption2.text = if (loaded) {
        "Settings loaded from your sample-app.example account."
    } else {
        "Using settings saved on this device (couldn't reach your account, or none saved yet)."
    }

    // Views are resynced only when account settings loaded; otherwise they keep their current
    // values.
    if (loaded) {
        activity.syncSettingsToViews()
    }
}
