package app.media;

/** One fetched stream segment: ByteSuccess or SegmentFailure. */
public abstract class SegmentResult {
}
