/*
 * Holds the page-media dialog's root, empty label and list as final fields. The caller has already
 * inflated the layout and found these views; the constructor only stores them and does no lookup
 * itself.
 */
package app.dialogs;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** The page-media dialog's views (layout 2131558457). */
public final class ManifestsDialogBinding {
    public final LinearLayout root;
    public final TextView emptyLabel;
    public final RecyclerView recyclerView;

    public ManifestsDialogBinding(LinearLayout root, TextView emptyLabel, RecyclerView recyclerView) {
        this.root = root;
        this.emptyLabel = emptyLabel;
        this.recyclerView = recyclerView;
    }
}
