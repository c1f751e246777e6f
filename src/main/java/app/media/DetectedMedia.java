package app.media;

/**
 * A detected media entry. url, mimeType and sourceHint are required non-null, while label may be
 * null.
 */
public final class DetectedMedia {

    public final String url;

    public final String mimeType;

    public final boolean isLikelyProtected;

    public final String sourceHint;

    public final String label;

    public DetectedMedia(String url, String mimeType, boolean isLikelyProtected, String sourceHint, String label) {
        e4.h.e(url, "url");
        e4.h.e(mimeType, "mimeType");
        e4.h.e(sourceHint, "sourceHint");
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
        return e4.h.a(this.url, detectedMedia.url) && e4.h.a(this.mimeType, detectedMedia.mimeType) && this.isLikelyProtected == detectedMedia.isLikelyProtected && e4.h.a(this.sourceHint, detectedMedia.sourceHint) && e4.h.a(this.label, detectedMedia.label);
    }

    @Override
    public final int hashCode() {
        int partialHash = A4.b_2.f(this.sourceHint, (Boolean.hashCode(this.isLikelyProtected) + A4.b_2.f(this.mimeType, this.url.hashCode() * 31, 31)) * 31, 31);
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
        return A4.b_2.p(sb, this.label, ")");
    }
}
