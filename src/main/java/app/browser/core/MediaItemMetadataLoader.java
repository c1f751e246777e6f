/*
 * Coroutine body that gathers display metadata for one downloaded media entry and writes it into
 * the media library activity's caches, keyed by the entry id. For videos it finds or extracts a
 * thumbnail and shares decoded frames through a cache keyed by file path. For entries with no
 * stored duration it reads one, and for every entry it builds a short format summary. Each step
 * opens and releases its own MediaMetadataRetriever, so a failure in one step does not affect the
 * others.
 */
package app.browser.core;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;

import com.talrinix.browser.ui.MediaLibraryActivity;

import java.util.ArrayList;
import java.util.Map;

import caching.AdImageCache;
import browser.data.DownloadedMediaEntry;
import app.media.LocalVideoInfo;
import app.media.VideoThumbnails;

public final class MediaItemMetadataLoader extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final MediaLibraryActivity activity;
    public final DownloadedMediaEntry item;

    public MediaItemMetadataLoader(DownloadedMediaEntry item, kotlin.coroutines.Continuation completion, MediaLibraryActivity activity) {
        super(2, completion);
        this.item = item;
        this.activity = activity;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // Returns a fresh instance that carries the same entry and activity but is bound to the
        // new continuation.
        return new MediaItemMetadataLoader(this.item, continuation, this.activity);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Starts the body at once, with Unit as the initial result.
        return ((MediaItemMetadataLoader) create((kotlinx.coroutines.CoroutineScope) p1, (kotlin.coroutines.Continuation) p2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure.
        kotlin.ResultKt.throwOnFailure(obj);
        DownloadedMediaEntry entry = this.item;
        // Only MIME types starting with "video/" get a thumbnail, and all other entries go
        // straight to the duration step.
        boolean isVideo = entry.mediaType.startsWith("video/");
        String formatDescription = null;
        long itemId = entry.id;
        String uri = entry.localFilePath;
        MediaLibraryActivity activity = this.activity;
        if (isVideo) {
            // The path-keyed cache is checked first, so a file already decoded is not opened
            // again.
            Bitmap bitmap = (Bitmap) AdImageCache.cache.get(uri);
            if (bitmap == null) {
                MediaMetadataRetriever thumbnailRetriever = new MediaMetadataRetriever();
                try {
                    if (uri.startsWith("content://") || uri.startsWith("file://")) {
                        thumbnailRetriever.setDataSource(activity, Uri.parse(uri));
                    } else {
                        thumbnailRetriever.setDataSource(uri);
                    }
                } catch (Throwable unused) {
                    try {
                        thumbnailRetriever.release();
                    } catch (Throwable ignored) {
                    }
                    thumbnailRetriever = null;
                }
                if (thumbnailRetriever != null) {
                    try {
                        if (Build.VERSION.SDK_INT >= 27) {
                            bitmap = VideoThumbnails.extractThumbnail(thumbnailRetriever);
                            if (bitmap == null) {
                                // Option 2 is OPTION_CLOSEST_SYNC and the time is in microseconds,
                                // so this asks for the sync frame nearest the one-second mark.
                                bitmap = thumbnailRetriever.getFrameAtTime(1000 * 1000, 2);
                            }
                        } else {
                            bitmap = thumbnailRetriever.getFrameAtTime(1000 * 1000, 2);
                        }
                        if (bitmap == null) {
                            // If nothing came back at one second, this tries the sync frame
                            // nearest time zero.
                            bitmap = thumbnailRetriever.getFrameAtTime(0, 2);
                        }
                    } catch (Throwable unused) {
                        bitmap = null;
                    }
                    try {
                        thumbnailRetriever.release();
                    } catch (Throwable ignored) {
                    }
                    if (bitmap != null) {
                        // Only successes are cached, so a file that failed is tried again on a
                        // later load.
                        AdImageCache.cache.put(uri, bitmap);
                    }
                }
            }
            if (bitmap != null) {
                activity.thumbnailCache.put(new Long(itemId), bitmap);
            }
        }
        if (entry.durationMs == null) {
            Map durations = activity.durationCache;
            Long key = new Long(itemId);
            MediaMetadataRetriever durationRetriever = new MediaMetadataRetriever();
            try {
                if (uri.startsWith("content://") || uri.startsWith("file://")) {
                    durationRetriever.setDataSource(activity, Uri.parse(uri));
                } else {
                    durationRetriever.setDataSource(uri);
                }
            } catch (Throwable unused) {
                try {
                    durationRetriever.release();
                } catch (Throwable ignored) {
                }
                durationRetriever = null;
            }
            Long duration = null;
            if (durationRetriever != null) {
                try {
                    // Key 9 is METADATA_KEY_DURATION, returned as decimal text. A missing or
                    // non-numeric value becomes null.
                    String durationText = durationRetriever.extractMetadata(9);
                    duration = durationText != null ? kotlin.text.StringsKt.toLongOrNull(durationText) : null;
                } catch (Throwable unused) {
                    duration = null;
                }
                try {
                    durationRetriever.release();
                } catch (Throwable ignored) {
                }
            }
            // The key is always written, so an unreadable duration is recorded as null rather than
            // left out.
            durations.put(key, duration);
        }
        // Format info is read for every entry, audio included.
        MediaMetadataRetriever formatRetriever = new MediaMetadataRetriever();
        try {
            if (uri.startsWith("content://") || uri.startsWith("file://")) {
                formatRetriever.setDataSource(activity, Uri.parse(uri));
            } else {
                formatRetriever.setDataSource(uri);
            }
        } catch (Throwable unused) {
            try {
                formatRetriever.release();
            } catch (Throwable ignored) {
            }
            formatRetriever = null;
        }
        LocalVideoInfo videoInfo = null;
        if (formatRetriever != null) {
            try {
                // Keys 18 and 19 are video width and height, 17 and 16 return "yes" when a video
                // or audio track exists, and 12 is the MIME type.
                String widthText = formatRetriever.extractMetadata(18);
                Integer width = widthText != null ? kotlin.text.StringsKt.toIntOrNull(widthText) : null;
                String heightText = formatRetriever.extractMetadata(19);
                Integer height = heightText != null ? kotlin.text.StringsKt.toIntOrNull(heightText) : null;
                boolean hasVideo = kotlin.jvm.internal.Intrinsics.areEqual(formatRetriever.extractMetadata(17), "yes");
                boolean hasAudio = kotlin.jvm.internal.Intrinsics.areEqual(formatRetriever.extractMetadata(16), "yes");
                String mimeType = formatRetriever.extractMetadata(12);
                videoInfo = new LocalVideoInfo(width, height, hasVideo, hasAudio, mimeType);
            } catch (Throwable unused) {
                // A throw partway through discards everything already read, so no half-filled
                // LocalVideoInfo is kept.
                videoInfo = null;
            }
            try {
                formatRetriever.release();
            } catch (Throwable ignored) {
            }
        }
        Map formats = activity.formatInfoCache;
        Long key = new Long(itemId);
        if (videoInfo != null) {
            // Builds a summary such as "1920×1080 • video/mp4".
            ArrayList parts = new ArrayList<>();
            Integer width = videoInfo.widthPx;
            if (width != null) {
                Integer height = videoInfo.heightPx;
                // Size is shown only when both dimensions are present and positive. For example, a
                // width of 0 drops the size part.
                if (height != null && width.intValue() > 0 && height.intValue() > 0) {
                    parts.add(width + "\u00d7" + height);
                }
            }
            String mimeType = videoInfo.mimeType;
            if (mimeType != null && !kotlin.text.StringsKt.isBlank(mimeType)) {
                parts.add(mimeType);
            }
            // For an audio file with no width, MIME "audio/mpeg", no video track and an audio
            // track, the parts are the MIME type and then "audio only", joined as "audio/mpeg •
            // audio only".
            if (!videoInfo.hasVideo && videoInfo.hasAudio) {
                parts.add("audio only");
            }
            // With no usable fields the text is "Unknown format". When the retriever failed,
            // videoInfo stays null and null is stored instead.
            formatDescription = parts.isEmpty() ? "Unknown format" : String.join(" \u2022 ", parts);
        }
        formats.put(key, formatDescription);
        return kotlin.Unit.INSTANCE;
    }
}
