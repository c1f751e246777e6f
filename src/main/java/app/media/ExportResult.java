package app.media;

/** How a stream export ended: ExportSuccess or ExportFailure. */
public abstract class ExportResult {
}
