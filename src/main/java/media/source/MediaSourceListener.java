/*
 * Adds releasePeriod to MediaSource, for taking back a MediaPeriod.
 */
package media.source;

public interface MediaSourceListener extends MediaSource {
   void releasePeriod(MediaPeriod mediaPeriod);
}
