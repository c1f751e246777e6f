package app.media;

import android.content.DialogInterface;

import com.talrinix.browser.media.EnhancedPlayerActivity;

import g3.I_2;
import r0.c0_2;
import r0.g0_2;
import z0.y_2;

import java.util.ArrayList;

/**
 * Applies the track chosen in a dialog to the player for the track type groupIndex.
 */
public final class TrackSelectListener implements DialogInterface.OnClickListener {
    public final ArrayList tracks;
    public final y_2 player;
    public final int groupIndex;

    public TrackSelectListener(ArrayList tracks, y_2 player, int groupIndex) {
        this.tracks = tracks;
        this.player = player;
        this.groupIndex = groupIndex;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int flags = EnhancedPlayerActivity.NO_FLAGS;
        ArrayList tracks = this.tracks;
        y_2 player = this.player;
        e4.h.e(player, "$exoPlayer");
        // which indexes tracks directly, so the list must be in the same order as the dialog
        // items.
        TrackOption trackOption = (TrackOption) tracks.get(which);
        O0.j_2 parameters = player.F();
        parameters.getClass();
        O0.i builder = new O0.i(parameters);
        g0_2 group = trackOption.group;
        int groupIndex = this.groupIndex;
        // Without a group the track type is cleared, otherwise the chosen track is forced.
        if (group == null) {
            builder.a(groupIndex);
            // The type is disabled only when groupIndex is 3; every other type stays enabled after
            // clearing.
            builder.f(groupIndex, groupIndex == 3);
        } else {
            builder.f(groupIndex, false);
            builder.e(new c0_2(trackOption.group.b, I_2.q(trackOption.trackIndex)));
        }
        // The player sees the choice only once the rebuilt parameters are passed back here.
        player.T(new O0.j_2(builder));
    }
}
