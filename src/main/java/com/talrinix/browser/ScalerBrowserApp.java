package com.talrinix.browser;

import android.app.Application;
import android.content.Context;
import android.webkit.WebView;

import com.talrinix.browser.api.ApiClient;

import core.AppContext;

import browser.data.ThemeMode;
import data.TokenStore;

import e4.h;

import g.n_2;

import m4.G;
import m4.a0_2;
import m4.m0_2;
import m4.u_2;

import q4.c_2;

import s4.d_2;

import U3.e_2;
import U3.f_2;
import U3.i;
import U3.j_2;

/**
 * Application entry point. onCreate wires up the token store, API client, shared context, night
 * mode and WebView debugging before any activity runs.
 */
public final class ScalerBrowserApp extends Application {
    public TokenStore tokenStore;

    public final c_2 scope;

    public ScalerBrowserApp() {
        // Application scope: root job combined with the default dispatcher
        i scopeContext = new m0_2();
        d_2 dispatcher = G.b;
        h.e(dispatcher, "context");
        j_2 emptyContext = j_2.m;
        // When the dispatcher is the empty context, the root job context is used on its own.
        if (dispatcher != emptyContext) {
            // Any entry stored under the dispatcher's key is dropped, so the dispatcher replaces
            // it rather than sitting beside it.
            i remainingContext = scopeContext.u(dispatcher.getKey());
            if (remainingContext == emptyContext) {
                scopeContext = dispatcher;
            } else {
                e_2 interceptorKey = e_2.m;
                f_2 interceptor = (f_2) remainingContext.f(interceptorKey);
                if (interceptor == null) {
                    scopeContext = new U3.c_2(remainingContext, dispatcher);
                } else {
                    // An existing interceptor entry is always kept as the outermost element of the
                    // combined context.
                    i restContext = remainingContext.u(interceptorKey);
                    if (restContext == emptyContext) {
                        scopeContext = new U3.c_2(dispatcher, interceptor);
                    } else {
                        scopeContext = new U3.c_2(new U3.c_2(restContext, dispatcher), interceptor);
                    }
                }
            }
        }
        // An a0_2 is added only when the context has nothing under u_2.n, so the scope always ends
        // up with exactly one.
        this.scope = new c_2(scopeContext.f(u_2.n) == null ? scopeContext.i(new a0_2()) : scopeContext);
    }

    /**
     * Throws if called before onCreate has assigned the store.
     */
    public final TokenStore getTokenStore() {
        TokenStore store = this.tokenStore;
        if (store == null) {
            h.h("tokenStore");
            throw null;
        }
        return store;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        this.tokenStore = new TokenStore(this);
        // The store must exist before init, because the auth interceptor reads it on every
        // request.
        ApiClient.INSTANCE.init(getTokenStore());
        Context previousContext = AppContext.context;
        AppContext.context = getApplicationContext();
        int nightMode;
        ThemeMode themeMode;
        try {
            // A missing or unknown stored name falls back to SYSTEM instead of failing startup.
            String string = getApplicationContext().getSharedPreferences("browser_settings", 0).getString("theme", ThemeMode.SYSTEM.name());
            h.b(string);
            themeMode = ThemeMode.valueOf(string);
        } catch (Throwable unused) {
            themeMode = ThemeMode.SYSTEM;
        }
        // The mapping is by ordinal (0→-1, 1→1, 2→2), so reordering ThemeMode constants changes
        // the night mode chosen.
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
                throw new A3.j_2();
        }
        n_2.m(nightMode);
        updateDebugSettings();
    }

    // WebView debugging is on for debuggable builds or when developer mode is enabled
    public final void updateDebugSettings() {
        // Bit 2 is ApplicationInfo.FLAG_DEBUGGABLE. The preference is read on each call, so
        // calling this again applies a changed setting.
        WebView.setWebContentsDebuggingEnabled(((getApplicationInfo().flags & 2) != 0) || getApplicationContext().getSharedPreferences("browser_settings", 0).getBoolean("developer_mode_enabled", false));
    }
}
