/*
 * Keeps a download row's root, cancel button, title and status text and progress bar together in
 * final fields. Code updating a download's progress can then reach them directly, without
 * searching the row again.
 */
package rows;

import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** A download progress row's views (layout 2131558475). */
public final class DownloadItemBinding {
    public final LinearLayout root;
    public final ImageButton cancelButton;
    public final TextView titleView;
    public final TextView statusView;
    public final ProgressBar progressBar;

    public DownloadItemBinding(LinearLayout root, ImageButton cancelButton, TextView titleView, TextView statusView, ProgressBar progressBar) {
        this.root = root;
        this.cancelButton = cancelButton;
        this.titleView = titleView;
        this.statusView = statusView;
        this.progressBar = progressBar;
    }
}
