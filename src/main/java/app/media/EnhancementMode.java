/*
 * Each constant pairs a menu label with a maximum width and height in pixels. The constants run
 * from AUTO, whose Integer.MAX_VALUE bounds never bind, down to 360p. ENTRIES exposes values() in
 * that same order as a list callers cannot modify.
 */
package app.media;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The player's video resolution ceilings; AUTO sets none. */
public enum EnhancementMode {
    AUTO("Auto (no cap)", Integer.MAX_VALUE, Integer.MAX_VALUE),
    P1080("1080p", 1920, 1080),
    P720("720p", 1280, 720),
    P480("480p", 854, 480),
    P360("360p", 640, 360);

    public static final List<EnhancementMode> ENTRIES = Collections.unmodifiableList(Arrays.asList(values()));

    public final String label;
    public final int maxWidth;
    public final int maxHeight;

    EnhancementMode(String label, int maxWidth, int maxHeight) {
        this.label = label;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }
}
