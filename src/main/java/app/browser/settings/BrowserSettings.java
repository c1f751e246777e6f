/*
 * Stores and reads the browser's user preferences in one private SharedPreferences file through
 * static getters and setters, each opening the file via the application context and saving edits
 * with apply(). Setters normalize input before storing: text zoom is clamped, URLs and blocklists
 * are trimmed, and enums are stored by their constant names. applyRemoteSettings copies a
 * RemoteSettings object into these keys, and getRemoteSettings builds one back from the stored
 * values, so the two carry settings in opposite directions over the same keys and defaults.
 * openCaptureOutput is a separate helper that creates an appendable media file in the public
 * Downloads folder and hands back its stream and a reference to it.
 */
package app.browser.settings;


import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import browser.data.AiProvider;
import browser.data.SearchEngine;
import browser.data.ThemeMode;

import app.media.CaptureFileRef;


import util.StringHelper;

import com.talrinix.browser.api.RemoteSettings;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.IDN;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/** SharedPreferences-backed user preferences. */
public abstract class BrowserSettings {
    /**
     * Every accessor opens this one file name; renaming it or any key below makes previously saved
     * values unreachable, and readers fall back to their defaults.
     */
    private static final String PREFS = "browser_settings";
    private static final String KEY_THEME = "theme";
    private static final String KEY_HOMEPAGE_URL = "homepage_url";
    private static final String KEY_SEARCH_ENGINE = "search_engine";
    private static final String KEY_TEXT_ZOOM_PERCENT = "text_zoom_percent";
    private static final String KEY_JAVASCRIPT_ENABLED = "javascript_enabled";
    private static final String KEY_AUTOPLAY_MEDIA = "autoplay_media_enabled";
    private static final String KEY_BLOCK_POPUPS = "block_popups";
    private static final String KEY_HISTORY_SYNC = "history_sync_enabled";
    /**
     * This key is read and written in the separate "adblock_prefs" file rather than PREFS, which
     * is why such a generic name does not clash with anything here.
     */
    private static final String KEY_AD_BLOCK = "enabled";
    private static final String KEY_DEVELOPER_MODE = "developer_mode_enabled";
    private static final String KEY_THIRD_PARTY_COOKIES = "third_party_cookies_blocked";
    private static final String KEY_HTTPS_ONLY = "https_only_mode";
    private static final String KEY_DO_NOT_TRACK = "do_not_track_enabled";
    private static final String KEY_READING_MODE_AUTO = "reading_mode_auto_enabled";
    private static final String KEY_FOCUS_MODE_ENABLED = "focus_mode_enabled";
    private static final String KEY_FOCUS_MODE_BLOCKLIST = "focus_mode_blocklist";
    private static final String KEY_AI_PROVIDER = "ai_provider";
    private static final String KEY_UI_DENSITY = "ui_density";

    public static Boolean cachedFlag;

    /**
     * Returns 100 when nothing was saved; values saved through setTextZoomPercent always lie in
     * 50..200.
     */
    public static int getTextZoomPercent(@NonNull Context c) {
        return c.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getInt(KEY_TEXT_ZOOM_PERCENT, 100);
    }

    /**
     * The clamp maps 250 to 200 and 10 to 50, so callers may pass any int. apply() persists
     * asynchronously, but a later read in the same process already sees the new value.
     */
    public static void setTextZoomPercent(@NonNull Context c, int percent) {
        c.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .edit().putInt(KEY_TEXT_ZOOM_PERCENT, Math.max(50, Math.min(200, percent))).apply();
    }

    public static void setTheme(@NonNull Context c, @NonNull ThemeMode mode) {
        c.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .edit().putString(KEY_THEME, mode.name()).apply();
    }

