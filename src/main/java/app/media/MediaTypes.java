package app.media;

import java.util.List;
import java.util.Locale;

public abstract class MediaTypes {

    /**
     * Audio extensions are included, so membership here means playable media, not video only.
     */
    public static final List VIDEO_EXTENSIONS = S3.i.C0(new String[]{".mp4", ".m4v", ".mov", ".webm", ".mkv", ".avi", ".flv", ".3gp", ".3g2", ".mp3", ".m4a", ".aac", ".wav", ".ogg", ".oga", ".flac", ".opus", ".wma"});

    public static final List PLAYLIST_EXTENSIONS = S3.i.C0(new String[]{".m3u8", ".mpd"});

    public static final List STATIC_EXTENSIONS = S3.i.C0(new String[]{".js", ".css", ".html", ".htm", ".json", ".xml", ".txt", ".map", ".png", ".jpg", ".jpeg", ".gif", ".svg", ".webp", ".ico", ".bmp", ".woff", ".woff2", ".ttf", ".otf", ".eot", ".wasm"});

    public static final List API_PATH_HINTS = S3.i.C0(new String[]{"/api/", "/graphql", "/analytics", "/telemetry", "/beacon"});

    /**
     * The result is also lowercased, so compare it only against lowercase suffixes.
     */
    public static String stripQueryAndFragment(String str) {
        String lowerCase = str.toLowerCase(Locale.ROOT);
        e4.h.d(lowerCase, "toLowerCase(...)");
        return l4.e_2.O0(l4.e_2.O0(lowerCase, '#'), '?');
    }

    /**
     * Suffixes are tested in order on the lowercased input. Any extension not listed, including
     * some in VIDEO_EXTENSIONS such as .avi, falls back to application/octet-stream.
     */
    public static String mimeTypeFor(String str) {
        String lowerCase = str.toLowerCase(Locale.ROOT);
        e4.h.d(lowerCase, "toLowerCase(...)");
        return l4.e_2.z0(lowerCase, ".mp4") ? "video/mp4" : l4.e_2.z0(lowerCase, ".webm") ? "video/webm" : l4.e_2.z0(lowerCase, ".mov") ? "video/quicktime" : l4.e_2.z0(lowerCase, ".mkv") ? "video/x-matroska" : l4.e_2.z0(lowerCase, ".m3u8") ? "application/vnd.apple.mpegurl" : l4.e_2.z0(lowerCase, ".mpd") ? "application/dash+xml" : l4.e_2.z0(lowerCase, ".mp3") ? "audio/mpeg" : l4.e_2.z0(lowerCase, ".m4a") ? "audio/mp4" : l4.e_2.z0(lowerCase, ".wav") ? "audio/wav" : l4.e_2.z0(lowerCase, ".ogg") ? "audio/ogg" : l4.e_2.z0(lowerCase, ".flac") ? "audio/flac" : "application/octet-stream";
    }

    public static boolean isHttpUrl(String url) {
        e4.h.e(url, "url");
        String lowerCase = url.toLowerCase(Locale.ROOT);
        e4.h.d(lowerCase, "toLowerCase(...)");
        return l4.m_2.x0(lowerCase, "http://", false) || l4.m_2.x0(lowerCase, "https://", false);
    }
}
