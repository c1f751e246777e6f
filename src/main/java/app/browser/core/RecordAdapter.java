/*
 * RecyclerView adapter with two row types fixed at construction. Mode 0 shows BookmarkEntry items
 * as a single title line. Mode 1 shows ClosedTabEntry items with title, URL, optional snippet,
 * close time and a delete button. The two-argument constructor picks mode 0 and the three-argument
 * one picks mode 1. Rows read items by position, and the listeners bound to each row hand this
 * adapter and the entry to ClosedTabClickListener or ItemLongClickListener, which reach the two
 * actions held here.
 */
package app.browser.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

import browser.data.BookmarkEntry;
import browser.data.ClosedTabEntry;
import kotlin.jvm.internal.Lambda;

import androidx.recyclerview.widget.RecyclerView;
import rows.ClosedTabBinding;
import app.store.BrowserDataHelper;
import util.StringHelper;
import kotlin.text.StringsKt;

public final class RecordAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter {
    public final int mode;
    /**
     * Actions supplied at construction; the mode 0 long-press path calls closedTabActions with the
     * pressed entry.
     */
    public final Lambda historyActions;
    public final Lambda closedTabActions;
    /**
     * Starts as an empty immutable list, so the adapter reports zero rows until a real list is
     * assigned. Its element type must match the mode, or binding fails with ClassCastException.
     */
    public List items;

    /**
     * The byte argument only tells this overload apart from the other; it selects mode 1, the
     * closed-tab rows.
     */
    public RecordAdapter(IndexedBrowserAction indexedBrowserAction, IndexedBrowserAction indexedBrowserAction2, byte b) {
        this.mode = 1;
        this.items = java.util.Collections.emptyList();
        this.historyActions = indexedBrowserAction;
        this.closedTabActions = indexedBrowserAction2;
    }

    @Override
    public final androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (this.mode) {
            case 0: {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(2131558472, viewGroup, false);
                TextView titleView = (TextView) view.findViewById(2131361913);
                // A layout without the title view fails here with the view's resource name, rather
                // than later during binding.
                if (titleView == null) {
                    String resourceName = view.getResources().getResourceName(2131361913);
                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                }
                BrowserDataHelper rowBinding = new BrowserDataHelper((LinearLayout) view, 18, titleView);
                return new HistoryViewHolder(rowBinding);
            }
            default: {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(2131558474, viewGroup, false);
                // id always holds the ID being looked up, so when a lookup fails the message names
                // the first missing view and the later lookups are skipped.
                int id = 2131361955;
                ImageButton button = (ImageButton) view.findViewById(2131361955);
                if (button != null) {
                    id = 2131361956;
                    TextView view1 = (TextView) view.findViewById(2131361956);
                    if (view1 != null) {
                        id = 2131361957;
                        TextView view2 = (TextView) view.findViewById(2131361957);
                        if (view2 != null) {
                            id = 2131361958;
                            TextView view3 = (TextView) view.findViewById(2131361958);
                            if (view3 != null) {
                                id = 2131361959;
                                TextView view4 = (TextView) view.findViewById(2131361959);
                                if (view4 != null) {
                                    ClosedTabBinding closedTabBinding = new ClosedTabBinding((LinearLayout) view, button, view1, view2, view3, view4, 4);
                                    return new ClosedEntryViewHolder(closedTabBinding);
                                }
                            }
                        }
                    }
                }
                String resourceName = view.getResources().getResourceName(id);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
        }
    }

    @Override
    public final void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder, int i) {
        switch (this.mode) {
            case 0: {
                HistoryViewHolder holder = (HistoryViewHolder) viewHolder;
                // The cast requires items to hold BookmarkEntry values in mode 0.
                BookmarkEntry entry3 = (BookmarkEntry) this.items.get(i);
                BrowserDataHelper binding = holder.binding;
                TextView textView = (TextView) binding.secondary;
                String title = entry3.title;
                if (title != null) {
                    // Null or blank titles fall back to the URL: a title of "   " shows the URL,
                    // while "News" shows as is.
                    if (StringsKt.isBlank(title)) {
                        title = null;
                    }
                    if (title == null) {
                        title = entry3.url;
                    }
                } else {
                    title = entry3.url;
                }
                textView.setText(title);
                // Listeners are created on every bind, so a recycled row always acts on the entry
                // it now shows, not the one it showed before.
                ClosedTabClickListener itemClickListener = new ClosedTabClickListener(this, entry3, 0);
                View root = (LinearLayout) binding.primary;
                root.setOnClickListener(itemClickListener);
                root.setOnLongClickListener(new ItemLongClickListener(this, 0, entry3));
                break;
            }
            default: {
                ClosedEntryViewHolder holder2 = (ClosedEntryViewHolder) viewHolder;
                ClosedTabEntry entry4 = (ClosedTabEntry) this.items.get(i);
                ClosedTabBinding binding2 = holder2.binding;
                TextView textView2 = (TextView) binding2.titleView;
                String str = entry4.title;
                String url = entry4.url;
                if (str != null) {
                    if (StringsKt.isBlank(str)) {
                        str = null;
                    }
                    if (str == null) {
                        str = url;
                    }
                } else {
                    str = url;
                }
                textView2.setText(str);
                ((TextView) binding2.urlView).setText(url);
                String str2 = entry4.snippetText;
                if (str2 == null) {
                    str2 = "";
                }
                TextView textView3 = (TextView) binding2.snippetView;
                textView3.setText(str2);
                // 8 and 0 are View.GONE and View.VISIBLE, so an empty or blank snippet removes the
                // line entirely instead of leaving a gap.
                textView3.setVisibility((str2 == null || StringsKt.isBlank(str2)) ? 8 : 0);
                // Style 3 is DateFormat.SHORT for both date and time, formatted in the device's
                // default locale.
                String str3 = DateFormat.getDateTimeInstance(3, 3).format(new Date(entry4.closedAt));
                // The suffix is added only when the entry has an archive file path; otherwise the
                // time stands alone.
                String timeText = StringHelper.concat(str3, entry4.archiveFilePath != null ? " • instant restore available" : "");
                ((TextView) binding2.timeView).setText(timeText);
                LinearLayout linearLayout = (LinearLayout) binding2.root;
                // Tapping the row uses kind 0 and the delete button uses kind 1 of the same
                // listener class, both bound to this entry.
                ClosedTabClickListener openListener = new ClosedTabClickListener(this, entry4, 0);
                linearLayout.setOnClickListener(openListener);
                ClosedTabClickListener deleteListener = new ClosedTabClickListener(this, entry4, 1);
                ((ImageButton) binding2.deleteButton).setOnClickListener(deleteListener);
                break;
            }
        }
    }

    /**
     * Selects mode 0, the single-title rows.
     */
    public RecordAdapter(IndexedBrowserAction indexedBrowserAction, IndexedBrowserAction indexedBrowserAction2) {
        this.mode = 0;
        this.items = java.util.Collections.emptyList();
        this.historyActions = indexedBrowserAction;
        this.closedTabActions = indexedBrowserAction2;
    }

    @Override
    public final int getItemCount() {
        // Both modes count rows the same way, from the current items list.
        switch (this.mode) {
            case 0:
            default:
                return this.items.size();
        }
    }
}
