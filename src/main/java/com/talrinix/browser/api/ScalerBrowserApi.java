package com.talrinix.browser.api;

import K4.e_2;

import M4.a_2;
import M4.f_2;
import M4.k_2;
import M4.o_2;

/**
 * Paths have no leading slash so they resolve beneath the base URL's path.
 */
public interface ScalerBrowserApi {

    @o_2("api/browser_ai_assistant.php")
    e_2<AiAssistantResponse> askAi(@a_2 AiAssistantRequest aiAssistantRequest);

    @o_2("api/delete_account.php")
    e_2<DeleteAccountResponse> deleteAccount(@a_2 DeleteAccountRequest deleteAccountRequest);

    /**
     * no-cache makes caches revalidate, so each read reflects current server state.
     */
    @f_2("api/ads_feed.php")
    @k_2("Cache-Control: no-cache")
    e_2<AdsFeedResponse> getAds();

    @f_2("api/user_settings.php")
    @k_2("Cache-Control: no-cache")
    e_2<UserSettingsGetResponse> getUserSettings();

    @o_2("api/ad_event.php")
    e_2<Void> logAdEvent(@a_2 AdEventRequest adEventRequest);

    @o_2("api/analytics_event.php")
    e_2<Void> logAnalyticsEvent(@a_2 AnalyticsEventRequest analyticsEventRequest);

    @o_2("api/browser_download_log.php")
    e_2<Void> logDownload(@a_2 DownloadLogRequest downloadLogRequest);

    @o_2("api/auth.php")
    e_2<AuthResponse> login(@a_2 AuthRequest authRequest);

    @o_2("api/auth_google.php")
    e_2<AuthResponse> loginWithGoogle(@a_2 GoogleAuthRequest googleAuthRequest);

    /**
     * Same path as getUserSettings. GET reads the settings and POST saves them.
     */
    @o_2("api/user_settings.php")
    e_2<Void> saveUserSettings(@a_2 UserSettingsSaveRequest userSettingsSaveRequest);

    @o_2("api/history_sync.php")
    e_2<Void> syncHistory(@a_2 HistorySyncRequest historySyncRequest);

    @f_2("api/user_status.php")
    @k_2("Cache-Control: no-cache")
    e_2<UserStatusResponse> userStatus();
}
