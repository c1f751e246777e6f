/*
 * Holds a save location and a file name as a value type. fileName must be non-null. Equality and
 * hashing combine both fields, so two refs match only when both strings match.
 */
package app.media;

/** Where a captured stream was saved. */
public final class CaptureFileRef {
    public final String savedTo;
    public final String fileName;

    public CaptureFileRef(String savedTo, String fileName) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fileName, "fileName");
        this.savedTo = savedTo;
        this.fileName = fileName;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof CaptureFileRef)) return false;
        CaptureFileRef that = (CaptureFileRef) other;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.savedTo, that.savedTo)) return false;
        return kotlin.jvm.internal.Intrinsics.areEqual(this.fileName, that.fileName);
    }

    @Override
    public final int hashCode() {
        int result = this.savedTo.hashCode();
        return result * 31 + this.fileName.hashCode();
    }

    @Override
    public final String toString() {
        // The output starts with MseCaptureFileRef rather than the class name, which matters when
        // searching logs.
        return "MseCaptureFileRef(savedTo=" + this.savedTo + ", fileName=" + this.fileName + ")";
    }
}
