/*
 * Converts nullable byte counts, millisecond durations and epoch timestamps into display strings
 * through three independent static methods that share no state. Each returns null for null or
 * negative input, and formatTimestamp also for zero. Sizes and durations always use Locale.US, so
 * their digits and decimal point ignore the device locale. Timestamps follow the default locale
 * and time zone.
 */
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
        // bytes is at least 1024 here, so the loop runs at least once and unit ends at 0 or
        // higher. For example, 1536 gives 1.5 KB, and values beyond the TB step stay in TB.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f %s", value, units[unit]);
    }

    /** "m:ss", or "h:mm:ss" from an hour up; null when unknown. */
    public static String formatDuration(Long millis) {
        if (millis == null || millis < 0) return null;
        long seconds = millis / 1000;
        long hours = seconds / 3600;
        // For example, 3,725,000 ms is 3725 s and gives 1:02:05, while 65,000 ms gives 1:05.
        // Leftover milliseconds are dropped, not rounded.
        return hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60)
                : String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    /** The date and time of [millis] in the device's short style; null when unknown. */
    public static String formatTimestamp(Long millis) {
        if (millis == null || millis <= 0) return null;
        return java.text.DateFormat.getDateTimeInstance(java.text.DateFormat.SHORT, java.text.DateFormat.SHORT).format(new java.util.Date(millis));
    }
}
