/*
 * Handles the developer console's buttons, with the action code fixed when the listener is built.
 * 0 closes the console, 1 clears the tab's stored log entries and redraws the list, and any other
 * value asks a remote service to explain recent errors. The explanation path requires the "pro"
 * plan, sends the tab's last 40 formatted DevLogStore entries to BrowserAccountApi off the main
 * thread, and shows the reply in a dialog.
 */
package app.browser.core

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import browser.data.DevLogEntryFormatter
import browser.data.DevLogStore
import com.talrinix.browser.ScalerBrowserApp
import com.talrinix.browser.ui.DeveloperConsoleActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ConsoleActionListener(val activity: DeveloperConsoleActivity, val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> activity.finish()
            1 -> {
                DevLogStore.logsByKey[activity.tabId]?.clear()
                activity.populateList()
            }
            else -> {
                val app = activity.application as ScalerBrowserApp
                // Any plan value other than exactly "pro" shows the upgrade dialog instead of
                // calling the service.
                if (app.tokenStore.plan() != "pro") {
                    android.app.AlertDialog.Builder(activity)
                        .setTitle("Pro feature")
                        .setMessage("AI-assisted error explanations are a Pro feature. Upgrade on browser-pro.example to unlock it.")
                        .setNegativeButton("Cancel", null)
                        .setPositiveButton("Upgrade", { _, _ ->
                            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://browser-pro.example/pricing")))
                        }).show()
                } else {
                    // A tab with no logs becomes an empty list. Only the newest 40 entries are
                    // sent; for example, 55 entries send the 16th through the 55th.
                    val entries = DevLogStore.logsByKey[activity.tabId].orEmpty().takeLast(40)
                    val formatted = entries.joinToString("\n") { e -> DevLogEntryFormatter.INSTANCE.invoke(e) as String }
                    // A blank result stops here with a toast and makes no network call.
                    if (formatted.isBlank()) {
                        Toast.makeText(activity, "No console or network errors captured yet on this page.", Toast.LENGTH_SHORT).show()
                    } else {
                        // The title doubles as a progress indicator and is restored on both
                        // success and failure.
                        activity.binding.title.text = "Asking AI to explain…"
                        activity.lifecycleScope.launch {
                            try {
                                val api = BrowserAccountApi("https://browser-pro.example")
                                // The request runs on Dispatchers.IO, and the dialog code after it
                                // resumes on lifecycleScope's main dispatcher.
                                val result = withContext(Dispatchers.IO) {
                                    api.explainDevtoolsErrors(app.tokenStore.token, formatted)
                                }
                                // available decides which field is shown. A null in the chosen
                                // field throws, which lands in the catch below as a toast.
                                val message = if (result.available) result.explanation!! else result.userMessage!!
                                android.app.AlertDialog.Builder(activity)
                                    .setTitle("AI explanation")
                                    .setMessage(message)
                                    .setPositiveButton("OK", null)
                                    .show()
                                activity.binding.title.text = "Developer console"
                            } catch (e: Throwable) {
                                activity.binding.title.text = "Developer console"
                                Toast.makeText(activity, "Something went wrong: ${e.message}", Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                }
            }
        }
    }
}
