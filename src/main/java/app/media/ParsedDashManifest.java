/*
 * Immutable holder for a protected flag, an optional init segment URL, a list of explicit segment
 * URLs, and an optional template pattern with its start number. equals tolerates null in any
 * field, but hashCode calls hashCode on the list directly, so only the two string fields may be
 * null. Value equality covers all five fields, so two holders built from the same data compare
 * equal.
 */
package app.media;

import java.util.List;

public final class ParsedDashManifest {
    public final boolean isProtected;
    public final String initSegmentUrl;
    /**
     * Raw List whose equality depends on the same elements in the same order. hashCode
     * dereferences it, so it must not be null.
     */
    public final List explicitSegmentUrls;
    public final String templatePattern;
    /**
     * Kept even when templatePattern is null, and it still takes part in equals and hashCode.
     */
    public final int templateStartNumber;

    public ParsedDashManifest(boolean isProtected, String initSegmentUrl, List explicitSegmentUrls, String templatePattern, int templateStartNumber) {
        this.isProtected = isProtected;
        this.initSegmentUrl = initSegmentUrl;
        this.explicitSegmentUrls = explicitSegmentUrls;
        this.templatePattern = templatePattern;
        this.templateStartNumber = templateStartNumber;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ParsedDashManifest)) {
            return false;
        }
        ParsedDashManifest parsedDashManifest = (ParsedDashManifest) obj;
        if (this.isProtected != parsedDashManifest.isProtected) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.initSegmentUrl, parsedDashManifest.initSegmentUrl)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.explicitSegmentUrls, parsedDashManifest.explicitSegmentUrls)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.templatePattern, parsedDashManifest.templatePattern)) {
            return false;
        }
        return this.templateStartNumber == parsedDashManifest.templateStartNumber;
    }

    /**
     * Folds the fields in declaration order with multiplier 31. Take false, a null init URL, an
     * empty list, a null template and start number 1: 1237*31 = 38347; then 38347*31 + 1 =
     * 1188758; times 31 is 36851498; and 36851498*31 + 1 = 1142396439.
     */
    @Override
    public final int hashCode() {
        int hashCode = Boolean.hashCode(this.isProtected) * 31;
        String initSegmentUrl = this.initSegmentUrl;
        int partialHash = (this.explicitSegmentUrls.hashCode() + (hashCode + (initSegmentUrl == null ? 0 : initSegmentUrl.hashCode())) * 31) * 31;
        String templatePattern = this.templatePattern;
        return Integer.hashCode(this.templateStartNumber) + ((partialHash + (templatePattern != null ? templatePattern.hashCode() : 0)) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ParsedDashManifest(isProtected=");
        sb.append(this.isProtected);
        sb.append(", initSegmentUrl=");
        sb.append(this.initSegmentUrl);
        sb.append(", explicitSegmentUrls=");
        sb.append(this.explicitSegmentUrls);
        sb.append(", templatePattern=");
        sb.append(this.templatePattern);
        sb.append(", templateStartNumber=");
        return sb.append(this.templateStartNumber).append(")").toString();
    }
}
