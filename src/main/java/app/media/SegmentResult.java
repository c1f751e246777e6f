package app.media;

/** One fetched stream segment: ByteSuccess or ParseFailure. */
public abstract class SegmentResult {
}
