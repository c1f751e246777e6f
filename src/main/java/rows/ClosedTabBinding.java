/*
 * Groups a closed-tab row's root with its delete button and its snippet, time, title and URL text
 * views. An adapter can then fill a row without repeated lookups, and every field is set once and
 * final.
 */
package rows;

import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A recently closed tab's row (layout 2131558474). */
public final class ClosedTabBinding {
    public final LinearLayout root;
    public final ImageButton deleteButton;
    public final TextView snippetView;
    public final TextView timeView;
    public final TextView titleView;
    public final TextView urlView;

    public ClosedTabBinding(LinearLayout root, ImageButton deleteButton, TextView snippetView, TextView timeView, TextView titleView, TextView urlView, int viewCount) {
        this.root = root;
        this.deleteButton = deleteButton;
        this.snippetView = snippetView;
        this.timeView = timeView;
        this.titleView = titleView;
        this.urlView = urlView;
    }
}
