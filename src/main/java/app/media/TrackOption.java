/*
 * Value type pairing a display label with a media3 track group and a track index. label must be
 * non-null, while group may be null. A null group hashes to 0 and equals only another null.
 */
package app.media;

/** One selectable track option; group may be null. */
public final class TrackOption {
    public final String label;
    public final androidx.media3.common.Tracks.Group group;
    public final int trackIndex;

    public TrackOption(String label, androidx.media3.common.Tracks.Group group, int trackIndex) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(label, "label");
        this.label = label;
        this.group = group;
        this.trackIndex = trackIndex;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof TrackOption)) return false;
        TrackOption that = (TrackOption) other;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.label, that.label)) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.group, that.group)) return false;
        // Equality needs the same label, equal groups and the same index, so two options for one
        // track with different labels differ.
        return this.trackIndex == that.trackIndex;
    }

    @Override
    public final int hashCode() {
        int result = this.label.hashCode();
        result = result * 31 + (this.group == null ? 0 : this.group.hashCode());
        result = result * 31 + Integer.hashCode(this.trackIndex);
        return result;
    }

    @Override
    public final String toString() {
        // Prints Option(...) rather than the class name.
        return new StringBuilder("Option(label=").append(this.label)
                        .append(", group=").append(this.group)
                        .append(", trackIndex=")
                .append(this.trackIndex).append(")").toString();
    }
}
