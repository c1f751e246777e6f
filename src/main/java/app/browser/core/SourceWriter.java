/*
 * Holds the open output stream and file details for one media-source capture, plus a running count
 * of bytes written that MseTaskRunnable increases after each chunk.
 */
package app.browser.core;

import java.io.OutputStream;

public final class SourceWriter {
    public long bytesWritten;
    public final String fileName;
    public final String location;
    public final OutputStream stream;
    public final String sourceId;

    /**
     * The stream and file name must be non-null, but location may be null. The fourth value, kept
     * as sourceId, is given the MIME type when MseTaskRunnable opens a capture.
     */
    public SourceWriter(OutputStream outputStream, String location, String fileName, String str) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(outputStream, "outputStream");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fileName, "fileName");
        this.stream = outputStream;
        this.location = location;
        this.fileName = fileName;
        this.sourceId = str;
        this.bytesWritten = 0L;
    }
}
