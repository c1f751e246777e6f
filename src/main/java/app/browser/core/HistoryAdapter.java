/*
 * Shows browser history rows in a RecyclerView and narrows them by a text query. Callers set
 * allItems and query, then call filterByQuery, which rebuilds visibleItems and redraws the list.
 * The item count and binding read only visibleItems. Each bound row shows the title or the url,
 * then the url. Its row listener is built with the url and its delete-button listener with the
 * entry id.
 */
package app.browser.core;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rows.BookmarksBinding;
import kotlin.Triple;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Lists history entries, each a Triple of id, url and title (may be null). visibleItems
 * is what the list shows and is only rebuilt by filterByQuery from allItems and query.
 */
public final class HistoryAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter {
   /**
    * Typed as Object but iterated in filterByQuery as an Iterable of Triple; a new value reaches
    * the screen only after filterByQuery runs.
    */
   public Object allItems;
   public final Lambda onOpen;
   public final Lambda onDelete;
   public List visibleItems;
   public String query;

   /**
    * Both callbacks are stored as Lambda, so the functions passed in must be Lambda instances or
    * the casts throw ClassCastException.
    */
   public HistoryAdapter(kotlin.jvm.functions.Function1 onOpen, kotlin.jvm.functions.Function1 onDelete) {
      super();
      java.util.List empty = java.util.Collections.emptyList();

      // All items and visible items start as the same empty list, so the list shows nothing until
      // items are set and filtered.
      this.allItems = empty;
      this.onOpen = (Lambda)onOpen;
      this.onDelete = (Lambda)onDelete;
      this.visibleItems = empty;
      this.query = "";
   }

   @Override
   public final int getItemCount() {
      return this.visibleItems.size();
   }

   @Override
   public final void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position) {
      LinearViewHolder viewHolder = (LinearViewHolder)holder;
      Triple item = (Triple)this.visibleItems.get(position);
      long id = ((Number)item.getFirst()).longValue();
      String url = (String)item.getSecond();
      String title = (String)item.getThird();
      BookmarksBinding binding = viewHolder.binding;
      TextView titleView = (TextView)binding.second;
      String value;
      // A blank title falls back to the url.
      if (title != null) {
         if (kotlin.text.StringsKt.isBlank(title)) {
            title = null;
         }
         if (title != null) {
            value = title;
         } else {
            value = url;
         }
      } else {
         value = url;
      }

      titleView.setText((CharSequence)value);

      ((TextView)binding.third).setText((CharSequence)url);
      ((LinearLayout)binding.root)
         .setOnClickListener(new ActionClickListener(this, 3, url));
      ((ImageButton)binding.first).setOnClickListener(new ItemClickListener(this, id));
   }

   /**
    * Inflates the row layout and builds a binding of root, delete button, title and url, which
    * onBindViewHolder reads as first, second and third. If any of the three child views is absent,
    * it throws a NullPointerException naming that view's resource.
    */
   @Override
   public final androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      LayoutInflater inflater = LayoutInflater.from(parent.getContext());
      View view = inflater.inflate(2131558478, parent, false);
      ImageButton deleteButton = (ImageButton) view.findViewById(2131362054);
      TextView titleView;
      TextView urlView;
      if (deleteButton != null) {
         titleView = (TextView) view.findViewById(2131362055);
         if (titleView != null) {
            urlView = (TextView) view.findViewById(2131362056);
            if (urlView != null) {
               return new LinearViewHolder(new BookmarksBinding(
                  (LinearLayout)view, deleteButton, titleView, urlView));
            }
            else {
               Resources resources = view.getResources();
               String resourceName = resources.getResourceName(2131362056);
               throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
         }
         else {
            Resources resources = view.getResources();
            String resourceName = resources.getResourceName(2131362055);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
         }
      }
      else {
         Resources resources = view.getResources();
         String resourceName = resources.getResourceName(2131362054);
         throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
      }
   }

   public final void filterByQuery() {
      Object result;
      // A blank query, such as "" or "   ", shows allItems as it is.
      if (kotlin.text.StringsKt.isBlank(this.query)) {
         result = this.allItems;
      } else {
         // The query is trimmed and lowered with Locale.ROOT, and each url and title is lowered
         // the same way, so matching ignores case whatever the device locale.
         String trimmed = kotlin.text.StringsKt.trim((CharSequence) this.query).toString();
         String needle = trimmed.toLowerCase(Locale.ROOT);
         Intrinsics.checkNotNullExpressionValue(needle, "toLowerCase(...)");
         Object source = this.allItems;
         ArrayList matches = new ArrayList();

         // Keeps entries whose url or title contains the query.
         for (Object element : (Iterable)source) {
            Triple item = (Triple)element;
            String url = (String)item.getSecond();
            String title = (String)item.getThird();
            Locale locale = Locale.ROOT;
            String lowered = url.toLowerCase(locale);
            Intrinsics.checkNotNullExpressionValue(lowered, "toLowerCase(...)");
            // The title is tested only when the url misses, and an entry with a null title and a
            // non-matching url is dropped. Example: "  News " becomes "news", which keeps a row
            // titled "Daily News" even when its url lacks the word.
            if (!lowered.contains(needle)) {
               if (title == null) {
                  continue;
               }

               lowered = title.toLowerCase(locale);
               Intrinsics.checkNotNullExpressionValue(lowered, "toLowerCase(...)");
               if (!lowered.contains(needle)) {
                  continue;
               }
            }

            matches.add(element);
         }
         result = matches;
      }

      this.visibleItems = (List)result;
      // notifyDataSetChanged redraws every row, since the filtered list may differ from the old
      // one at any position.
      this.notifyDataSetChanged();
   }
}
