/*
 * Shifts every SRT timestamp in a text by a signed millisecond offset and leaves all other text
 * untouched. shiftTimestamps finds HH:MM:SS,mmm matches with TIMESTAMP_PATTERN and rewrites each
 * one through SrtTimestampShifter, which clamps at zero and reformats.
 */
package app.media;

import kotlin.text.MatchResult;

import kotlin.text.Regex;

public abstract class SrtShifter {

    /**
     * Each field needs a fixed digit count, so 1:02:03,4 is not matched and passes through
     * unchanged.
     */
    public static final Regex TIMESTAMP_PATTERN = new Regex("(\\d{2}):(\\d{2}):(\\d{2}),(\\d{3})");

    public static String shiftTimestamps(long offsetMs, String srtContent) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(srtContent, "srtContent");
        // A zero offset returns the original string without scanning it.
        if (offsetMs == 0L) {
            return srtContent;
        }
        SrtTimestampShifter srtTimestampShifter = new SrtTimestampShifter(offsetMs);
        Regex pattern = TIMESTAMP_PATTERN;
        pattern.getClass();
        MatchResult match = pattern.find(srtContent, 0);
        if (match == null) {
            return srtContent.toString();
        }
        int length = srtContent.length();
        StringBuilder sb = new StringBuilder(length);
        int i = 0;
        // Copy the text between matches and replace each timestamp with its shifted form.
        do {
            kotlin.ranges.IntRange range = match.getRange();
            sb.append(srtContent, i, range.getFirst());
            sb.append((CharSequence) srtTimestampShifter.invoke(match));
            i = range.getLast() + 1;
            match = match.next();
            // i marks the end of the last copied match. Once it reaches the end of the text, no
            // further match can exist and nothing is left to copy.
            if (i >= length) {
                break;
            }
        } while (match != null);
        if (i < length) {
            sb.append(srtContent, i, length);
        }
        String string = sb.toString();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
        return string;
    }
}
