package app.browser.core

import android.widget.Toast
import com.talrinix.browser.ScalerBrowserApp
import com.talrinix.browser.api.DeleteAccountResponse
import com.talrinix.browser.api.resultOf
import com.talrinix.browser.ui.LoginActivity
import com.talrinix.browser.ui.SettingsActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun deleteAccountTask(token: String, activity: SettingsActivity) {
    val result = withContext(Dispatchers.IO) {
        resultOf<DeleteAccountResponse>(DeleteAccountAction(token, null).invoke(this, null))
    }

    result.onSuccess { response ->
        // Only treat this as final if the server itself confirmed the deletion.
        if (response.deleted != true) {
            activity.binding.buttonB.isEnabled = true
            Toast.makeText(
                activity,
                "The server did not confirm the deletion. Please try again.",
                Toast.LENGTH_LONG
            ).show()
            return@onSuccess
        }

        // Confirmed — now clear the local session.
        val editor = (activity.application as ScalerBrowserApp).tokenStore.prefs.edit()
        // Local data is cleared only after the server confirmed deletion.
        editor.clear()
        editor.apply()

        Toast.makeText(activity, "Your account was deleted", Toast.LENGTH_LONG).show()
        activity.startActivity(
            android.content.Intent(activity, LoginActivity::class.java).apply {
                // The flags make the login screen the root of a fresh task, so Back cannot return
                // to settings.
                addFlags(
                    android.content.Intent.FLAG_ACTIVITY_NEW_TASK or
                    android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK
                )
            }
        )
        activity.finish()
    }

    // Re-enables the button so the user can retry.
    result.onFailure { error ->
        activity.binding.buttonB.isEnabled = true
        Toast.makeText(
            activity,
            error.message ?: "Couldn't delete the account",
            Toast.LENGTH_LONG
        ).show()
    }
}
