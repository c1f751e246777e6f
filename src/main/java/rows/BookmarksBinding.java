/*
 * Holds a list row's root and its three child views in layout order, with one constructor for each
 * row shape.
 */
package rows;

import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A list row's views: a history row (open button, title, URL) or a Wi-Fi channel row (label,
 * strength bar, network count), in the row layout's order.
 */
public final class BookmarksBinding {
    public final LinearLayout root;
    /**
     * The slots are typed Object because the two constructors put different view types in each
     * one, so readers cast each slot to the type its constructor took.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    public BookmarksBinding(LinearLayout root, ImageButton first, TextView second, TextView third) {
        this.root = root;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public BookmarksBinding(LinearLayout root, TextView first, ProgressBar second, TextView third) {
        this.root = root;
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
