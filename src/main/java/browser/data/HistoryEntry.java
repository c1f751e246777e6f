/*
 * Immutable value for one history visit: id, url, optional title and visit time, as in the history
 * table, where the same url may appear in many rows. equals compares all four fields and hashCode
 * combines the same ones, so two visits to one url at different times stay distinct.
 */
package browser.data;

import java.util.Objects;

public final class HistoryEntry {
    public final long id;
    public final String url;
    public final String title;
    public final long visitedAt;

    public HistoryEntry(long id, String url, String title, long visitedAt) {
        this.id = id;
        this.url = url;
        this.title = title;
        this.visitedAt = visitedAt;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof HistoryEntry)) {
            return false;
        }
        HistoryEntry other = (HistoryEntry) o;
        if (id != other.id) {
            return false;
        }
        if (!Objects.equals(url, other.url)) {
            return false;
        }
        if (!Objects.equals(title, other.title)) {
            return false;
        }
        return visitedAt == other.visitedAt;
    }

    @Override
    public final int hashCode() {
        // Folds fields in order with a 31 multiplier. url must be non-null because its hashCode is
        // called directly, while a null title adds 0.
        int result = Long.hashCode(id) * 31;
        result = (url.hashCode() + result) * 31;
        result = (result + (title == null ? 0 : title.hashCode())) * 31;
        return Long.hashCode(visitedAt) + result;
    }

    @Override
    public final String toString() {
        return new StringBuilder("HistoryEntry(id=").append(id).append(", url=").append(url).append(", title=")
                .append(title).append(", visitedAt=").append(visitedAt).append(")").toString();
    }
}
