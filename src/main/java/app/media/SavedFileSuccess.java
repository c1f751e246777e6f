/*
 * Value type for a finished save: location, file name and total byte count, all used in equality,
 * hashing and toString. Only fileName is checked for null at construction.
 */
package app.media;

/** Just the facts about where the file landed. */
public final class SavedFileSuccess {
    public final String savedTo;
    public final String fileName;
    /**
     * A long, so sizes past 2 GiB fit without overflow.
     */
    public final long totalBytes;

    public SavedFileSuccess(String savedTo, String fileName, long totalBytes) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fileName, "fileName");
        this.savedTo = savedTo;
        this.fileName = fileName;
        this.totalBytes = totalBytes;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SavedFileSuccess)) return false;
        SavedFileSuccess that = (SavedFileSuccess) other;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.savedTo, that.savedTo)) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.fileName, that.fileName)) return false;
        return this.totalBytes == that.totalBytes;
    }

    @Override
    public final int hashCode() {
        int result = this.savedTo.hashCode();
        result = result * 31 + this.fileName.hashCode();
        // Long.hashCode folds the high and low 32 bits together, so large sizes still spread
        // across hash values.
        result = result * 31 + Long.hashCode(this.totalBytes);
        return result;
    }

    @Override
    public final String toString() {
        return new StringBuilder("Success(savedTo=").append(this.savedTo)
                        .append(", fileName=").append(this.fileName)
                        .append(", totalBytes=")
                        .append(this.totalBytes).append(")").toString();
    }
}
