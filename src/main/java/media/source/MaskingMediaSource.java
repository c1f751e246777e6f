/*
 * Wraps a child media source so that a timeline and a period can be handed out before the child
 * reports its own timeline. Until then, a placeholder or initial timeline stands in with DUMMY_ID
 * as its period uid, and a requested period waits in pendingPeriod while the child prepares. The
 * first non-empty child timeline fixes the start position, maps DUMMY_ID to the real period uid
 * and is published, and then the pending period is created. getMediaPeriodIdForChild maps the real
 * uid back.
 */
package media.source;

import allocation.Allocator;
import android.util.Pair;
import common.MediaItem;
import common.Timeline;
import common.TimelinePeriod;
import common.TimelineWindow;
import util.Assertions;

public final class MaskingMediaSource extends BaseMediaSource {
   /**
    * True only when the caller allows it and the child supports it. In that case, child
    * preparation waits for the first createPeriod instead of starting in prepareSourceInternal.
    */
   public final boolean lazyPrepare;
   public final TimelineWindow window = new TimelineWindow();
   public final TimelinePeriod period = new TimelinePeriod();
   public MaskingTimeline timeline;
   public MaskingMediaPeriod pendingPeriod;
   /**
    * timelineReady means the child has reported a timeline since the last reset. hasTimeline is
    * not cleared by resetState, so an earlier timeline keeps its uid mapping. preparing stops
    * prepareChildSource from being called twice.
    */
   public boolean timelineReady;
   public boolean hasTimeline;
   public boolean preparing;

   public MaskingMediaSource(SourceInfo source, boolean allowLazyPrepare) {
      super(source);
      this.lazyPrepare = allowLazyPrepare && source.supportsLazyPrepare();
      Timeline initialTimeline = source.getInitialTimeline();
      // An initial timeline is wrapped with no uid replacements. Otherwise, a placeholder built
      // from the media item uses SINGLE_WINDOW_UID and DUMMY_ID until the child reports.
      if (initialTimeline != null) {
         this.timeline = new MaskingTimeline(initialTimeline, null, null);
         this.hasTimeline = true;
      } else {
         MediaItem mediaItem = source.getMediaItem();
         this.timeline = new MaskingTimeline(new PlaceholderTimeline(mediaItem), TimelineWindow.SINGLE_WINDOW_UID, MaskingTimeline.DUMMY_ID);
      }
   }

   @Override
   public final void prepareSourceInternal() {
      if (!this.lazyPrepare) {
         this.preparing = true;
         this.prepareChildSource();
      }
   }

   @Override
   public final void releaseSourceInternal() {
   }

   @Override
   public final MaskingMediaPeriod createPeriod(EventPayload id, Allocator allocator, long startPositionUs) {
      MaskingMediaPeriod maskingPeriod = new MaskingMediaPeriod(id, allocator, startPositionUs);
      Assertions.checkState(maskingPeriod.mediaSource == null);
      maskingPeriod.mediaSource = this.mediaSource;
      if (this.timelineReady) {
         Object replacedPeriodUid = this.timeline.periodUid;
         Object periodUid = id.periodUid;
         // A request made with DUMMY_ID is redirected to the child's real period uid when the
         // timeline records one; other uids pass through unchanged.
         if (replacedPeriodUid != null && periodUid.equals(MaskingTimeline.DUMMY_ID)) {
            periodUid = this.timeline.periodUid;
         }

         maskingPeriod.createPeriod(id.copyWithPeriodUid(periodUid));
      } else {
         // The period is created once the child timeline is known.
         this.pendingPeriod = maskingPeriod;
         if (!this.preparing) {
            this.preparing = true;
            this.prepareChildSource();
         }
      }

      return maskingPeriod;
   }

   @Override
   public final void releasePeriod(MediaPeriod mediaPeriod) {
      MaskingMediaPeriod maskingPeriod = (MaskingMediaPeriod)mediaPeriod;
      if (maskingPeriod.mediaPeriod != null) {
         SourceInfo source = maskingPeriod.mediaSource;
         source.releasePeriod(maskingPeriod.mediaPeriod);
      }

      // Clearing pendingPeriod stops a later onChildTimelineChanged from creating a period that
      // was already released.
      if (mediaPeriod == this.pendingPeriod) {
         this.pendingPeriod = null;
      }

   }

   @Override
   public final void resetState() {
      // hasTimeline and the current timeline survive a reset, so a re-prepared source keeps the
      // uids it already exposed.
      this.timelineReady = false;
      this.preparing = false;
      super.resetState();
   }

   @Override
   public final void updateMediaItem(MediaItem mediaItem) {
      // Once a real timeline is known, only its media item is replaced and the uid mapping is
      // kept; before that, a new placeholder is built.
      if (this.hasTimeline) {
         MaskingTimeline previous = this.timeline;
         this.timeline = new MaskingTimeline(new TimelineWithUpdatedMediaItem(this.timeline.timeline, mediaItem), previous.windowUid, previous.periodUid);
      } else {
         this.timeline = new MaskingTimeline(new PlaceholderTimeline(mediaItem), TimelineWindow.SINGLE_WINDOW_UID, MaskingTimeline.DUMMY_ID);
      }

      this.mediaSource.updateMediaItem(mediaItem);
   }

