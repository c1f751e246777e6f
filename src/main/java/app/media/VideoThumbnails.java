package app.media;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

/**
 * Video thumbnail extraction.
 */
public abstract class VideoThumbnails {
    /**
     * Grabs the closest sync frame at one second, scaled to fit within 512x512.
     */
    public static Bitmap extractThumbnail(MediaMetadataRetriever retriever) {
        // The time is in microseconds, and 2 selects the closest sync frame. This call needs API
        // 27.
        return retriever.getScaledFrameAtTime(1_000_000L, 2, 512, 512);
    }
}
