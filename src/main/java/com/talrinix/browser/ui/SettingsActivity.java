/*
 * Shows the browser settings, saves each change as soon as the user makes it, and pushes the
 * settings to the account whenever a token exists. onCreate builds SettingsViews, fills the views
 * through syncSettingsToViews and only then attaches listeners. Every listener goes through
 * changed, which does nothing while the listening flag is false. onResume redraws the account
 * section through showAccount, which starts the account loads, and onPause stores the text size.
 */
package com.talrinix.browser.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.LifecycleOwnerKt;

import com.talrinix.browser.R;
import com.talrinix.browser.ScalerBrowserApp;

import app.browser.core.LoadAccountStatusTaskKt;
import app.browser.core.LoadSettingsTaskKt;
import app.browser.core.SettingsSaver;
import app.browser.settings.BrowserSettings;
import app.media.PlayerDialogClickListener;
import app.media.SeekBarListener;
import app.ui.SettingsViews;
import browser.data.AiProvider;
import browser.data.SearchEngine;
import browser.data.ThemeMode;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import util.StringHelper;

/**
 * The settings screen: what BrowserSettings keeps in browser_settings and adblock_prefs, and the
 * account, whose settings are pulled on opening and pushed back on each change.
 */
public final class SettingsActivity extends AppCompatActivity {
    public static final int classInit = 0;
    /**
     * booleanSetting writes here by key, while syncSettingsToViews reads several of the same boxes
     * through BrowserSettings getters. Those keys must match what the getters read, or a change
     * will not show when the screen is reopened.
     */
    private static final String PREFS = "browser_settings";

