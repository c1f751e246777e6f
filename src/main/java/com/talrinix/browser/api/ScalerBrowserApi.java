/*
 * Declares the backend's HTTP endpoints for Retrofit, which builds a proxy whose methods return
 * Calls that have not yet run. Callers execute them, for example through executeSafely. Paths have
 * no leading slash, so they resolve under the base URL's path.
 */
package com.talrinix.browser.api;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface ScalerBrowserApi {

    @POST("api/browser_ai_assistant.php")
    Call<AiAssistantResponse> askAi(@Body AiAssistantRequest aiAssistantRequest);

    @POST("api/delete_account.php")
    Call<DeleteAccountResponse> deleteAccount(@Body DeleteAccountRequest deleteAccountRequest);

    /**
     * The no-cache header asks the server and any HTTP cache to revalidate rather than serve a
     * stored copy; each of the three GET endpoints carries it.
     */
    @GET("api/ads_feed.php")
    @Headers("Cache-Control: no-cache")
    Call<AdsFeedResponse> getAds();

    @GET("api/user_settings.php")
    @Headers("Cache-Control: no-cache")
    Call<UserSettingsGetResponse> getUserSettings();

    /**
     * With Call<Void>, Retrofit discards the response body, so only the status code reaches the
     * caller.
     */
    @POST("api/ad_event.php")
    Call<Void> logAdEvent(@Body AdEventRequest adEventRequest);

    @POST("api/analytics_event.php")
    Call<Void> logAnalyticsEvent(@Body AnalyticsEventRequest analyticsEventRequest);

    @POST("api/browser_download_log.php")
    Call<Void> logDownload(@Body DownloadLogRequest downloadLogRequest);

    @POST("api/auth.php")
    Call<AuthResponse> login(@Body AuthRequest authRequest);

    @POST("api/auth_google.php")
    Call<AuthResponse> loginWithGoogle(@Body GoogleAuthRequest googleAuthRequest);

    @POST("api/user_settings.php")
    Call<Void> saveUserSettings(@Body UserSettingsSaveRequest userSettingsSaveRequest);

    @POST("api/history_sync.php")
    Call<Void> syncHistory(@Body HistorySyncRequest historySyncRequest);

    @GET("api/user_status.php")
    @Headers("Cache-Control: no-cache")
    Call<UserStatusResponse> userStatus();
}
