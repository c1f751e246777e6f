/*
 * Immutable holder for two flags and two URL lists describing an HLS playlist. Both lists must be
 * non-null, because equals and hashCode call their methods directly. Equality is by value across
 * all four fields, and list order is significant.
 */
package app.media;

import java.util.ArrayList;

public final class ParsedHlsManifest {
    public final boolean isProtected;
    /**
     * Stored independently of the lists. Nothing here requires variantUrls to be empty when this
     * flag is false, or segmentUrls to be empty when it is true.
     */
    public final boolean isMasterPlaylist;
    public final ArrayList segmentUrls;
    public final ArrayList variantUrls;

    public ParsedHlsManifest(boolean isProtected, boolean isMasterPlaylist, ArrayList segmentUrls, ArrayList variantUrls) {
        this.isProtected = isProtected;
        this.isMasterPlaylist = isMasterPlaylist;
        this.segmentUrls = segmentUrls;
        this.variantUrls = variantUrls;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ParsedHlsManifest)) {
            return false;
        }
        ParsedHlsManifest parsedHlsManifest = (ParsedHlsManifest) obj;
        return this.isProtected == parsedHlsManifest.isProtected && this.isMasterPlaylist == parsedHlsManifest.isMasterPlaylist && this.segmentUrls.equals(parsedHlsManifest.segmentUrls) && this.variantUrls.equals(parsedHlsManifest.variantUrls);
    }

    @Override
    public final int hashCode() {
        return this.variantUrls.hashCode() + ((this.segmentUrls.hashCode() + ((Boolean.hashCode(this.isMasterPlaylist) + (Boolean.hashCode(this.isProtected) * 31)) * 31)) * 31);
    }

    /**
     * Prints both lists through ArrayList.toString, so long playlists give long output.
     */
    @Override
    public final String toString() {
        return "ParsedHlsManifest(isProtected=" + this.isProtected + ", isMasterPlaylist=" + this.isMasterPlaylist + ", segmentUrls=" + this.segmentUrls + ", variantUrls=" + this.variantUrls + ")";
    }
}
