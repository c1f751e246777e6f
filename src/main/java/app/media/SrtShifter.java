package app.media;

import l4.c_2;

import java.util.regex.Matcher;

/**
 * Shifts every SRT timestamp in a text by a signed offset in milliseconds.
 */
public abstract class SrtShifter {

    /**
     * Only exact hh:mm:ss,mmm forms match. A single-digit hour or a dot before the milliseconds is
     * left untouched.
     */
    public static final e4.l_2 TIMESTAMP_PATTERN = new e4.l_2("(\\d{2}):(\\d{2}):(\\d{2}),(\\d{3})");

    public static String shiftTimestamps(long offsetMs, String srtContent) {
        e4.h.e(srtContent, "srtContent");
        // A zero offset, or text with no timestamp, returns the input unchanged.
        if (offsetMs == 0L) {
            return srtContent;
        }
        SrtTimestampShifter srtTimestampShifter = new SrtTimestampShifter(offsetMs);
        e4.l_2 pattern = TIMESTAMP_PATTERN;
        pattern.getClass();
        c_2 match = pattern.a(srtContent);
        if (match == null) {
            return srtContent.toString();
        }
        int length = srtContent.length();
        StringBuilder sb = new StringBuilder(length);
        int i = 0;
        // Copy the text between matches and replace each timestamp with its shifted form.
        do {
            Matcher matcher = match.a;
            sb.append(srtContent, i, j2.a_2.u0(matcher.start(), matcher.end()).m);
            sb.append((CharSequence) srtTimestampShifter.b(match));
            // Advance i past the end of the current match.
            i = j2.a_2.u0(matcher.start(), matcher.end()).n + 1;
            match = match.b();
            if (i >= length) {
                break;
            }
        } while (match != null);
        // Copy whatever text follows the last replaced timestamp.
        if (i < length) {
            sb.append(srtContent, i, length);
        }
        String string = sb.toString();
        e4.h.d(string, "toString(...)");
        return string;
    }
}
