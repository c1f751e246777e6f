/*
 * Uploads the settings screen's current values to the API and returns Unit, as a coroutine body.
 * create and invoke copy the activity into a fresh instance and run it, and the request is
 * executed directly, without suspending.
 */
package app.browser.core;

import com.talrinix.browser.api.ApiClient;
import com.talrinix.browser.api.UserSettingsSaveRequest;
import com.talrinix.browser.ui.SettingsActivity;

import app.browser.settings.BrowserSettings;

public final class SettingsSaver extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final SettingsActivity activity;

    public SettingsSaver(SettingsActivity settingsActivity, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.activity = settingsActivity;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new SettingsSaver(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((SettingsSaver) create(scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        SettingsActivity settingsActivity = this.activity;
        // Errors are swallowed and the body always returns kotlin.Unit.INSTANCE, so callers get no signal that
        // the save failed.
        try {
            // Settings are read from the activity when the body runs, not when the coroutine is
            // created, so changes made in between are included.
            ApiClient.INSTANCE.getApi().saveUserSettings(new UserSettingsSaveRequest(2, BrowserSettings.getRemoteSettings(settingsActivity))).execute();
        } catch (Throwable unused) {
        }
        return kotlin.Unit.INSTANCE;
    }
}
