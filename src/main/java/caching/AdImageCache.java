/*
 * Keeps one process-wide LRU cache of bitmaps with an 8 MiB budget counted in bytes. For example,
 * one 1000×1000 ARGB_8888 bitmap costs 4,000,000 bytes, nearly half the budget.
 */
package caching;

import android.graphics.Bitmap;
import android.util.LruCache;

/** Decoded images by URL or path (ad images, video thumbnails), shared by the screens. */
public final class AdImageCache {
    public static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap bitmap) {
            return bitmap.getByteCount();
        }
    };

    private AdImageCache() {
    }
}
