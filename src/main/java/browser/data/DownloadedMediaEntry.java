/*
 * Immutable record of one downloaded media file, mirroring a downloaded_media row apart from
 * download_manager_id: media url, display name, local path, optional source page, media type,
 * optional size and duration, and download time. equals checks every field with null-aware
 * comparison, and hashCode folds the same fields in the same order.
 */
package browser.data;

import java.util.Objects;

public final class DownloadedMediaEntry {
    public final long id;
    public final String mediaUrl;
    public final String displayName;
    public final String localFilePath;
    /**
     * Page the media came from; may be null, as source_page_url allows.
     */
    public final String sourcePageUrl;
    public final String mediaType;
    /**
     * Boxed so that an unknown size can be null, as in file_size_bytes. equals compares the Long
     * values, not the references.
     */
    public final Long fileSizeBytes;
    /**
     * Playback length in milliseconds, or null when unknown.
     */
    public final Long durationMs;
    public final long downloadedAt;

    public DownloadedMediaEntry(
            long id,
            String mediaUrl,
            String displayName,
            String localFilePath,
            String sourcePageUrl,
            String mediaType,
            Long fileSizeBytes,
            Long durationMs,
            long downloadedAt
    ) {
        this.id = id;
        this.mediaUrl = mediaUrl;
        this.displayName = displayName;
        this.localFilePath = localFilePath;
        this.sourcePageUrl = sourcePageUrl;
        this.mediaType = mediaType;
        this.fileSizeBytes = fileSizeBytes;
        this.durationMs = durationMs;
        this.downloadedAt = downloadedAt;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DownloadedMediaEntry)) {
            return false;
        }
        DownloadedMediaEntry other = (DownloadedMediaEntry) o;
        if (id != other.id) {
            return false;
        }
        if (!Objects.equals(mediaUrl, other.mediaUrl)) {
            return false;
        }
        if (!Objects.equals(displayName, other.displayName)) {
            return false;
        }
        if (!Objects.equals(localFilePath, other.localFilePath)) {
            return false;
        }
        if (!Objects.equals(sourcePageUrl, other.sourcePageUrl)) {
            return false;
        }
        if (!Objects.equals(mediaType, other.mediaType)) {
            return false;
        }
        if (!Objects.equals(fileSizeBytes, other.fileSizeBytes)) {
            return false;
        }
        if (!Objects.equals(durationMs, other.durationMs)) {
            return false;
        }
        return downloadedAt == other.downloadedAt;
    }

    @Override
    public final int hashCode() {
        // Adds each field's hash and multiplies by 31. mediaUrl, displayName, localFilePath and
        // mediaType are dereferenced directly and must be non-null, like their NOT NULL columns. A
        // null sourcePageUrl, fileSizeBytes or durationMs adds 0.
        int result = Long.hashCode(id) * 31;
        result = (mediaUrl.hashCode() + result) * 31;
        result = (displayName.hashCode() + result) * 31;
        result = (localFilePath.hashCode() + result) * 31;
        result = (result + (sourcePageUrl == null ? 0 : sourcePageUrl.hashCode())) * 31;
        result = (mediaType.hashCode() + result) * 31;
        result = (result + (fileSizeBytes == null ? 0 : fileSizeBytes.hashCode())) * 31;
        result = (result + (durationMs != null ? durationMs.hashCode() : 0)) * 31;
        return Long.hashCode(downloadedAt) + result;
    }

    @Override
    public final String toString() {
        return "DownloadedMediaEntry(id=" + id + ", mediaUrl=" + mediaUrl + ", displayName=" + displayName
                + ", localFilePath=" + localFilePath + ", sourcePageUrl=" + sourcePageUrl + ", mediaType=" + mediaType
                + ", fileSizeBytes=" + fileSizeBytes + ", durationMs=" + durationMs + ", downloadedAt=" + downloadedAt
                + ")";
    }
}
