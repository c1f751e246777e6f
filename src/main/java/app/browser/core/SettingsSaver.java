package app.browser.core;

import com.talrinix.browser.api.ApiClient;
import com.talrinix.browser.api.UserSettingsSaveRequest;
import com.talrinix.browser.ui.SettingsActivity;

import app.browser.settings.BrowserSettings;

/**
 * Suspend body that uploads the current settings without reporting an outcome.
 */
public final class SettingsSaver extends W3.g_2 implements d4.p_2 {
    public final SettingsActivity activity;

    public SettingsSaver(SettingsActivity settingsActivity, U3.d_2 continuation) {
        super(continuation);
        this.activity = settingsActivity;
    }

    @Override
    public final U3.d_2 create(Object obj, U3.d_2 continuation) {
        return new SettingsSaver(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((SettingsSaver) create(scope, (U3.d_2) continuation)).invokeSuspend(R3.i.b);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        BrowserSettings.throwOnFailure(result);
        SettingsActivity settingsActivity = this.activity;
        // Errors are swallowed and the body always returns R3.i.b, so callers get no signal that
        // the save failed.
        try {
            ApiClient.INSTANCE.getApi().saveUserSettings(new UserSettingsSaveRequest(2, BrowserSettings.getRemoteSettings(settingsActivity))).g();
        } catch (Throwable unused) {
        }
        return R3.i.b;
    }
}
