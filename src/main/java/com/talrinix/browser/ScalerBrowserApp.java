/*
 * Sets up process-wide state when the app starts: a coroutine scope that outlives screens, the
 * token store, the API client's interceptor, a static context, the saved night-mode theme and the
 * WebView debugging switch. onCreate must run before anything calls getTokenStore or the API
 * client, since both stay unset until then. updateDebugSettings rereads the stored preference on
 * each call, so it can be called again after that setting changes.
 */
package com.talrinix.browser;

import android.app.Application;
import android.content.Context;
import android.webkit.WebView;

import com.talrinix.browser.api.ApiClient;

import core.AppContext;

import browser.data.ThemeMode;
import data.TokenStore;

import kotlin.jvm.internal.Intrinsics;

import androidx.appcompat.app.AppCompatDelegate;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

import kotlinx.coroutines.SupervisorKt;


import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

public final class ScalerBrowserApp extends Application {
    /**
     * Stays null until onCreate creates it; before then getTokenStore throws instead of returning
     * null.
     */
    public TokenStore tokenStore;

    /**
     * The supervisor job means one failed child coroutine cancels neither its siblings nor the
     * scope.
     */
    public final CoroutineScope scope;

    private final com.talrinix.browser.api.HistorySyncManager historySyncManager = new com.talrinix.browser.api.HistorySyncManager();

    public ScalerBrowserApp() {
        // Application scope: root job combined with the default dispatcher
        CoroutineContext scopeContext = SupervisorKt.SupervisorJob(null);
        CoroutineDispatcher dispatcher = Dispatchers.getDefault();
        Intrinsics.checkNotNullParameter(dispatcher, "context");
        CoroutineContext emptyContext = EmptyCoroutineContext.INSTANCE;
        // These steps merge the dispatcher with the job the way CoroutineContext.plus does. For
        // SupervisorJob plus Dispatchers.Default, removing the dispatcher's key leaves the job,
        // the job holds no interceptor, and so the result is job plus dispatcher.
        if (dispatcher != emptyContext) {
            CoroutineContext remainingContext = scopeContext.minusKey(dispatcher.getKey());
            if (remainingContext == emptyContext) {
                scopeContext = dispatcher;
            } else {
                ContinuationInterceptor.Key interceptorKey = ContinuationInterceptor.Key;
                ContinuationInterceptor interceptor = remainingContext.get(interceptorKey);
                if (interceptor == null) {
                    scopeContext = remainingContext.plus(dispatcher);
                } else {
                    CoroutineContext restContext = remainingContext.minusKey(interceptorKey);
                    if (restContext == emptyContext) {
                        scopeContext = dispatcher.plus(interceptor);
                    } else {
                        scopeContext = restContext.plus(dispatcher).plus(interceptor);
                    }
                }
            }
        }
        // CoroutineScope adds a Job only when the context has none, so the scope always ends
        // up with exactly one.
        this.scope = CoroutineScopeKt.CoroutineScope(scopeContext);
    }

    public final com.talrinix.browser.api.HistorySyncManager historySyncManager() {
        return historySyncManager;
    }

    public final TokenStore getTokenStore() {
        TokenStore store = this.tokenStore;
        if (store == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tokenStore");
            throw null;
        }
        return store;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // This must come before the next line, because ApiClient.init reads the store through
        // getTokenStore, which throws while the field is unset.
        this.tokenStore = new TokenStore(this);
        ApiClient.INSTANCE.init(getTokenStore());
        Context previousContext = AppContext.context;
        AppContext.context = getApplicationContext();
        int nightMode;
        ThemeMode themeMode;
        try {
            // Mode 0 is MODE_PRIVATE. A missing key yields SYSTEM's name directly. A stored name
            // that matches no ThemeMode constant makes valueOf throw IllegalArgumentException, and
            // the catch falls back to SYSTEM.
            String string = getApplicationContext().getSharedPreferences("browser_settings", 0).getString("theme", ThemeMode.SYSTEM.name());
            Intrinsics.checkNotNull(string);
            themeMode = ThemeMode.valueOf(string);
        } catch (Throwable unused) {
            themeMode = ThemeMode.SYSTEM;
        }
        // Ordinals map onto AppCompatDelegate modes: 0 to MODE_NIGHT_FOLLOW_SYSTEM (-1), 1 to
        // MODE_NIGHT_NO (1) and 2 to MODE_NIGHT_YES (2).
        switch (themeMode.ordinal()) {
            case 0:
                nightMode = -1;
                break;
            case 1:
                nightMode = 1;
                break;
            case 2:
                nightMode = 2;
                break;
            default:
                throw new kotlin.NoWhenBranchMatchedException();
        }
        AppCompatDelegate.setDefaultNightMode(nightMode);
        updateDebugSettings();
    }

    // WebView debugging is on for debuggable builds or when developer mode is enabled
    public final void updateDebugSettings() {
        // The flag with value 2 is ApplicationInfo.FLAG_DEBUGGABLE. The setting applies to every
        // WebView in the process.
        WebView.setWebContentsDebuggingEnabled(((getApplicationInfo().flags & 2) != 0) || getApplicationContext().getSharedPreferences("browser_settings", 0).getBoolean("developer_mode_enabled", false));
    }
}
