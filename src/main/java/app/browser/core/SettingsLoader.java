/*
 * Fetches the user's settings from the API and, when a settings object comes back, applies it to
 * the settings screen through BrowserSettings. It returns Boolean.TRUE only when settings were
 * applied and Boolean.FALSE otherwise, so the caller can tell whether local values changed. create
 * and invoke copy the activity into a fresh instance and run it without suspending.
 */
package app.browser.core;

import com.talrinix.browser.api.ApiClient;
import com.talrinix.browser.api.ApiClientKt;
import com.talrinix.browser.api.RemoteSettings;
import com.talrinix.browser.api.UserSettingsGetResponse;
import com.talrinix.browser.ui.SettingsActivity;

import app.browser.settings.BrowserSettings;

public final class SettingsLoader extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final SettingsActivity activity;

    public SettingsLoader(SettingsActivity settingsActivity, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.activity = settingsActivity;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new SettingsLoader(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((SettingsLoader) create(scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        SettingsActivity settingsActivity = this.activity;
        // The try covers both the call and applying the settings, so an exception from either
        // yields FALSE rather than reaching the caller.
        try {
            Object response = ApiClientKt.executeSafely(ApiClient.INSTANCE.getApi().getUserSettings());
            // A failed call is treated as having no settings.
            if (!(response instanceof kotlin.Result.Failure)) {
                UserSettingsGetResponse userSettingsGetResponse = (UserSettingsGetResponse) response;
                // A null response body, or a response with no settings object, also counts as
                // nothing to apply.
                RemoteSettings remoteSettings = userSettingsGetResponse != null ? userSettingsGetResponse.getSettings() : null;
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
