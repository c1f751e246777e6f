/*
 * Holds one media-library row's views as final fields. The caller has already found them and
 * passes them in; the constructor only stores them and checks nothing, so a null argument stays
 * null.
 */
package app.ui;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A media library row's views (layout 2131558476). */
public final class MediaItemBinding {
    public final LinearLayout root;
    public final ImageButton removeButton;
    public final TextView dateText;
    public final TextView durationText;
    public final TextView nameText;
    public final Button openButton;
    public final TextView sizeText;
    public final TextView typeText;
    public final Button playButton;
    public final ImageView thumbnail;

    /**
     * The parameters follow the field order, not the row's visual order. Several parameters share
     * the TextView or Button type, so swapping two of them still compiles but binds the wrong
     * view.
     */
    public MediaItemBinding(LinearLayout root, ImageButton removeButton, TextView dateText, TextView durationText, TextView nameText,
            Button openButton, TextView sizeText, TextView typeText, Button playButton, ImageView thumbnail) {
        this.root = root;
        this.removeButton = removeButton;
        this.dateText = dateText;
        this.durationText = durationText;
        this.nameText = nameText;
        this.openButton = openButton;
        this.sizeText = sizeText;
        this.typeText = typeText;
        this.playButton = playButton;
        this.thumbnail = thumbnail;
    }
}
