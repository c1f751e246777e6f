package com.talrinix.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talrinix.browser.api.ApiClient;
import com.talrinix.browser.api.ApiClientKt;
import com.talrinix.browser.api.AuthRequest;
import com.talrinix.browser.api.AuthResponse;
import com.talrinix.browser.api.RemoteSettings;
import com.talrinix.browser.api.ScalerBrowserApi;
import com.talrinix.browser.api.UserSettingsGetResponse;
import com.talrinix.browser.api.UserSettingsSaveRequest;

import kotlin.Result;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ServiceStandInTest extends TestService {

    @Test
    public void loginThenSettingsRoundTrip() {
        ScalerBrowserApi api = ApiClient.INSTANCE.getApi();
        // executeSafely returns an Object: a kotlin Result.Failure holding the exception when the
        // call is refused, and the bare response when it succeeds, as the two casts here rely on.
        Object refused = ApiClientKt.executeSafely(api.login(new AuthRequest("alan@example.org", "wrong", "d", "n")));
        assertTrue(((Result.Failure) refused).exception.getMessage().contains("Invalid email or password"));

        // The same account with its real password succeeds; its token is then written to
        // TokenStore under "api_token" so the settings calls below go out after sign-in.
        AuthResponse auth = (AuthResponse) ApiClientKt.executeSafely(api.login(new AuthRequest("alan@example.org", "turing-1936", "d", "n")));
        assertEquals("free", auth.getTier());
        assertEquals("Alan", auth.getUser().getName());
        ((ScalerBrowserApp) RuntimeEnvironment.getApplication()).getTokenStore().prefs.edit().putString("api_token", auth.getToken()).commit();

        // Settings are saved as version 4 and read back; equality of the whole RemoteSettings
        // value checks every field, the nulls included, in one assert.
        RemoteSettings settings = new RemoteSettings("DUCKDUCKGO", "https://start.example/", "DARK", true, 120,
                true, false, true, false, true, null, null, true, null, null, null, null, "CHATGPT", null);
        ApiClientKt.executeSafely(api.saveUserSettings(new UserSettingsSaveRequest(4, settings)));
        UserSettingsGetResponse back = (UserSettingsGetResponse) ApiClientKt.executeSafely(api.getUserSettings());
        assertEquals(4, back.getSettings_version());
        assertEquals(settings, back.getSettings());
    }
}
