/*
 * Immutable developer log line: time, level, message and an optional source location. format turns
 * it into one readable line such as "[14:03:07] WARN: msg (app.js:12)", and equals and hashCode
 * cover every field.
 */
package browser.data;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public final class DevLogEntry {
    public final long timestampMs;
    public final DevLogLevel level;
    public final String message;
    public final String source;
    public final Integer line;

    public DevLogEntry(long timestampMs, DevLogLevel level,
                       String message, String source, Integer line) {
        this.timestampMs = timestampMs;
        this.level = level;
        this.message = message;
        this.source = source;
        this.line = line;
    }

    /**
     * Shorthand for network failures: level NETWORK_ERROR with no source or line, so format prints
     * only the time, the NETWORK label and the message.
     */
    public DevLogEntry(long timestampMs, String message) {
        this(timestampMs, DevLogLevel.NETWORK_ERROR, message, null, null);
    }

    public final String format() {
        // A fresh formatter per call avoids sharing a SimpleDateFormat, which is not thread-safe.
        // Hours use the 24-hour clock in the default time zone.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.US);
        String time = format.format(new Date(this.timestampMs));

        String label;
        switch (level) {
            case LOG:
                label = "LOG";
                break;
            case WARN:
                label = "WARN";
                break;
            case ERROR:
                label = "ERROR";
                break;
            case NETWORK_ERROR:
                label = "NETWORK";
                break;
            default:
                // The switch covers all four levels, so this throws only if a level is added
                // without a label here.
                throw new kotlin.NoWhenBranchMatchedException();
        }

        String source = this.source;
        String src = "";
        if (source != null) {
            String lineSuffix = (line != null) ? (":" + line) : "";
            src = " (" + source + lineSuffix + ")";
        }

        return "[" + time + "] " + label + ": " + message + src;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DevLogEntry)) {
            return false;
        }
        DevLogEntry other = (DevLogEntry) o;
        if (timestampMs != other.timestampMs) {
            return false;
        }
        if (level != other.level) {
            return false;
        }
        if (!Objects.equals(message, other.message)) {
            return false;
        }
        if (!Objects.equals(source, other.source)) {
            return false;
        }
        if (!Objects.equals(line, other.line)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int result = Long.hashCode(timestampMs) * 31;
        result = (level.hashCode() + result) * 31;
        // message is dereferenced directly, so hashCode expects it to be non-null; a null source
        // or line adds 0.
        result = (message.hashCode() + result) * 31;
        result = (result + (source == null ? 0 : source.hashCode())) * 31;
        return result + (line != null ? line.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "DevLogEntry(timestampMs=" + timestampMs + ", level=" + level + ", message=" + message + ", source="
                + source + ", line=" + line + ")";
    }
}
