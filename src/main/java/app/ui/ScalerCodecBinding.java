/*
 * Holds the Scaler Codec screen's views as final fields. The constructor sets them once, in
 * parameter order, so screen code reads each view from a field instead of looking it up.
 */
package app.ui;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

/** The Scaler Codec screen's views (layout 2131558434). */
public final class ScalerCodecBinding {
    public final LinearLayout root;
    public final ImageView frameView;
    public final Button chooseButton;
    public final Button playButton;
    public final TextView statusText;
    public final Toolbar toolbar;

    /**
     * Takes views that were already found. It does no lookups and no null checks, so each field
     * holds exactly what the caller passed.
     */
    public ScalerCodecBinding(LinearLayout root, ImageView frameView, Button chooseButton, Button playButton, TextView statusText, Toolbar toolbar) {
        this.root = root;
        this.frameView = frameView;
        this.chooseButton = chooseButton;
        this.playButton = playButton;
        this.statusText = statusText;
        this.toolbar = toolbar;
    }
}
