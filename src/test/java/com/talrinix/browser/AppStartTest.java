/*
 * Reruns application start-up with chosen stored preferences and checks the night mode and the
 * WebView debugging switch it sets. It also checks that API calls carry a token only once one is
 * stored, and that an address typed without a scheme loads as https. The WebView shadow records
 * the debugging switch, so developer mode can be read back.
 */
package com.talrinix.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatDelegate;
import org.robolectric.RuntimeEnvironment;

import com.talrinix.browser.api.ApiClient;
import com.talrinix.browser.api.ApiClientKt;
import com.talrinix.browser.api.AuthRequest;
import com.talrinix.browser.api.AuthResponse;
import com.talrinix.browser.api.UserStatusResponse;
import com.talrinix.browser.ui.BrowserActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import static org.robolectric.Shadows.shadowOf;

import kotlin.Result;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStartTest.DebugFlagWebView.class)
public class AppStartTest extends TestService {
    /** Records the WebView debugging switch, which Robolectric's WebView does not keep. */
    @Implements(WebView.class)
    public static class DebugFlagWebView extends ShadowWebView {
        /**
         * Static, so it keeps the last value across starts and tests; each assertion reads it
         * right after the start that set it.
         */
        static boolean debugging;

        @Implementation
        public static void setWebContentsDebuggingEnabled(boolean enabled) {
            debugging = enabled;
        }
    }


    /**
     * commit() writes both preferences synchronously before onCreate runs again on the same
     * application object, so start-up reads them as if the app had relaunched.
     */
    private static ScalerBrowserApp restartWith(String theme, boolean developerMode) {
        ScalerBrowserApp app = (ScalerBrowserApp) RuntimeEnvironment.getApplication();
        app.getSharedPreferences("browser_settings", Context.MODE_PRIVATE).edit()
                .putString("theme", theme).putBoolean("developer_mode_enabled", developerMode).commit();
        app.onCreate();
        return app;
    }

    @Test
    public void startAppliesThemeAndDeveloperMode() {
        restartWith("DARK", true);
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertTrue(DebugFlagWebView.debugging);
        restartWith("LIGHT", false);
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        assertFalse(DebugFlagWebView.debugging);
        // A theme name it does not know falls back to following the system.
        restartWith("PURPLE", false);
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void apiCallsCarryTheStoredTokenOnly() {
        ScalerBrowserApp app = (ScalerBrowserApp) RuntimeEnvironment.getApplication();
        // With no stored token the request fails with HTTP 401, and the cast shows executeSafely
        // returns a Result.Failure instead of throwing.
        Object anonymous = ApiClientKt.executeSafely(ApiClient.INSTANCE.getApi().userStatus());
        assertTrue(((Result.Failure) anonymous).exception.getMessage().startsWith("HTTP 401"));

        AuthResponse auth = (AuthResponse) ApiClientKt.executeSafely(ApiClient.INSTANCE.getApi()
                .login(new AuthRequest("ada@example.org", "lovelace-1843", "dev-1", "Robolectric")));
        // The token goes straight into the store's preferences under api_token, so the next
        // request picks it up from storage.
        app.getTokenStore().prefs.edit().putString("api_token", auth.getToken()).commit();
        UserStatusResponse status = (UserStatusResponse) ApiClientKt.executeSafely(ApiClient.INSTANCE.getApi().userStatus());
        assertEquals("free", status.getTier());
    }

    @Test
    public void typingAUrlAndPressingGoLoadsItInTheCurrentTab() {
        BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        activity.binding.urlInput.setText("example.org/news");
        activity.binding.urlInput.onEditorAction(EditorInfo.IME_ACTION_GO);
        // The missing scheme is filled in as https.
        assertEquals("https://example.org/news", shadowOf(activity.currentTab().webView).getLastLoadedUrl());
    }
}
