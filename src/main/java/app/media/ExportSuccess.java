/*
 * Success variant of ExportResult recording where an export was saved, its file name and its
 * segment count. All three take part in equality, hashing and toString.
 */
package app.media;

public final class ExportSuccess extends ExportResult {
    public final String savedTo;
    public final String fileName;
    public final int segmentCount;

    /**
     * Arguments come in the order count, location, name, which differs from the field order, so
     * callers must not swap the two strings; both must be non-null.
     */
    public ExportSuccess(int segmentCount, String savedTo, String fileName) {
        super();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(savedTo, "savedTo");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fileName, "fileName");
        this.savedTo = savedTo;
        this.fileName = fileName;
        this.segmentCount = segmentCount;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ExportSuccess)) return false;
        ExportSuccess that = (ExportSuccess) other;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.savedTo, that.savedTo)) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.fileName, that.fileName)) return false;
        return this.segmentCount == that.segmentCount;
    }

    @Override
    public final int hashCode() {
        int result = this.savedTo.hashCode();
        result = result * 31 + this.fileName.hashCode();
        // The count is combined last, after the two strings, in the same order that equals checks
        // them.
        result = result * 31 + Integer.hashCode(this.segmentCount);
        return result;
    }

    @Override
    public final String toString() {
        return new StringBuilder("Success(savedTo=").append(this.savedTo)
                        .append(", fileName=").append(this.fileName)
                        .append(", segmentCount=")
                        .append(this.segmentCount).append(")").toString();
    }
}
