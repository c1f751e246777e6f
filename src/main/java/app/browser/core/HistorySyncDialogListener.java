/*
 * Dialog button handler for the history sync choice, selected by kind. Kind 0 turns sync on and
 * kind 1 turns it off; both also record in browser_settings that a choice was made. Any other kind
 * changes no settings and opens a web page through a Custom Tabs intent.
 */
package app.browser.core;

import android.content.DialogInterface;
import android.net.Uri;

import com.talrinix.browser.ui.BrowserActivity;

import androidx.browser.customtabs.CustomTabsIntent;
import kotlin.jvm.internal.Intrinsics;

public final class HistorySyncDialogListener implements DialogInterface.OnClickListener {
    /**
     * 0 means enable, 1 means disable, and anything else opens the page.
     */
    public final int kind;
    public final BrowserActivity activity;

    public HistorySyncDialogListener(int i, BrowserActivity browserActivity) {
        this.kind = i;
        this.activity = browserActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        BrowserActivity browserActivity = this.activity;
        switch (kind) {
            case 0:
                int options = BrowserActivity.DEFAULT_OPTIONS;
                Intrinsics.checkNotNullParameter(browserActivity, "this$0");
                browserActivity.getApplicationContext().getSharedPreferences("browser_settings", 0).edit().putBoolean("history_sync_enabled", true).apply();
                // apply updates the in-memory preferences at once and writes to disk in the
                // background. Later reads in this process therefore see both flags even before the
                // writes finish.
                browserActivity.getApplicationContext().getSharedPreferences("browser_settings", 0).edit().putBoolean("history_sync_choice_made", true).apply();
                return;
            case 1:
                int options2 = BrowserActivity.DEFAULT_OPTIONS;
                Intrinsics.checkNotNullParameter(browserActivity, "this$0");
                browserActivity.getApplicationContext().getSharedPreferences("browser_settings", 0).edit().putBoolean("history_sync_enabled", false).apply();
                browserActivity.getApplicationContext().getSharedPreferences("browser_settings", 0).edit().putBoolean("history_sync_choice_made", true).apply();
                return;
            default:
                int options3 = BrowserActivity.DEFAULT_OPTIONS;
                // The default builder is used, with no toolbar colour or session, so the page
                // opens in whatever Custom Tabs provider or browser the system picks.
                new CustomTabsIntent.Builder().build().launchUrl(browserActivity, Uri.parse("https://vendor.example/pricing.php"));
                return;
        }
    }
}