    /**
     * The theme is stored by enum name; if the stored text matches no ThemeMode constant, valueOf
     * throws and the catch returns SYSTEM instead of failing.
     */
    public static ThemeMode getTheme(@NonNull Context c) {
        try {
            String name = c.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                    .getString(KEY_THEME, ThemeMode.SYSTEM.name());
            return name != null ? ThemeMode.valueOf(name) : ThemeMode.SYSTEM;
        }
        catch (Throwable e) {
            return ThemeMode.SYSTEM;
        }
    }

    /**
     * A missing key yields null, and SearchEngine.fromName decides which engine that and any
     * unknown name map to.
     */
    public static SearchEngine getSearchEngine(@NonNull Context c) {
        String name = c.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getString(KEY_SEARCH_ENGINE, null);
        return SearchEngine.fromName(name);
    }

    public static void setSearchEngine(@NonNull Context c, @NonNull SearchEngine engine) {
        c.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .edit().putString(KEY_SEARCH_ENGINE, engine.name()).apply();
    }

    /**
     * Defaults differ per flag: JavaScript, autoplay, popup blocking and third-party cookie
     * blocking default to true, developer mode and focus mode to false. getRemoteSettings relies
     * on these same getters, so changing a default here changes the exported snapshot too.
     */
    public static boolean isJavascriptEnabled(@NonNull Context c) {
        return c.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getBoolean(KEY_JAVASCRIPT_ENABLED, true);
    }

    public static boolean isAutoplayMediaEnabled(@NonNull Context c) {
        return c.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getBoolean(KEY_AUTOPLAY_MEDIA, true);
    }

    public static boolean isBlockPopups(@NonNull Context c) {
        return c.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getBoolean(KEY_BLOCK_POPUPS, true);
    }

    public static boolean isDeveloperModeEnabled(@NonNull Context c) {
        return c.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getBoolean(KEY_DEVELOPER_MODE, false);
    }

    public static boolean isThirdPartyCookiesBlocked(@NonNull Context c) {
        return c.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getBoolean(KEY_THIRD_PARTY_COOKIES, true);
    }

    /**
     * Never returns null; an empty string means no homepage has been saved.
     */
    @NonNull
    public static String getHomepageUrl(@NonNull Context c) {
        String u = c.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getString(KEY_HOMEPAGE_URL, "");
        return u != null ? u : "";
    }

    public static boolean isFocusModeEnabled(@NonNull Context c) {
        return c.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getBoolean(KEY_FOCUS_MODE_ENABLED, false);
    }

    /**
     * Only the outer whitespace of the whole string is trimmed here; splitting, per-entry trimming
     * and lowercasing happen on read in getFocusModeBlocklist.
     */
    public static void setFocusModeBlocklist(@NonNull Context c, @NonNull String domainsCsv) {
        c.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .edit().putString(KEY_FOCUS_MODE_BLOCKLIST,
                        domainsCsv.trim()).apply();
    }

    public static void setHomepageUrl(@NonNull Context c, @NonNull String url) {
        c.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .edit().putString(KEY_HOMEPAGE_URL, url.trim()).apply();
    }

    /**
     * Scans AiProvider.entries for a constant whose name equals the stored text. A missing key
     * gives null, and equals(null) is false, so both the unset and the unknown case end at the
     * DEEPSEEK fallback without throwing.
     */
    public static AiProvider getAiProvider(@NonNull Context c) {
        String name = c.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getString(KEY_AI_PROVIDER, null);
        AiProvider p = null;
        Iterator iterator = AiProvider.entries.iterator();
        while (iterator.hasNext()) {
            AiProvider candidate = (AiProvider) iterator.next();
            if (candidate.name().equals(name)) {
                p = candidate;
                break;
            }
        }
        return p != null ? p : AiProvider.DEEPSEEK;
    }

    public static void setAiProvider(@NonNull Context c, @NonNull AiProvider provider) {
        c.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .edit().putString(KEY_AI_PROVIDER, provider.name()).apply();
    }

