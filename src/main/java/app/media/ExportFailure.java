package app.media;

/**
 * Failed export result. The message is the only field, so failures with the same text are equal.
 */
public final class ExportFailure extends ExportResult {
    public final String message;

    public ExportFailure(String message) {
        super();
        e4.h.e(message, "message");
        this.message = message;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ExportFailure)) return false;
        return e4.h.a(this.message, ((ExportFailure) other).message);
    }

    @Override
    public final int hashCode() {
        return this.message.hashCode();
    }

    @Override
    public final String toString() {
        return A4.b_2.p(new StringBuilder("Failure(message="), this.message, ")");
    }
}
