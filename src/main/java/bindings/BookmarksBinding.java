/*
 * Holds one list screen's views in three shapes. The two public constructors take views that were
 * already found and keep them untyped in firstView to thirdView, so callers cast them back by
 * position. The private constructor is reached only through inflate; it finds the history page's
 * views by id and leaves the three untyped fields null. Which fields are set depends entirely on
 * the constructor used.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.talrinix.browser.R;

/**
 * A list screen's views, by constructor: the bookmarks and history screen (tabs, toolbar, pager),
 * the media library (empty text, list, toolbar) and the history page (layout fragment_history).
 */
public final class BookmarksBinding {
    public final LinearLayout root;
    public Object firstView;
    public Object secondView;
    public Object thirdView;
    public TextView emptyView;
    public EditText searchInput;
    public RecyclerView recyclerView;

    public BookmarksBinding(LinearLayout root, TabLayout firstView, Toolbar secondView, ViewPager2 thirdView) {
        this.root = root;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
    }

    /**
     * These are the same three fields as the tab-strip constructor, in another order: here the
     * Toolbar is thirdView, not secondView. A caller must know which constructor built the binding
     * before casting.
     */
    public BookmarksBinding(LinearLayout root, TextView firstView, RecyclerView secondView, Toolbar thirdView) {
        this.root = root;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
    }

    /**
     * With either public constructor, emptyView, searchInput and recyclerView stay null.
     */
    private BookmarksBinding(LinearLayout root) {
        this.root = root;
        this.emptyView = root.findViewById(R.id.history_empty);
        this.searchInput = root.findViewById(R.id.history_search);
        this.recyclerView = root.findViewById(R.id.history_list);
    }

    /**
     * Inflates with attachToRoot false, so container only supplies layout parameters and the root
     * is not added to it. The root must be a LinearLayout, or the cast throws.
     */
    public static BookmarksBinding inflate(LayoutInflater inflater, ViewGroup container) {
        return new BookmarksBinding((LinearLayout) inflater.inflate(R.layout.fragment_history, container, false));
    }
}
