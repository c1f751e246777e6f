/*
 * Holds the dialog's controls as public, mutable Object fields that all start null. Whatever fills
 * them must assign each one before it is read and cast it back to its view type.
 */
package ui;

/** The Playback Studio dialog's views (layout 2131558458), filled in by PlaybackStudioClickListener. */
public final class PlaybackStudioDialog {
    public Object audioTrackButton;
    public Object band0Text;
    public Object band1Text;
    public Object band2Text;
    public Object bandsContainer;
    public Object pitchText;
    public Object selectMediaButton;
    public Object shellCloseButton;
    public Object speedText;
    public Object subtitleDelaySeekBar;
    public Object subtitleDelayText;
    public Object subtitleTrackButton;

    public PlaybackStudioDialog(int unused) {
    }
}
