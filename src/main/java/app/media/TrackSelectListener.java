/*
 * Dialog click handler that applies the user's choice from a list of TrackOption entries to an
 * ExoPlayer. The clicked position indexes the list. The player's current TrackSelectionParameters
 * are copied with buildUpon, so only the override and disabled state for the stored track type
 * change before being set back.
 */
package app.media;

import android.content.DialogInterface;

import com.talrinix.browser.media.EnhancedPlayerActivity;

import com.google.common.collect.ImmutableList;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.exoplayer.ExoPlayer;

import java.util.List;

public final class TrackSelectListener implements DialogInterface.OnClickListener {
    public final List tracks;
    public final ExoPlayer player;
    /**
     * Used as the track type in the override and disable calls.
     */
    public final int groupIndex;

    public TrackSelectListener(List tracks, ExoPlayer player, int groupIndex) {
        this.tracks = tracks;
        this.player = player;
        this.groupIndex = groupIndex;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int flags = EnhancedPlayerActivity.NO_FLAGS;
        List tracks = this.tracks;
        ExoPlayer player = this.player;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(player, "$exoPlayer");
        // which must be a valid index into tracks, or List.get throws.
        TrackOption trackOption = (TrackOption) tracks.get(which);
        TrackSelectionParameters parameters = player.getTrackSelectionParameters();
        parameters.getClass();
        TrackSelectionParameters.Builder builder = parameters.buildUpon();
        Tracks.Group group = trackOption.group;
        int groupIndex = this.groupIndex;
        // Without a group the track type is cleared, otherwise the chosen track is forced.
        if (group == null) {
            builder.clearOverridesOfType(groupIndex);
            // The type stays enabled for every groupIndex except 3.
            builder.setTrackTypeDisabled(groupIndex, groupIndex == 3);
        } else {
            builder.setTrackTypeDisabled(groupIndex, false);
            // setOverrideForType replaces any existing override for the same track type, so only
            // trackIndex within this group is selected.
            builder.setOverrideForType(new TrackSelectionOverride(trackOption.group.getMediaTrackGroup(), ImmutableList.of(trackOption.trackIndex)));
        }
        player.setTrackSelectionParameters(builder.build());
    }
}
