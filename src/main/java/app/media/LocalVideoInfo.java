/*
 * Value record of a local video's pixel size, whether it has video and audio tracks, and its MIME
 * type. Width, height and MIME type may be null. equals and hashCode treat two nulls as equal, and
 * a null field hashes to 0.
 */
package app.media;

/** Size, track presence and MIME type of a local video. */
public final class LocalVideoInfo {
    /**
     * A boxed Integer so a size can be absent; compare these with equals, not ==.
     */
    public final Integer widthPx;
    public final Integer heightPx;
    public final boolean hasVideo;
    public final boolean hasAudio;
    public final String mimeType;

    public LocalVideoInfo(Integer widthPx, Integer heightPx, boolean hasVideo, boolean hasAudio, String mimeType) {
        this.widthPx = widthPx;
        this.heightPx = heightPx;
        this.hasVideo = hasVideo;
        this.hasAudio = hasAudio;
        this.mimeType = mimeType;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof LocalVideoInfo)) return false;
        LocalVideoInfo that = (LocalVideoInfo) other;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.widthPx, that.widthPx)) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.heightPx, that.heightPx)) return false;
        // The two flags are compared separately, so a video-only file and an audio-only file
        // differ even at the same size.
        if (this.hasVideo != that.hasVideo) return false;
        if (this.hasAudio != that.hasAudio) return false;
        return kotlin.jvm.internal.Intrinsics.areEqual(this.mimeType, that.mimeType);
    }

    @Override
    public final int hashCode() {
        int result = this.widthPx == null ? 0 : this.widthPx.hashCode();
        result = result * 31 + (this.heightPx == null ? 0 : this.heightPx.hashCode());
        result = result * 31 + Boolean.hashCode(this.hasVideo);
        result = result * 31 + Boolean.hashCode(this.hasAudio);
        result = result * 31 + (this.mimeType == null ? 0 : this.mimeType.hashCode());
        return result;
    }

    @Override
    public final String toString() {
        // Null fields print as "null".
        StringBuilder sb = new StringBuilder("LocalVideoInfo(widthPx=").append(this.widthPx)
                .append(", heightPx=").append(this.heightPx)
                .append(", hasVideo=").append(this.hasVideo)
                .append(", hasAudio=").append(this.hasAudio)
                .append(", mimeType=").append(this.mimeType)
                .append(")");
        return sb.toString();
    }
}
