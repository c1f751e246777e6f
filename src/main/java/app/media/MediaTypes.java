/*
 * Static helpers that classify URLs by file extension and scheme, plus fixed lists of extensions
 * and path fragments. Every helper first lowercases its input with Locale.ROOT, so matching
 * ignores case and does not depend on the device language.
 */
package app.media;

import java.util.List;
import java.util.Locale;

public abstract class MediaTypes {

    /**
     * Despite the name, this list also holds audio extensions such as .mp3, .flac and .opus.
     */
    public static final List<String> VIDEO_EXTENSIONS = java.util.Arrays.asList(".mp4", ".m4v", ".mov", ".webm", ".mkv", ".avi", ".flv", ".3gp", ".3g2", ".mp3", ".m4a", ".aac", ".wav", ".ogg", ".oga", ".flac", ".opus", ".wma");

    public static final List<String> PLAYLIST_EXTENSIONS = java.util.Arrays.asList(".m3u8", ".mpd");

    public static final List<String> STATIC_EXTENSIONS = java.util.Arrays.asList(".js", ".css", ".html", ".htm", ".json", ".xml", ".txt", ".map", ".png", ".jpg", ".jpeg", ".gif", ".svg", ".webp", ".ico", ".bmp", ".woff", ".woff2", ".ttf", ".otf", ".eot", ".wasm");

    public static final List<String> API_PATH_HINTS = java.util.Arrays.asList("/api/", "/graphql", "/analytics", "/telemetry", "/beacon");

    /**
     * Splits once, at the first # or ?, and keeps the part before it, already lowercased. For
     * example, Video.MP4?t=5#x becomes video.mp4.
     */
    public static String stripQueryAndFragment(String str) {
        String lowerCase = str.toLowerCase(Locale.ROOT);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
        return lowerCase.split("[#?]", 2)[0];
    }

    /**
     * The first matching suffix wins. Anything else falls back to application/octet-stream,
     * including .m4v, .avi and .opus. The query is not stripped here, so a.mp4?t=5 maps to
     * octet-stream unless the caller passes in the result of stripQueryAndFragment.
     */
    public static String mimeTypeFor(String str) {
        String lowerCase = str.toLowerCase(Locale.ROOT);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
        return lowerCase.endsWith(".mp4") ? "video/mp4" : lowerCase.endsWith(".webm") ? "video/webm" : lowerCase.endsWith(".mov") ? "video/quicktime" : lowerCase.endsWith(".mkv") ? "video/x-matroska" : lowerCase.endsWith(".m3u8") ? "application/vnd.apple.mpegurl" : lowerCase.endsWith(".mpd") ? "application/dash+xml" : lowerCase.endsWith(".mp3") ? "audio/mpeg" : lowerCase.endsWith(".m4a") ? "audio/mp4" : lowerCase.endsWith(".wav") ? "audio/wav" : lowerCase.endsWith(".ogg") ? "audio/ogg" : lowerCase.endsWith(".flac") ? "audio/flac" : "application/octet-stream";
    }

    public static boolean isHttpUrl(String url) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(url, "url");
        String lowerCase = url.toLowerCase(Locale.ROOT);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
        return lowerCase.startsWith("http://") || lowerCase.startsWith("https://");
    }
}
