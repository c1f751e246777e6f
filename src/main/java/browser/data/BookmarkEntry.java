/*
 * Immutable value holding one bookmark row: id, url, optional title and creation time, as laid out
 * in the bookmarks table. equals compares all four fields, and hashCode combines the same fields,
 * so equal entries hash alike.
 */
package browser.data;

import java.util.Objects;

public final class BookmarkEntry {
    public final long id;
    public final String url;
    public final String title;
    public final long createdAt;

    public BookmarkEntry(long id, String url, String title, long createdAt) {
        this.id = id;
        this.url = url;
        this.title = title;
        this.createdAt = createdAt;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BookmarkEntry)) {
            return false;
        }
        BookmarkEntry other = (BookmarkEntry) o;
        if (id != other.id) {
            return false;
        }
        if (!Objects.equals(url, other.url)) {
            return false;
        }
        if (!Objects.equals(title, other.title)) {
            return false;
        }
        return createdAt == other.createdAt;
    }

    @Override
    public final int hashCode() {
        // Folds id, url, title and createdAt in order, multiplying by 31 after each. url is
        // dereferenced directly, so it must be non-null; a null title contributes 0.
        int result = Long.hashCode(id) * 31;
        result = (url.hashCode() + result) * 31;
        result = (result + (title == null ? 0 : title.hashCode())) * 31;
        return Long.hashCode(createdAt) + result;
    }

    @Override
    public final String toString() {
        return new StringBuilder("BookmarkEntry(id=").append(id).append(", url=").append(url).append(", title=")
                .append(title).append(", createdAt=").append(createdAt).append(")").toString();
    }
}
