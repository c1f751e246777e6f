package app.media;

/**
 * Error result for one segment. The message is required; toString uses the short label "Failure".
 */
public final class ParseFailure extends SegmentResult {
    public final int index;
    public final String message;

    public ParseFailure(String message, int index) {
        super();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(message, "message");
        this.index = index;
        this.message = message;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ParseFailure)) {
            return false;
        }
        ParseFailure parseFailure = (ParseFailure) obj;
        return this.index == parseFailure.index && kotlin.jvm.internal.Intrinsics.areEqual(this.message, parseFailure.message);
    }

    @Override
    public final int hashCode() {
        // The hash combines index * 31 with the hash of the message.
        return this.message.hashCode() + (Integer.hashCode(this.index) * 31);
    }

    @Override
    public final String toString() {
        return "Failure(index=" + this.index + ", message=" + this.message + ")";
    }
}