   /**
    * Requires a pendingPeriod. Returns false when the pending period's uid is missing from the
    * current timeline; otherwise it stores a clamped position in preparePositionOverrideUs.
    */
   public final boolean updateStartPosition(long startPositionUs) {
      MaskingMediaPeriod pending = this.pendingPeriod;
      int periodIndex = this.timeline.getIndexOfPeriod(pending.id.periodUid);
      if (periodIndex == -1) {
         return false;
      } else {
         this.timeline.getPeriod(periodIndex, this.period, false);
         long durationUs = this.period.durationUs;
         long positionUs;
         // Keep the start position inside a known period duration.
         if (durationUs != -9223372036854775807L && startPositionUs >= durationUs) {
            // Example: a duration of 10,000,000 us and a requested 12,000,000 us give 9,999,999; a
            // zero duration gives 0 rather than -1.
            positionUs = Math.max(0L, durationUs - 1L);
         } else {
            positionUs = startPositionUs;
         }

         pending.preparePositionOverrideUs = positionUs;
         return true;
      }
   }

   @Override
   public final EventPayload getMediaPeriodIdForChild(EventPayload id) {
      Object periodUid = id.periodUid;
      Object replacedPeriodUid = this.timeline.periodUid;
      // A child id carrying the real period uid is reported outward as DUMMY_ID, the uid callers
      // saw before the timeline arrived. This reverses the mapping done in createPeriod.
      if (replacedPeriodUid != null && replacedPeriodUid.equals(periodUid)) {
         periodUid = MaskingTimeline.DUMMY_ID;
      }

      return id.copyWithPeriodUid(periodUid);
   }

   @Override
   public final void onChildTimelineChanged(Timeline newTimeline) {
      EventPayload idForMaskingPeriod;
      // Later updates only rewrap the timeline with the existing uid mapping and re-clamp the
      // pending position; no period is created here.
      if (this.timelineReady) {
         MaskingTimeline previous = this.timeline;
         this.timeline = new MaskingTimeline(newTimeline, previous.windowUid, previous.periodUid);
         MaskingMediaPeriod pending = this.pendingPeriod;
         if (pending != null) {
            this.updateStartPosition(pending.preparePositionOverrideUs);
         }

         idForMaskingPeriod = null;
      } else if (newTimeline.isEmpty()) {
         if (this.hasTimeline) {
            MaskingTimeline previous = this.timeline;
            this.timeline = new MaskingTimeline(newTimeline, previous.windowUid, previous.periodUid);
         } else {
            this.timeline = new MaskingTimeline(newTimeline, TimelineWindow.SINGLE_WINDOW_UID, MaskingTimeline.DUMMY_ID);
         }

         idForMaskingPeriod = null;
      } else {
         TimelineWindow window = this.window;
         newTimeline.getWindow(0, window);
         // The default position and uid are copied out because window is reused below for the old
         // timeline's window.
         long defaultPositionUs = window.defaultPositionUs;
         Object windowUid = window.uid;
         MaskingMediaPeriod pending = this.pendingPeriod;
         long startPositionUs;
         if (pending != null) {
            Timeline oldTimeline = this.timeline;
            Object pendingPeriodUid = pending.id.periodUid;
            TimelinePeriod period = this.period;
            oldTimeline.getPeriodByUid(pendingPeriodUid, period);
            // Position the pending request asked for, measured from the window start in the old
            // timeline.
            startPositionUs = period.positionInWindowUs + pending.preparePositionUs;
            this.timeline.getWindow(0, window, 0L);
            // An unchanged default position follows the new timeline's default.
            if (startPositionUs == window.defaultPositionUs) {
               startPositionUs = defaultPositionUs;
            }
         } else {
            startPositionUs = defaultPositionUs;
         }

         Pair position = newTimeline.getPeriodPosition(this.window, this.period, 0, startPositionUs);
         Object periodUid = position.first;
         long newStartPositionUs = (Long)position.second;
         // With an earlier timeline, the existing mapping is kept; otherwise DUMMY_ID now stands
         // for the period uid resolved just above.
         if (this.hasTimeline) {
            MaskingTimeline previous = this.timeline;
            this.timeline = new MaskingTimeline(newTimeline, previous.windowUid, previous.periodUid);
         } else {
            this.timeline = new MaskingTimeline(newTimeline, windowUid, periodUid);
         }

         MaskingMediaPeriod pendingAfterUpdate = this.pendingPeriod;
         // The period is created only if the pending uid exists in the new masked timeline, and
         // DUMMY_ID is swapped for the real uid first.
         if (pendingAfterUpdate != null && this.updateStartPosition(newStartPositionUs)) {
            EventPayload pendingId = pendingAfterUpdate.id;
            Object replacedPeriodUid = this.timeline.periodUid;
            Object pendingPeriodUid = pendingId.periodUid;
            if (replacedPeriodUid != null && pendingPeriodUid.equals(MaskingTimeline.DUMMY_ID)) {
               pendingPeriodUid = this.timeline.periodUid;
            }

            idForMaskingPeriod = pendingId.copyWithPeriodUid(pendingPeriodUid);
         } else {
            idForMaskingPeriod = null;
         }
      }

      this.hasTimeline = true;
      this.timelineReady = true;
      // The new timeline is published before the pending period is created, and timelineReady
      // sends later createPeriod calls straight to the child.
      this.refreshSourceInfo(this.timeline);
      if (idForMaskingPeriod != null) {
         MaskingMediaPeriod pending = this.pendingPeriod;
         pending.createPeriod(idForMaskingPeriod);
      }

   }
}
