package app.browser.core;

import java.io.OutputStream;

/**
 * Per-source state for an MSE capture: the output stream plus a running count of bytes written,
 * starting at 0.
 */
public final class SourceWriter {
    public long bytesWritten;
    public final String fileName;
    public final String mimeType;
    public final OutputStream stream;
    public final String sourceId;

    public SourceWriter(OutputStream outputStream, String mimeType, String fileName, String str) {
        e4.h.e(outputStream, "outputStream");
        e4.h.e(fileName, "fileName");
        this.stream = outputStream;
        this.mimeType = mimeType;
        this.fileName = fileName;
        this.sourceId = str;
        this.bytesWritten = 0L;
    }
}
