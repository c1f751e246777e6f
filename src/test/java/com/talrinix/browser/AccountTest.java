/*
 * Drives the settings and login screens under Robolectric against the accounts held by the
 * inherited stub. It changes settings controls and checks what is stored and applied to old and
 * new tabs, pulls and pushes a signed-in account's settings, and deletes an account behind its
 * password. It also walks the email, Google and link paths of the login screen. The helpers build
 * a new screen on each call and read the app's token store, which tells signed-in from signed-out.
 * Results that arrive later are waited for with await.
 */
package com.talrinix.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatDelegate;

import com.talrinix.browser.ui.BrowserActivity;
import com.talrinix.browser.ui.LoginActivity;
import com.talrinix.browser.ui.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The settings screen with the account's settings sync, and the login screen. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends TestService {
    /**
     * Reads the store from the running application, so it reflects whatever sign-in or deletion
     * last changed it.
     */
    private static data.TokenStore tokens() {
        return ((ScalerBrowserApp) RuntimeEnvironment.getApplication()).getTokenStore();
    }

    /**
     * Each call creates, starts and resumes a new settings screen.
     */
    private static SettingsActivity settings() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    /** Robolectric's CookieManager keeps no third-party choice; this one keeps it per WebView. */
    @org.robolectric.annotation.Implements(android.webkit.CookieManager.class)
    public static class ThirdPartyCookies {
        /**
         * A view never passed to the setter has no entry here, so get returns null for it.
         */
        static final java.util.Map<android.webkit.WebView, Boolean> accepted = new java.util.WeakHashMap<>();
        /**
         * getInstance always returns this one manager, so every setAcceptThirdPartyCookies call
         * the browser makes ends up in the map.
         */
        private static final android.webkit.CookieManager manager = new android.webkit.RoboCookieManager() {
            @Override
            public void setAcceptThirdPartyCookies(android.webkit.WebView view, boolean accept) { accepted.put(view, accept); }
        };

        @org.robolectric.annotation.Implementation
        protected static android.webkit.CookieManager getInstance() { return manager; }
    }

    @Test
    @org.robolectric.annotation.Config(shadows = ThirdPartyCookies.class)
    public void changedSettingsAreStoredAndTheBrowserFollowsThem() {
        // The browser opens first so that a tab existing before the change can be checked later,
        // then it is paused and stopped while settings change.
        org.robolectric.android.controller.ActivityController<BrowserActivity> browserScreen = Robolectric.buildActivity(BrowserActivity.class).setup();
        BrowserActivity browser = browserScreen.get();
        android.webkit.WebView openTab = browser.currentTab().webView;
        browserScreen.pause().stop();
        org.robolectric.android.controller.ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity screen = controller.get();
        screen.binding.checkE.setChecked(true);
        screen.binding.radioB.setChecked(true);
        // The engine choice is stored as soon as the radio is checked, before the settings screen
        // stops.
        assertEquals("DUCKDUCKGO", RuntimeEnvironment.getApplication().getSharedPreferences("browser_settings", 0).getString("search_engine", null));
        // JavaScript off, autoplay off, pop-ups and third-party cookies allowed, page text at 150 %.
        screen.binding.checkA.setChecked(false);
        screen.binding.checkB.setChecked(false);
        screen.binding.checkC.setChecked(false);
        screen.binding.checkD.setChecked(false);
        // Progress 100 becomes a text zoom of 150, as the tab checks below expect.
        screen.binding.seekBar.setProgress(100);
        controller.pause().stop();
        // Tabs are checked only after settings stops and the browser resumes, so this covers
        // settings reaching tabs that were already open.
        browserScreen.restart().start().resume();
        // Both the tab opened before the change and one opened after it must show every new
        // setting.
        for (android.webkit.WebView view : new android.webkit.WebView[]{openTab, BrowserActivity.openHomepageTab(browser, null, 3).webView}) {
            assertFalse(view.getSettings().getJavaScriptEnabled());
            assertEquals(150, view.getSettings().getTextZoom());
            assertTrue(view.getSettings().getMediaPlaybackRequiresUserGesture());
            assertTrue(view.getSettings().getJavaScriptCanOpenWindowsAutomatically());
            // A null entry would mean the setter never ran for this view, and unboxing it would
            // fail the test with a NullPointerException.
            assertTrue(ThirdPartyCookies.accepted.get(view));
        }
        // Text that is not an address goes to the chosen engine, with the space encoded as %20.
        browser.binding.urlInput.setText("cheap flights");
        browser.binding.urlInput.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals("https://duckduckgo.com/?q=cheap%20flights", shadowOf(browser.currentTab().webView).getLastLoadedUrl());
        // The http address loads as https, matching https_only_mode, which the end of the test
        // finds stored as true.
        browser.binding.urlInput.setText("http://plain.example/");
        browser.binding.urlInput.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals("https://plain.example/", shadowOf(browser.currentTab().webView).getLastLoadedUrl());

        // Closed first: Robolectric's framework resources lack the night drawables a recreation needs.
        browserScreen.pause().stop().destroy();
        controller.destroy();
        // The destroyed screen's binding still answers, so the theme radio is checked without
        // recreating any activity.
        screen.binding.radioG.setChecked(true);
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // Night mode is a process-wide default, so it is reset at once to keep later tests out of
        // dark mode.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app.getSharedPreferences("browser_settings", 0).getBoolean("https_only_mode", false));
        assertEquals("DARK", app.getSharedPreferences("browser_settings", 0).getString("theme", null));
    }

    @Test
    public void signedInTheAccountsPlanAndSettingsAreShownPulledAndPushed() {
        signIn("ada@example.org", "lovelace-1843");
        // The signed-in account gets one recorded download of 1048576 bytes, which is exactly 1.0
        // MB.
        stub().accounts.get("ada@example.org").downloads.add(com.google.gson.JsonParser.parseString("{\"file_size_bytes\": 1048576}").getAsJsonObject());
        com.google.gson.JsonObject remote = com.google.gson.JsonParser.parseString("{\"search_engine\":\"BING\",\"homepage_url\":\"https://home.example/\",\"theme\":\"LIGHT\","
                + "\"data_saver\":false,\"text_zoom_percent\":120,\"javascript_enabled\":false,\"autoplay_media_enabled\":true,\"block_popups\":true,"
                + "\"history_sync_enabled\":false,\"ad_block_enabled\":true}").getAsJsonObject();
        // Replacing the account's stored settings before the screen opens means the screen can
        // only show these values if it loads them from the account.
        stub().accounts.get("ada@example.org").settings = remote;
        org.robolectric.android.controller.ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity screen = controller.get();
        await(() -> screen.binding.label.getText().toString().startsWith("Plan: Free"));
        // 1048576 bytes appear as 1.0 MB against the free plan's 5.0 GB.
        assertEquals("Plan: Free • Data used: 1.0 MB of 5.0 GB", screen.binding.label.getText().toString());
        await(() -> screen.binding.caption2.getText().toString().startsWith("Settings loaded"));
        // The remote BING engine, javascript_enabled false and the homepage URL must each reach
        // their controls.
        assertTrue(screen.binding.radioC.isChecked());
        assertFalse(screen.binding.checkA.isChecked());
        assertEquals("https://home.example/", screen.binding.inputA.getText().toString());

        screen.binding.checkF.setChecked(true);
        // The remote copy had data_saver false, so seeing it true proves the change was pushed.
        await(() -> stub().accounts.get("ada@example.org").settings.get("data_saver").getAsBoolean());
        // Leaves no sync running into the next test.
        controller.pause().stop().destroy();
        await(() -> true);
    }

    @Test
    public void signedOutTheScreenUsesTheDevicesSettings() {
        SettingsActivity screen = settings();
        // Without a token, the caption and the account button fall back to device settings and a
        // Sign in action.
        assertEquals("Using settings saved on this device.", screen.binding.caption2.getText().toString());
        assertEquals("Sign in", screen.binding.buttonA.getText().toString());
        screen.binding.buttonA.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Clicks delete, types the password into the confirmation dialog's only view, an EditText, and
     * presses the positive button.
     */
    private static void confirmDelete(SettingsActivity screen, String password) {
        screen.binding.buttonB.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(password);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void deletingTheAccountNeedsItsPasswordThenOpensTheLoginScreen() {
        // A separate account is created so that deleting it leaves the accounts other tests sign
        // in with untouched.
        stub().addAccount("gone@example.org", "s3cret", "Gone");
        signIn("gone@example.org", "s3cret");
        SettingsActivity screen = settings();
        confirmDelete(screen, "wrong");
        // The button coming back on marks the wrong-password attempt as finished, after which
        // account and token must both remain.
        await(() -> screen.binding.buttonB.isEnabled());
        assertTrue(stub().accounts.containsKey("gone@example.org"));
        assertTrue(tokens().getToken() != null);

        confirmDelete(screen, "s3cret");
        // Only after the account is gone and the token cleared is the screen checked for finishing
        // and starting login.
        await(() -> !stub().accounts.containsKey("gone@example.org") && tokens().getToken() == null);
        await(() -> screen.isFinishing());
        Intent login = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }

    private static LoginActivity login() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void emailSignInStoresTheAccountOrShowsTheError() {
        LoginActivity screen = login();
        screen.binding.emailInput.setText("alan@example.org");
        screen.binding.signInButton.performClick();
        // This message is checked at once, with no await, so the empty-password check finishes
        // inside the click.
        assertEquals("Enter your email and password", screen.binding.statusText.getText().toString());

        screen.binding.passwordInput.setText("nope");
        screen.binding.signInButton.performClick();
        // The wrong password is rejected by the service, so the message appears later and no token
        // is stored.
        await(() -> screen.binding.statusText.getText().toString().equals("Invalid email or password"));
        assertNull(tokens().getToken());

        screen.binding.passwordInput.setText("turing-1936");
        screen.binding.signInButton.performClick();
        await(() -> tokens().getToken() != null);
        // A successful sign-in stores a free-tier token and moves on to the browser screen.
        assertEquals("free", tokens().getTier());
        assertEquals(BrowserActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void googleSignInThroughTheStandInSignsInTheSameWay() {
        LoginActivity screen = login();
        // A device without the system's credential service: androidx.credentials then takes the
        // provider the manifest names, the sign-in stand-in.
        ((org.robolectric.shadows.ShadowContextImpl) org.robolectric.shadow.api.Shadow.extract(screen.getBaseContext())).removeSystemService(Context.CREDENTIAL_SERVICE);
        // With no google.account property set, the flow reports that no account exists.
        System.clearProperty("google.account");
        screen.binding.googleButton.performClick();
        await(() -> screen.binding.statusText.getText().toString().equals("No Google account on this device"));
        assertNull(tokens().getToken());

        System.setProperty("google.account", "alan@example.org");
        try {
            screen.binding.googleButton.performClick();
            await(() -> tokens().getToken() != null);
        } finally {
            System.clearProperty("google.account");
        }
        assertEquals("free", tokens().getTier());
        assertEquals(BrowserActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void termsPrivacyAndRegisterOpenTheirPages() {
        LoginActivity screen = login();
        // Buttons and page names pair up by index, and each click must start an intent whose URL
        // ends with its page.
        String[] pages = {"terms.php", "privacy.php", "register.php"};
        android.view.View[] buttons = {screen.binding.termsButton, screen.binding.privacyButton, screen.binding.registerButton};
        for (int i = 0; i < pages.length; i++) {
            buttons[i].performClick();
            assertTrue(shadowOf(screen).getNextStartedActivity().getData().toString().endsWith(pages[i]));
        }
    }
}
