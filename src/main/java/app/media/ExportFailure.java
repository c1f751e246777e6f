/*
 * Failure variant of ExportResult carrying a required non-null message. Two failures are equal
 * exactly when their messages are equal, and toString prints Failure(message=...).
 */
package app.media;

public final class ExportFailure extends ExportResult {
    /**
     * Never null after construction.
     */
    public final String message;

    public ExportFailure(String message) {
        super();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(message, "message");
        this.message = message;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ExportFailure)) return false;
        return kotlin.jvm.internal.Intrinsics.areEqual(this.message, ((ExportFailure) other).message);
    }

    @Override
    public final int hashCode() {
        return this.message.hashCode();
    }

    @Override
    public final String toString() {
        return new StringBuilder("Failure(message=").append(this.message).append(")").toString();
    }
}