    public SettingsViews binding;
    /** False while syncSettingsToViews sets the views, so that setting them saves nothing. */
    private boolean listening;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SettingsViews takes its views by position, so the arguments must follow its constructor
        // order exactly. A swap would bind a setting to the wrong control without any error.
        ScrollView root = (ScrollView) getLayoutInflater().inflate(R.layout.activity_settings, null, false);
        binding = new SettingsViews(root, root.findViewById(R.id.settings_title), root.findViewById(R.id.ai_deepseek),
                root.findViewById(R.id.ai_chatgpt), root.findViewById(R.id.javascript_check), root.findViewById(R.id.account_status),
                root.findViewById(R.id.autoplay_check), root.findViewById(R.id.sign_in_button), root.findViewById(R.id.account_caption),
                root.findViewById(R.id.popups_check), root.findViewById(R.id.delete_account_button),
                (LinearLayout) root.findViewById(R.id.account_container), root.findViewById(R.id.cookies_check),
                root.findViewById(R.id.https_only_check), root.findViewById(R.id.engine_google), root.findViewById(R.id.engine_duckduckgo),
                root.findViewById(R.id.engine_bing), root.findViewById(R.id.engine_brave), root.findViewById(R.id.homepage_input),
                root.findViewById(R.id.data_saver_check), root.findViewById(R.id.dnt_check), root.findViewById(R.id.focus_blocklist_input),
                root.findViewById(R.id.reading_mode_check), root.findViewById(R.id.focus_mode_check), root.findViewById(R.id.save_pages_button),
                root.findViewById(R.id.ad_block_check), root.findViewById(R.id.sync_status), root.findViewById(R.id.history_sync_check),
                root.findViewById(R.id.sync_button), root.findViewById(R.id.engine_group), root.findViewById(R.id.theme_label),
                root.findViewById(R.id.engine_label), root.findViewById(R.id.text_size_label), root.findViewById(R.id.text_size_seek),
                root.findViewById(R.id.theme_system), root.findViewById(R.id.theme_group), root.findViewById(R.id.theme_light),
                root.findViewById(R.id.theme_dark), root.findViewById(R.id.developer_mode_check), root.findViewById(R.id.settings_toolbar),
                root.findViewById(R.id.compact_check));
        setContentView(root);
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setTitle(R.string.settings);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        binding.toolbar.setNavigationOnClickListener(v -> finish());
        // The views are filled before any listener exists, so this first pass saves nothing even
        // without the flag. The flag matters when syncSettingsToViews, which is public, runs again
        // later.
        syncSettingsToViews();
        listenToViews();
    }

    private boolean signedIn() {
        // Only the token decides this; the tier is not consulted.
        return ((ScalerBrowserApp) getApplication()).getTokenStore().getToken() != null;
    }

    /** Shows the stored settings in the views. */
    public void syncSettingsToViews() {
        listening = false;
        SettingsViews b = binding;
        // The theme maps light to radioF, dark to radioG and anything else to radioE.
        ThemeMode theme = BrowserSettings.getTheme(this);
        (theme == ThemeMode.LIGHT ? b.radioF : theme == ThemeMode.DARK ? b.radioG : b.radioE).setChecked(true);
        // This order must match both SearchEngine's declaration order and the array in
        // listenToViews. For example, ordinal 2 checks radioC, and checking radioC writes
        // values()[2] back.
        RadioButton[] engines = {b.radioA, b.radioB, b.radioC, b.radioD};
        engines[BrowserSettings.getSearchEngine(this).ordinal()].setChecked(true);
        b.inputA.setText(BrowserSettings.getHomepageUrl(this));
        b.checkA.setChecked(BrowserSettings.isJavascriptEnabled(this));
        b.checkB.setChecked(BrowserSettings.isAutoplayMediaEnabled(this));
        b.checkC.setChecked(BrowserSettings.isBlockPopups(this));
        b.checkD.setChecked(BrowserSettings.isThirdPartyCookiesBlocked(this));
        // These three are read straight from the preferences with false as the default, under the
        // same keys booleanSetting writes.
        b.checkE.setChecked(prefs().getBoolean("https_only_mode", false));
        b.checkF.setChecked(prefs().getBoolean("data_saver", false));
        b.checkG.setChecked(prefs().getBoolean("do_not_track_enabled", false));
        // The blocklist is shown joined by a comma and a space; the raw edited text goes back
        // through setFocusModeBlocklist when it is saved.
        b.inputB.setText(String.join(", ", BrowserSettings.getFocusModeBlocklist(this)));
        b.checkH.setChecked(prefs().getBoolean("reading_mode_auto_enabled", false));
        b.checkI.setChecked(BrowserSettings.isFocusModeEnabled(this));
        // Ad blocking lives in its own adblock_prefs file under the key enabled, and it defaults
        // to on.
        b.checkJ.setChecked(getSharedPreferences("adblock_prefs", Context.MODE_PRIVATE).getBoolean("enabled", true));
        b.checkK.setChecked(prefs().getBoolean("history_sync_enabled", false));
        b.checkL.setChecked(BrowserSettings.isDeveloperModeEnabled(this));
        // The box is compact only when ui_density is exactly compact; a missing or other value
        // shows comfortable. The next line checks radioOff for CHATGPT and radioOn for any other
        // provider.
        b.checkM.setChecked("compact".equals(prefs().getString("ui_density", "comfortable")));
        (BrowserSettings.getAiProvider(this) == AiProvider.CHATGPT ? b.radioOff : b.radioOn).setChecked(true);
        // The seek bar starts at 50 percent, so progress is the zoom minus 50. A stored 120 gives
        // progress 70, and onPause adds the 50 back.
        b.seekBar.setProgress(BrowserSettings.getTextZoomPercent(this) - 50);
        b.label4.setText("Page text size: " + BrowserSettings.getTextZoomPercent(this) + "%");
        listening = true;
    }

    private android.content.SharedPreferences prefs() {
        return getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private void listenToViews() {
        SettingsViews b = binding;
        // The values 1, 2 and -1 are AppCompatDelegate's MODE_NIGHT_NO, MODE_NIGHT_YES and
        // MODE_NIGHT_FOLLOW_SYSTEM. Any id other than light or dark falls back to SYSTEM.
        b.groupB.setOnCheckedChangeListener((group, id) -> changed(() -> {
            ThemeMode theme = id == R.id.theme_light ? ThemeMode.LIGHT : id == R.id.theme_dark ? ThemeMode.DARK : ThemeMode.SYSTEM;
            BrowserSettings.setTheme(this, theme);
            AppCompatDelegate.setDefaultNightMode(theme == ThemeMode.LIGHT ? 1 : theme == ThemeMode.DARK ? 2 : -1);
        }));
        b.groupA.setOnCheckedChangeListener((group, id) -> changed(() -> {
            RadioButton[] engines = {b.radioA, b.radioB, b.radioC, b.radioD};
            // The checked id is mapped back to its index in the same radio order that
            // syncSettingsToViews uses. An id of -1 from a cleared group matches nothing, so no
            // engine is written, though the push still runs.
            for (int i = 0; i < engines.length; i++) {
                if (engines[i].getId() == id) BrowserSettings.setSearchEngine(this, SearchEngine.values()[i]);
            }
        }));
        booleanSetting(b.checkA, "javascript_enabled");
        booleanSetting(b.checkB, "autoplay_media_enabled");
        booleanSetting(b.checkC, "block_popups");
        booleanSetting(b.checkD, "third_party_cookies_blocked");
        booleanSetting(b.checkE, "https_only_mode");
        booleanSetting(b.checkF, "data_saver");
        booleanSetting(b.checkG, "do_not_track_enabled");
        booleanSetting(b.checkH, "reading_mode_auto_enabled");
        booleanSetting(b.checkI, "focus_mode_enabled");
        booleanSetting(b.checkK, "history_sync_enabled");
        booleanSetting(b.checkL, "developer_mode_enabled");
        // Ad blocking and density get their own writers instead of booleanSetting, because ad
        // blocking uses another file and density is set through BrowserSettings.
        b.checkJ.setOnCheckedChangeListener((v, on) -> changed(() ->
                getSharedPreferences("adblock_prefs", Context.MODE_PRIVATE).edit().putBoolean("enabled", on).apply()));
        b.checkM.setOnCheckedChangeListener((v, on) -> changed(() -> BrowserSettings.setUiDensityCompact(this, on)));
        // A radio button reports both being checked and being unchecked. Acting only on checked
        // saves and pushes once per switch, with radioOn meaning DEEPSEEK and radioOff meaning
        // CHATGPT.
        b.radioOn.setOnCheckedChangeListener((v, on) -> {
            if (on) changed(() -> BrowserSettings.setAiProvider(this, AiProvider.DEEPSEEK));
        });
        b.radioOff.setOnCheckedChangeListener((v, on) -> {
            if (on) changed(() -> BrowserSettings.setAiProvider(this, AiProvider.CHATGPT));
        });
        // The homepage and blocklist text are saved only on this click, not as the user types.
        b.buttonC.setOnClickListener(v -> changed(() -> {
            BrowserSettings.setHomepageUrl(this, b.inputA.getText().toString());
            BrowserSettings.setFocusModeBlocklist(this, b.inputB.getText().toString());
        }));
        // Seek bar moves are stored in onPause, which compares the new value against the stored
        // zoom.
        b.seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
        // Pushes the current settings without saving anything first; pushSettings itself does
        // nothing when signed out.
        b.buttonD.setOnClickListener(v -> pushSettings());
    }

    private void booleanSetting(CheckBox box, String key) {
        // The write runs first, so updateDebugSettings is called only after developer_mode_enabled
        // is stored.
        box.setOnCheckedChangeListener((v, on) -> changed(() -> {
            StringHelper.putBoolean(this, PREFS, Context.MODE_PRIVATE, key, on);
            if (key.equals("developer_mode_enabled")) ((ScalerBrowserApp) getApplication()).updateDebugSettings();
        }));
    }

    /** Saves one change the user made, then pushes the settings to the account. */
    private void changed(Runnable save) {
        // The flag is false during syncSettingsToViews, so setting views from stored values
        // neither saves nor pushes.
        if (!listening) return;
        save.run();
        // The push comes after the save, so the SettingsSaver it launches starts only once the
        // change is stored.
        pushSettings();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Adds back the 50 offset. Saving and pushing only when the percent has changed keeps a
        // plain pause from pushing.
        int percent = binding.seekBar.getProgress() + 50;
        if (percent != BrowserSettings.getTextZoomPercent(this)) {
            BrowserSettings.setTextZoomPercent(this, percent);
            pushSettings();
        }
    }

    private void pushSettings() {
        // When signed out, nothing is sent and the settings stay on the device.
        if (!signedIn()) return;
        // SettingsSaver runs on the IO dispatcher inside the lifecycle scope, so it is cancelled
        // when the activity is destroyed.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, new SettingsSaver(this, null));
    }

    /** Signed in: the plan and data use, and the account's settings pulled into the views. */
    private void showAccount() {
        SettingsViews b = binding;
        boolean signedIn = signedIn();
        b.buttonA.setText(signedIn ? "Sign out" : "Sign in");
        b.buttonB.setVisibility(signedIn ? View.VISIBLE : View.GONE);
        b.buttonD.setVisibility(signedIn ? View.VISIBLE : View.GONE);
        b.buttonA.setOnClickListener(v -> {
            // The state is checked again at click time, since it can change after showAccount ran.
            // Signing out clears the whole account file, so TokenStore then reports no token and a
            // tier of free, and the section is redrawn.
            if (signedIn()) {
                ((ScalerBrowserApp) getApplication()).getTokenStore().prefs.edit().clear().apply();
                showAccount();
            } else {
                startActivity(new Intent(this, LoginActivity.class));
            }
        });
        b.buttonB.setOnClickListener(v -> {
            EditText password = new EditText(this);
            password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            password.setHint("Password");
            new AlertDialog.Builder(this).setTitle("Delete your account?").setMessage("This can't be undone. Enter your password to confirm.")
                    .setView(password).setPositiveButton("Delete", new PlayerDialogClickListener(this, password, 2))
                    .setNegativeButton("Cancel", null).show();
        });
        if (!signedIn) {
            b.caption.setText("Not signed in");
            b.label.setText("");
            b.caption2.setText("Using settings saved on this device.");
            return;
        }
        b.caption.setText("Signed in");
        // Status and settings load in two independent coroutines on the lifecycle scope, with no
        // fixed order between them.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, cont) -> LoadAccountStatusTaskKt.loadAccountStatusTask(this, cont));
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, cont) -> LoadSettingsTaskKt.loadSettingsTask(this, cont));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from LoginActivity shows the new account state.
        if (binding != null) showAccount();
    }
}
