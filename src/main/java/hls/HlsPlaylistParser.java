/*
 * Turns an HLS playlist into a ParsedHlsManifest. parsePlaylist fetches the URL with the shared
 * HTTP client, passes the body to parse, and turns any failure into a Kotlin Result failure. parse
 * walks the lines once, sorting each URI line into segments or variants and noting key tags.
 */
package hls;

import java.net.URI;
import java.util.ArrayList;

import app.media.ParsedHlsManifest;
import app.net.HttpClients;
import kotlin.ResultKt;
import okhttp3.Request;
import okhttp3.Response;

/** The app's HLS playlist parser. */
public final class HlsPlaylistParser {
    private HlsPlaylistParser() {
    }

    /**
     * Fetches and parses the playlist at [url]: a ParsedHlsManifest, or a Result failure when it
     * can't be fetched or isn't an M3U8 playlist.
     */
    public static Object parsePlaylist(String url) {
        try (Response response = HttpClients.client().newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) throw new IllegalStateException("HTTP " + response.code() + " for " + url);
            return parse(url, response.body().string());
        } catch (Exception e) {
            return ResultKt.createFailure(e);
        }
    }

    /**
     * Parses playlist [text] fetched from [url]. Segment and variant URIs are resolved against it;
     * a key other than METHOD=NONE marks the stream protected.
     */
    public static ParsedHlsManifest parse(String url, String text) {
        if (!text.trim().startsWith("#EXTM3U")) throw new IllegalArgumentException("Not an HLS playlist: " + url);
        URI base = URI.create(url);
        ArrayList<String> segments = new ArrayList<>();
        ArrayList<String> variants = new ArrayList<>();
        boolean isProtected = false;
        boolean nextIsVariant = false;
        // Splits on LF or CRLF; blank lines are skipped, and tag lines never add a URI.
        for (String raw : text.split("\\r?\\n")) {
            String line = raw.trim();
            if (line.isEmpty()) continue;
            if (line.startsWith("#")) {
                if (line.startsWith("#EXT-X-STREAM-INF")) nextIsVariant = true;
                // Only the exact text METHOD=NONE counts as unencrypted; a key tag without it
                // marks the stream protected.
                if ((line.startsWith("#EXT-X-KEY") || line.startsWith("#EXT-X-SESSION-KEY")) && !line.contains("METHOD=NONE")) isProtected = true;
                continue;
            }
            (nextIsVariant ? variants : segments).add(base.resolve(line).toString());
            // The variant flag covers only the next URI line. After #EXT-X-STREAM-INF, low.m3u8
            // becomes a variant, and later URIs are segments again.
            nextIsVariant = false;
        }
        // The second argument is true when any variant was found.
        return new ParsedHlsManifest(isProtected, !variants.isEmpty(), segments, variants);
    }
}
