/*
 * Static helpers only; the private constructor keeps the class from being instantiated.
 */
package util;

import android.content.Context;

/** Small string and preference helpers shared by the settings code. */
public final class StringHelper {
    private StringHelper() {
    }

    /**
     * Writes through the application context, and apply() saves in the background and returns at
     * once.
     */
    public static void putBoolean(Context context, String prefs, int mode, String key, boolean value) {
        context.getApplicationContext().getSharedPreferences(prefs, mode).edit().putBoolean(key, value).apply();
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    /**
     * The number goes between prefix and suffix: wrap(5, "(", ")") gives "(5)".
     */
    public static String wrap(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    public static String prefix(String prefix, int value) {
        return prefix + value;
    }
}
