/*
 * Immutable description of one media URL with its MIME type, a likely-protected flag, a source
 * hint and an optional label. The constructor rejects null for every field except label. equals,
 * hashCode and toString all use the five fields in declaration order, so two instances with
 * identical values are interchangeable as map keys or set members.
 */
package app.media;

public final class DetectedMedia {

    public final String url;

    public final String mimeType;

    public final boolean isLikelyProtected;

    public final String sourceHint;

    /**
     * This is the only nullable field. hashCode counts a null label as 0, and toString prints it
     * as null.
     */
    public final String label;

    /**
     * checkNotNullParameter throws NullPointerException naming the parameter when url, mimeType or
     * sourceHint is null, before any field is assigned.
     */
    public DetectedMedia(String url, String mimeType, boolean isLikelyProtected, String sourceHint, String label) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(url, "url");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mimeType, "mimeType");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sourceHint, "sourceHint");
        this.url = url;
        this.mimeType = mimeType;
        this.isLikelyProtected = isLikelyProtected;
        this.sourceHint = sourceHint;
        this.label = label;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DetectedMedia)) {
            return false;
        }
        DetectedMedia detectedMedia = (DetectedMedia) obj;
        return kotlin.jvm.internal.Intrinsics.areEqual(this.url, detectedMedia.url) && kotlin.jvm.internal.Intrinsics.areEqual(this.mimeType, detectedMedia.mimeType) && this.isLikelyProtected == detectedMedia.isLikelyProtected && kotlin.jvm.internal.Intrinsics.areEqual(this.sourceHint, detectedMedia.sourceHint) && kotlin.jvm.internal.Intrinsics.areEqual(this.label, detectedMedia.label);
    }

    /**
     * A standard chain with multiplier 31 over url, mimeType, the flag, sourceHint and label, in
     * that order. Boolean.hashCode gives 1231 for true and 1237 for false.
     */
    @Override
    public final int hashCode() {
        int partialHash = (this.sourceHint.hashCode() + (Boolean.hashCode(this.isLikelyProtected) + (this.mimeType.hashCode() + this.url.hashCode() * 31) * 31) * 31) * 31;
        String label = this.label;
        return partialHash + (label == null ? 0 : label.hashCode());
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("DetectedMedia(url=");
        sb.append(this.url);
        sb.append(", mimeType=");
        sb.append(this.mimeType);
        sb.append(", isLikelyProtected=");
        sb.append(this.isLikelyProtected);
        sb.append(", sourceHint=");
        sb.append(this.sourceHint);
        sb.append(", label=");
        return sb.append(this.label).append(")").toString();
    }
}
