/*
 * Reads the signed-in account from the account preferences file; LoginActivity writes api_token
 * and tier there, and signing out clears it.
 */
package data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in account: the API token and the account's tier, kept in the "account" preferences.
 */
public final class TokenStore {
    public final SharedPreferences prefs;

    public TokenStore(Context context) {
        this.prefs = context.getApplicationContext().getSharedPreferences("account", Context.MODE_PRIVATE);
    }

    /**
     * Returns null when signed out; SettingsActivity treats a non-null value as signed in.
     */
    public String getToken() {
        return prefs.getString("api_token", null);
    }

    /** The account's tier ("free", "pro"); "free" when nobody is signed in. */
    public String getTier() {
        return prefs.getString("tier", "free");
    }

    public String plan() {
        return getTier();
    }
}
