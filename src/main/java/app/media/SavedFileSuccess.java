package app.media;

/** Just the facts about where the file landed. */
public final class SavedFileSuccess {
    public final String savedTo;
    public final String fileName;
    public final long totalBytes;

    /**
     * savedTo is not checked here, but hashCode dereferences it, so it must not be null.
     */
    public SavedFileSuccess(String savedTo, String fileName, long totalBytes) {
        e4.h.e(fileName, "fileName");
        this.savedTo = savedTo;
        this.fileName = fileName;
        this.totalBytes = totalBytes;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SavedFileSuccess)) return false;
        SavedFileSuccess that = (SavedFileSuccess) other;
        if (!e4.h.a(this.savedTo, that.savedTo)) return false;
        if (!e4.h.a(this.fileName, that.fileName)) return false;
        return this.totalBytes == that.totalBytes;
    }

    /**
     * Uses the same three fields as equals, so equal results hash alike.
     */
    @Override
    public final int hashCode() {
        int result = this.savedTo.hashCode();
        result = result * 31 + this.fileName.hashCode();
        result = result * 31 + Long.hashCode(this.totalBytes);
        return result;
    }

    @Override
    public final String toString() {
        return A4.b_2.o(
                new StringBuilder("Success(savedTo=").append(this.savedTo)
                        .append(", fileName=").append(this.fileName)
                        .append(", totalBytes="),
                this.totalBytes, ")");
    }
}
