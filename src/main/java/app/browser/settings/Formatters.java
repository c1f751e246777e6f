package app.browser.settings;

import java.util.Locale;

/**
 * Human-readable sizes for the media, download and account screens. An unknown value gives null.
 */
public final class Formatters {
    private Formatters() {
    }

    public static String formatSize(Long bytes) {
        if (bytes == null || bytes < 0) return null;
        if (bytes < 1024) return bytes + " B";
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = bytes;
        int unit = -1;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f %s", value, units[unit]);
    }
}