    /**
     * Density is stored as the text "compact" or "comfortable"; getRemoteSettings treats any
     * stored value other than "compact" as not compact.
     */
    public static void setUiDensityCompact(@NonNull Context c, boolean compact) {
        c.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .edit().putString(KEY_UI_DENSITY, compact ? "compact" : "comfortable").apply();
    }

    /**
     * Example: " Example.com, ,NEWS.org," splits into ["Example.com"," ","NEWS.org",""], becomes
     * ["example.com","","news.org",""] after trim and lowercase, and ends as
     * ["example.com","news.org"]. Duplicates are kept, and an empty or unset value returns an
     * empty list.
     */
    @NonNull
    public static List getFocusModeBlocklist(@NonNull Context c) {
        String csv = c.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getString(KEY_FOCUS_MODE_BLOCKLIST, "");
        if (csv == null) return Collections.emptyList();
        // The limit of -1 keeps trailing empty fields, which the filtering pass below removes
        // along with blank middle entries.
        List<String> parts = Arrays.asList(csv.split(",", -1));
        ArrayList<String> out = new ArrayList<>(parts.size());
        Iterator iterator = parts.iterator();
        while (iterator.hasNext()) {
            String part = (String) iterator.next();
            String domain = part.trim().toLowerCase(Locale.ROOT);
            out.add(domain);
        }

        // Second pass drops the empty strings left by blank entries so callers only ever see
        // non-empty, lowercased domains.
        ArrayList<String> filtered = new ArrayList<>();

        for (Object element : out) {
            String it = (String) element;
            if (it.length() > 0) {
                filtered.add(it);
            }
        }

        return filtered;
    }
    /**
     * Fields that RemoteSettings always carries are written unconditionally, while nullable fields
     * are written only when non-null, so a remote value that is absent leaves the local preference
     * as it was. Theme and AI provider names that match no enum constant are skipped instead of
     * aborting the rest of the import.
     */
    public static void applyRemoteSettings(@NonNull Context ctx, @NonNull RemoteSettings s) {
        setSearchEngine(ctx, SearchEngine.fromName(s.getSearch_engine()));
        setHomepageUrl(ctx, s.getHomepage_url());
        try {
            setTheme(ctx, ThemeMode.valueOf(s.getTheme()));
        } catch (Throwable ignored) {
        }

        // Data saver and history sync have no dedicated getters here; getRemoteSettings reads them
        // back directly, with false as default.
        StringHelper.putBoolean(ctx, PREFS, Context.MODE_PRIVATE, "data_saver", s.getData_saver());
        // Routed through the setter so a remote zoom outside 50..200 is clamped exactly like a
        // local one.
        setTextZoomPercent(ctx, s.getText_zoom_percent());
        StringHelper.putBoolean(ctx, PREFS, Context.MODE_PRIVATE, KEY_JAVASCRIPT_ENABLED, s.getJavascript_enabled());
        StringHelper.putBoolean(ctx, PREFS, Context.MODE_PRIVATE, KEY_AUTOPLAY_MEDIA, s.getAutoplay_media_enabled());
        StringHelper.putBoolean(ctx, PREFS, Context.MODE_PRIVATE, KEY_BLOCK_POPUPS, s.getBlock_popups());
        StringHelper.putBoolean(ctx, PREFS, Context.MODE_PRIVATE, KEY_HISTORY_SYNC, s.getHistory_sync_enabled());
        // Uses the same "adblock_prefs" file and key that getRemoteSettings reads, whose default
        // there is true.
        ctx.getSharedPreferences("adblock_prefs", Context.MODE_PRIVATE)
                .edit().putBoolean(KEY_AD_BLOCK, s.getAd_block_enabled()).apply();
        Boolean devMode = s.getDeveloper_mode_enabled();
        if (devMode != null) {
            StringHelper.putBoolean(ctx, PREFS, Context.MODE_PRIVATE, KEY_DEVELOPER_MODE, devMode);
        }
        Boolean blockCookies = s.getThird_party_cookies_blocked();
        if (blockCookies != null) {
            StringHelper.putBoolean(ctx, PREFS, Context.MODE_PRIVATE, KEY_THIRD_PARTY_COOKIES, blockCookies);
        }
        Boolean httpsOnly = s.getHttps_only_mode();
        if (httpsOnly != null) {
            StringHelper.putBoolean(ctx, PREFS, Context.MODE_PRIVATE, KEY_HTTPS_ONLY, httpsOnly);
        }
        Boolean dnt = s.getDo_not_track_enabled();
        if (dnt != null) {
            StringHelper.putBoolean(ctx, PREFS, Context.MODE_PRIVATE, KEY_DO_NOT_TRACK, dnt);
        }
        Boolean readingAuto = s.getReading_mode_auto_enabled();
        if (readingAuto != null) {
            StringHelper.putBoolean(ctx, PREFS, Context.MODE_PRIVATE, KEY_READING_MODE_AUTO, readingAuto);
        }
        Boolean focusMode = s.getFocus_mode_enabled();
        if (focusMode != null) {
            StringHelper.putBoolean(ctx, PREFS, Context.MODE_PRIVATE, KEY_FOCUS_MODE_ENABLED, focusMode);
        }
        String blocklist = s.getFocus_mode_blocklist();
        if (blocklist != null) {
            // Goes through setFocusModeBlocklist so the remote list is trimmed the same way as a
            // locally entered one.
            setFocusModeBlocklist(ctx, blocklist);
        }
        String aiProvider = s.getAi_provider();
        if (aiProvider != null) {
            try {
                setAiProvider(ctx, AiProvider.valueOf(aiProvider));
            } catch (Throwable ignored) {
                // Invalid enum name — keep local AI provider preference unchanged.
            }
        }
        Boolean uiCompact = s.getCompact_density();
        if (uiCompact != null) {
            setUiDensityCompact(ctx, uiCompact);
        }
    }

