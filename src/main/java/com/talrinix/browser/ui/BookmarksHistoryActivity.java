/*
 * Builds a screen with a toolbar, a tab strip and a paged view whose pages come from
 * HistoryPagerAdapter. onCreate inflates the layout, checks that each required child view exists,
 * and wraps them in a BookmarksBinding held in the binding field. It then wires a window-insets
 * listener, makes the toolbar the action bar with an up arrow, and links the tab strip to the
 * pager. Every later step reads the views back through binding, so binding must be assigned before
 * any of them run.
 */
package com.talrinix.browser.ui;

import bindings.BookmarksBinding;

import listeners.NavigationClickListener;

import com.google.android.material.tabs.TabLayoutMediator;

import androidx.core.view.ViewCompat;


import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import app.browser.core.HistoryPagerAdapter;
import app.transition.ScreenLayoutListener;

import com.google.android.material.tabs.TabLayout;

import androidx.appcompat.app.AppCompatActivity;

import androidx.appcompat.app.ActionBar;

import java.util.ArrayList;
import java.util.WeakHashMap;

public final class BookmarksHistoryActivity extends AppCompatActivity {
	/**
	 * Assigned once in onCreate. The repeated null checks below throw Kotlin's
	 * uninitialized-property exception if it is read before that.
	 */
	public BookmarksBinding binding;

	@Override
	public final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Inflates with no parent and without attaching, so the root is handed to setContentView
		// only after all lookups succeed.
		View inflate = getLayoutInflater().inflate(2131558428, null, false);
		// Tracks which view lookup failed, for the error message below.
		int missingId = 2131362477;
		TabLayout tabLayout = (TabLayout) inflate.findViewById(2131362477);
		if (tabLayout != null) {
			missingId = 2131362524;
			Toolbar toolbar = (Toolbar) inflate.findViewById(2131362524);
			if (toolbar != null) {
				missingId = 2131362548;
				ViewPager2 viewPager2 = (ViewPager2) inflate.findViewById(2131362548);
				if (viewPager2 != null) {
					// The layout root is cast to LinearLayout, and the binding's root field is
					// read back later under the same cast.
					LinearLayout linearLayout = (LinearLayout) inflate;
					this.binding = new BookmarksBinding(linearLayout, tabLayout, toolbar, viewPager2);
					setContentView(linearLayout);
					BookmarksBinding bookmarksBinding = this.binding;
					if (bookmarksBinding == null) {
						kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
						throw null;
					}
					LinearLayout linearLayout2 = (LinearLayout) bookmarksBinding.root;
					kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(linearLayout2, "getRoot(...)");
					ScreenLayoutListener insetsListener = new ScreenLayoutListener(5);
					ViewCompat.setOnApplyWindowInsetsListener(linearLayout2, insetsListener);
					BookmarksBinding bookmarksBinding2 = this.binding;
					if (bookmarksBinding2 == null) {
						kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
						throw null;
					}
					setSupportActionBar((Toolbar) bookmarksBinding2.secondView);
					ActionBar actionBar = getSupportActionBar();
					if (actionBar != null) {
						actionBar.setDisplayHomeAsUpEnabled(true);
					}
					BookmarksBinding bookmarksBinding3 = this.binding;
					if (bookmarksBinding3 == null) {
						kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
						throw null;
					}
					((Toolbar) bookmarksBinding3.secondView).setNavigationOnClickListener(new NavigationClickListener(this, 6));
					// The adapter is set before the mediator is attached because
					// TabLayoutMediator.attach() requires the pager to already have an adapter.
					BookmarksBinding bookmarksBinding4 = this.binding;
					if (bookmarksBinding4 != null) {
						HistoryPagerAdapter historyPagerAdapter = new HistoryPagerAdapter(this);
						((ViewPager2) bookmarksBinding4.thirdView).setAdapter(historyPagerAdapter);
						BookmarksBinding bookmarksBinding5 = this.binding;
						if (bookmarksBinding5 == null) {
							kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
							throw null;
						}
						TabLayout tabLayout2 = (TabLayout) bookmarksBinding5.firstView;
						ViewPager2 viewPager22 = (ViewPager2) bookmarksBinding5.thirdView;
						// Passed to the mediator as its tab configuration strategy, which is
						// called for each page to set up its tab.
						ScreenLayoutListener tabNames = new ScreenLayoutListener(4);
						// Links the tab strip to the pager.
						new TabLayoutMediator(tabLayout2, viewPager22, tabNames).attach();
						return;
					}
					kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
					throw null;
				}
			}
		}
		// Reached when any lookup returns null; missingId holds the first ID found missing, and
		// getResourceName turns it into a readable resource name for the message.
		throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
	}
}
