/*
 * Immutable record of one closed tab, mirroring a closed_tabs row: url, optional title, snippet
 * text and archive file path, and the closing time. equals compares every field with null-aware
 * checks, and hashCode folds the same fields in the same order. The two therefore agree when
 * entries sit in sets or serve as map keys.
 */
package browser.data;

import java.util.Objects;

public final class ClosedTabEntry {
    public final long id;
    public final String url;
    public final String title;
    public final String snippetText;
    /**
     * Path of a stored archive of the page, or null when there is none; the archive_file_path
     * column allows null.
     */
    public final String archiveFilePath;
    public final long closedAt;

    public ClosedTabEntry(long id, String url, String title,
                          String snippetText, String archiveFilePath, long closedAt) {
        this.id = id;
        this.url = url;
        this.title = title;
        this.snippetText = snippetText;
        this.archiveFilePath = archiveFilePath;
        this.closedAt = closedAt;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ClosedTabEntry)) {
            return false;
        }
        ClosedTabEntry other = (ClosedTabEntry) o;
        if (id != other.id) {
            return false;
        }
        if (!Objects.equals(url, other.url)) {
            return false;
        }
        if (!Objects.equals(title, other.title)) {
            return false;
        }
        if (!Objects.equals(snippetText, other.snippetText)) {
            return false;
        }
        if (!Objects.equals(archiveFilePath, other.archiveFilePath)) {
            return false;
        }
        return closedAt == other.closedAt;
    }

    @Override
    public final int hashCode() {
        // Adds each field's hash and multiplies by 31. url must be non-null because its hashCode
        // is called directly, while a null title, snippet or archive path each add 0.
        int result = Long.hashCode(id) * 31;
        result = (url.hashCode() + result) * 31;
        result = (result + (title == null ? 0 : title.hashCode())) * 31;
        result = (result + (snippetText == null ? 0 : snippetText.hashCode())) * 31;
        result = (result + (archiveFilePath != null ? archiveFilePath.hashCode() : 0)) * 31;
        return Long.hashCode(closedAt) + result;
    }

    @Override
    public final String toString() {
        return new StringBuilder("ClosedTabEntry(id=").append(id).append(", url=").append(url).append(", title=")
                .append(title).append(", snippetText=").append(snippetText).append(", archiveFilePath=")
                .append(archiveFilePath).append(", closedAt=").append(closedAt).append(")").toString();
    }
}
