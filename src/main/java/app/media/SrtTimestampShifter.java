/*
 * Converts one matched SRT timestamp to total milliseconds, adds the stored offset, and formats
 * the result back as HH:MM:SS,mmm.
 */
package app.media;

import kotlin.text.MatchResult;

import java.util.Arrays;

public final class SrtTimestampShifter extends kotlin.jvm.internal.Lambda<Object> implements kotlin.jvm.functions.Function1<Object, Object> {
    public final long offsetMs;

    public SrtTimestampShifter(long offsetMs) {
        super(1);
        this.offsetMs = offsetMs;
    }

    @Override
    public final Object invoke(Object obj) {
        MatchResult match = (MatchResult) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(match, "match");
        // Example with offset -3000: 00:01:02,500 is 62500 ms, shifted to 59500, and printed as
        // 00:00:59,500.
        long hours = Long.parseLong(match.getGroupValues().get(1));
        long minutes = Long.parseLong(match.getGroupValues().get(2));
        long totalMs = Long.parseLong(match.getGroupValues().get(3)) * 1000L
                + (minutes * 60000L + hours * 3600000L) + Long.parseLong(match.getGroupValues().get(4)) + this.offsetMs;
        // A shifted timestamp never goes below zero.
        if (totalMs < 0L) {
            totalMs = 0L;
        }
        kotlin.text.Regex pattern = SrtShifter.TIMESTAMP_PATTERN;
        // %02d sets only a minimum width, so totals of 100 hours or more print with three-digit
        // hours.
        return String.format("%02d:%02d:%02d,%03d", Arrays.copyOf(new Object[]{Long.valueOf(totalMs / 3600000L), Long.valueOf(totalMs % 3600000L / 60000L), Long.valueOf(totalMs % 60000L / 1000L), Long.valueOf(totalMs % 1000L)}, 4));
    }
}
