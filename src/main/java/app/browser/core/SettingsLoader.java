package app.browser.core;

import com.talrinix.browser.api.ApiClient;
import com.talrinix.browser.api.ApiClientKt;
import com.talrinix.browser.api.RemoteSettings;
import com.talrinix.browser.api.UserSettingsGetResponse;
import com.talrinix.browser.ui.SettingsActivity;

import app.browser.settings.BrowserSettings;

/**
 * Suspend body that fetches the user's settings from the API and applies them; it returns TRUE
 * only when settings were applied.
 */
public final class SettingsLoader extends W3.g_2 implements d4.p_2 {
    public final SettingsActivity activity;

    public SettingsLoader(SettingsActivity settingsActivity, U3.d_2 continuation) {
        super(continuation);
        this.activity = settingsActivity;
    }

    @Override
    public final U3.d_2 create(Object obj, U3.d_2 continuation) {
        return new SettingsLoader(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((SettingsLoader) create(scope, (U3.d_2) continuation)).invokeSuspend(R3.i.b);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        BrowserSettings.throwOnFailure(result);
        SettingsActivity settingsActivity = this.activity;
        // Every failure, thrown or returned, yields FALSE, so callers cannot tell a network error
        // from a response without settings.
        try {
            Object response = ApiClientKt.executeSafely(ApiClient.INSTANCE.getApi().getUserSettings());
            // A response of type R3.e_2 is treated as having no settings.
            if (!(response instanceof R3.e_2)) {
                UserSettingsGetResponse userSettingsGetResponse = (UserSettingsGetResponse) response;
                RemoteSettings remoteSettings = userSettingsGetResponse != null ? userSettingsGetResponse.getSettings() : null;
                // A null response or one without settings leaves the local settings untouched.
                if (remoteSettings != null) {
                    BrowserSettings.applyRemoteSettings(settingsActivity, remoteSettings);
                    return Boolean.TRUE;
                }
                return Boolean.FALSE;
            }
            return Boolean.FALSE;
        } catch (Throwable unused) {
            return Boolean.FALSE;
        }
    }
}
