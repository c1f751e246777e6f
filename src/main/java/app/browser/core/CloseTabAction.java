/*
 * Closes the tab at a stored index when invoked. The tab leaves the activity's list, and its
 * WebView is detached from its parent and destroyed. The tab bar adapter is told of the removal,
 * and a tab is reselected with its index shifted to match the shorter list. An out-of-range index
 * does nothing and still returns Unit.
 */
package app.browser.core;

import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

import com.talrinix.browser.ui.BrowserActivity;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.ranges.RangesKt;

public final class CloseTabAction extends Lambda implements Function0 {
   public final BrowserActivity activity;
   public final int index;

   public CloseTabAction(int index, BrowserActivity activity) {
      super(0);
      this.activity = activity;
      this.index = index;
   }

   @Override
   public final Object invoke() {
      BrowserActivity owner = this.activity;
      int position = this.index;
      // An index outside the list, such as 4 in a list of 4 tabs, skips all of the work below.
      if (position >= 0 && position < owner.tabs.size()) {
         ArrayList tabs = owner.tabs;
         BrowserTab tab = (BrowserTab)tabs.remove(position);
         ViewParent viewParent = tab.webView.getParent();
         ViewGroup parent;
         if (viewParent instanceof ViewGroup) {
            parent = (ViewGroup)viewParent;
         } else {
            parent = null;
         }

         WebView webView = tab.webView;
         // A WebView whose parent is missing or is not a ViewGroup is not detached, but it is
         // still destroyed.
         if (parent != null) {
            parent.removeView(webView);
         }

         // Private tabs wipe their browsing data before the view is destroyed.
         if (tab.isPrivate) {
            try {
               webView.clearHistory();
               webView.clearCache(true);
               webView.clearFormData();
            } catch (Throwable ignored) {
            }
         }

         webView.destroy();
         androidx.recyclerview.widget.RecyclerView.Adapter adapter = owner.tabBarAdapter;
         if (adapter == null) {
            // An adapter that is not yet set throws here, after the tab has already been removed
            // and destroyed.
            Intrinsics.throwUninitializedPropertyAccessException("tabBarAdapter");
            throw null;
         }

         adapter.notifyItemRemoved(position);
         int selected;
         // Example with tabs A B C D and C selected at 2: closing A at 0 leaves size 3, and since
         // 2 < 3 and 0 < 2 the choice is 1, still C. Closing a selected D at 3 gives 3 >= 3, so
         // the new last index 2 is chosen.
         if (owner.selectedTabIndex >= tabs.size()) {
            selected = tabs.size() - 1;
         } else {
            int current = owner.selectedTabIndex;
            int shifted;
            if (position < current) {
               shifted = current - 1;
            } else {
               shifted = current;
            }

            selected = shifted;
         }

         // When the last tab is closed, nothing is selected; otherwise coerceIn keeps the choice
         // within 0 to size - 1.
         if (!tabs.isEmpty()) owner.selectTab(RangesKt.coerceIn(selected, 0, tabs.size() - 1));
      }

      return Unit.INSTANCE;
   }
}
