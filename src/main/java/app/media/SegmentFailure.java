/*
 * A value type for a segment that could not be fetched, holding the segment's index and a message.
 * equals and hashCode both use the two fields, so two failures for the same index with different
 * messages are not equal.
 */
package app.media;

/**
 * Error result for one segment. The message is required; toString uses the short label "Failure".
 */
public final class SegmentFailure extends SegmentResult {
    public final int index;
    public final String message;

    public SegmentFailure(String message, int index) {
        super();
        // A null message is rejected with an exception before any field is set. This is why
        // hashCode can call message.hashCode() without a null check.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(message, "message");
        this.index = index;
        this.message = message;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SegmentFailure)) {
            return false;
        }
        SegmentFailure segmentFailure = (SegmentFailure) obj;
        return this.index == segmentFailure.index && kotlin.jvm.internal.Intrinsics.areEqual(this.message, segmentFailure.message);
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