    /**
     * Builds a snapshot with the same defaults as the individual getters, so with nothing saved it
     * reports zoom 100, JavaScript and autoplay on, popups, third-party cookies and ads blocked,
     * the other flags off and comfortable density. The constructor takes its arguments by
     * position, so their order here must match its parameter list.
     */
    @NonNull
    public static RemoteSettings getRemoteSettings(@NonNull Context ctx) {
        SearchEngine engine = getSearchEngine(ctx);
        String homepageUrl = getHomepageUrl(ctx);
        ThemeMode themeMode = getTheme(ctx);
        boolean dataSaver = ctx.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("data_saver", false);
        int textZoomPercent = getTextZoomPercent(ctx);
        boolean javascriptEnabled = isJavascriptEnabled(ctx);
        boolean autoplayMediaEnabled = isAutoplayMediaEnabled(ctx);
        boolean blockPopups = isBlockPopups(ctx);
        boolean historySyncEnabled = ctx.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_HISTORY_SYNC, false);
        boolean adBlockEnabled = ctx.getSharedPreferences("adblock_prefs", Context.MODE_PRIVATE).getBoolean(KEY_AD_BLOCK, true);
        Boolean developerModeEnabled = isDeveloperModeEnabled(ctx);
        Boolean thirdPartyCookiesBlocked = isThirdPartyCookiesBlocked(ctx);
        Boolean httpsOnlyMode = ctx.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_HTTPS_ONLY, false);
        Boolean doNotTrackEnabled = ctx.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_DO_NOT_TRACK, false);
        Boolean readingModeAutoEnabled = ctx.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_READING_MODE_AUTO, false);
        Boolean focusModeEnabled = isFocusModeEnabled(ctx);
        String bl = ctx.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_FOCUS_MODE_BLOCKLIST, "");
        // Keeps the blocklist field non-null so the snapshot always carries a string, empty when
        // no list is saved.
        if (bl == null) bl = "";
        String aiProviderId = getAiProvider(ctx).name();
        // Objects.equals tolerates a null stored value, which then counts as not compact.
        Boolean compactDensity = java.util.Objects.equals(
                ctx.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_UI_DENSITY, "comfortable"),
                "compact");
        return new RemoteSettings(engine.name(), homepageUrl, themeMode.name(), dataSaver, textZoomPercent,
                javascriptEnabled, autoplayMediaEnabled, blockPopups, historySyncEnabled, adBlockEnabled,
                developerModeEnabled, thirdPartyCookiesBlocked, httpsOnlyMode, doNotTrackEnabled,
                readingModeAutoEnabled, focusModeEnabled, bl, aiProviderId, compactDensity);
    }
    /**
     * Derives the file extension from the base MIME type with parameters removed,
     * case-insensitively: "Video/WebM; codecs=vp9" becomes "video/webm" and gives "webm", and any
     * type not listed gives "mp4". On API 29 and later the file is created as a MediaStore
     * Downloads entry; on older versions it is written directly in the public Downloads folder.
     * The caller receives the open stream with a reference holding either the content URI or the
     * absolute path, plus the file name, and must close the stream itself.
     */
    public static kotlin.Pair<OutputStream, CaptureFileRef> openCaptureOutput(@NonNull Context context, @NonNull String mimeType) throws FileNotFoundException {
        String baseMimeType = mimeType.split(";", 2)[0].trim().toLowerCase(Locale.ROOT);
        String extension;
        switch (baseMimeType) {
            case "video/mp2t":
                extension = "ts";
                break;
            case "video/webm":
                extension = "webm";
                break;
            case "audio/mp4":
                extension = "m4a";
                break;
            case "audio/webm":
                extension = "webm";
                break;
            default:
                extension = "mp4";
                break;
        }
        // The millisecond timestamp is the only part of the name that varies between calls with
        // the same extension.
        String fileName = "scaler_capture_" + System.currentTimeMillis() + "." + extension;
        String relativePath = StringHelper.concat(Environment.DIRECTORY_DOWNLOADS, "/ScalerBrowser");
        if (Build.VERSION.SDK_INT >= 29) {
            ContentResolver contentResolver = context.getContentResolver();
            ContentValues values = new ContentValues();
            values.put("_display_name", fileName);
            // Parameters are stripped but the original letter case is kept, unlike the lowercased
            // copy used to choose the extension.
            values.put("mime_type", mimeType.split(";", 2)[0].trim());
            values.put("relative_path", relativePath);
            // The relative path puts the entry in a subfolder of Downloads; a null URI means the
            // row was not created, reported as an unchecked IllegalStateException rather than
            // FileNotFoundException.
            Uri uri = contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                throw new IllegalStateException("MediaStore refused to create the capture file");
            }
            // Mode "wa" opens the new entry for writing in append mode, matching the append flag
            // of the pre-29 path below.
            OutputStream stream = contentResolver.openOutputStream(uri, "wa");
            if (stream == null) {
                throw new IllegalStateException("Could not open output stream");
            }
            CaptureFileRef fileRef = new CaptureFileRef(uri.toString(), fileName);
            return new kotlin.Pair<>(stream, fileRef);
        }
        File downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File captureDir = new File(downloadsDir, "ScalerBrowser");
        // The result of mkdirs is not checked; if the folder cannot be created, the
        // FileOutputStream constructor below throws FileNotFoundException, which the method
        // declares.
        captureDir.mkdirs();
        File captureFile = new File(captureDir, fileName);
        // The second argument opens the file in append mode, so bytes already in a file of the
        // same name are kept rather than overwritten.
        FileOutputStream stream = new FileOutputStream(captureFile, true);
        CaptureFileRef fileRef = new CaptureFileRef(captureFile.getAbsolutePath(), fileName);
        return new kotlin.Pair<>(stream, fileRef);
    }
}
