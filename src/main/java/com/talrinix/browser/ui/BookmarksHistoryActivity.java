package com.talrinix.browser.ui;

import bindings.BookmarksBinding;

import listeners.NavigationClickListener;

import F1.H_2;
import F1.Y_2;

import M.I_2;
import M.V_2;

import a3.i;
import a3.j_2;

import android.os.Bundle;
import android.support.v4.media.session.b_2;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import app.browser.core.HistoryPagerAdapter;
import app.transition.OverflowMenuListener;

import com.google.android.material.tabs.TabLayout;

import g.h;

import j2.a_2;

import java.util.ArrayList;
import java.util.WeakHashMap;

/**
 * Screen with a tab strip above a ViewPager2 whose pages come from HistoryPagerAdapter.
 */
public final class BookmarksHistoryActivity extends h {
	public BookmarksBinding binding;

	@Override
	public final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Each required child is looked up in turn, and missingId always holds the ID being tried.
		// The first one not found skips everything else and reaches the NullPointerException at
		// the end, which names that ID.
		View inflate = getLayoutInflater().inflate(2131558428, null, false);
		// Tracks which view lookup failed, for the error message below.
		int missingId = 2131362477;
		TabLayout tabLayout = (TabLayout) b_2.F(inflate, 2131362477);
		if (tabLayout != null) {
			missingId = 2131362524;
			Toolbar toolbar = (Toolbar) b_2.F(inflate, 2131362524);
			if (toolbar != null) {
				missingId = 2131362548;
				ViewPager2 viewPager2 = (ViewPager2) b_2.F(inflate, 2131362548);
				if (viewPager2 != null) {
					// The layout's root must be a LinearLayout; any other root type fails this
					// cast with a ClassCastException.
					LinearLayout linearLayout = (LinearLayout) inflate;
					this.binding = new BookmarksBinding(linearLayout, tabLayout, toolbar, viewPager2);
					setContentView(linearLayout);
					BookmarksBinding bookmarksBinding = this.binding;
					if (bookmarksBinding == null) {
						e4.h.h("binding");
						throw null;
					}
					LinearLayout linearLayout2 = (LinearLayout) bookmarksBinding.root;
					e4.h.d(linearLayout2, "getRoot(...)");
					OverflowMenuListener insetsListener = new OverflowMenuListener(5);
					// Reading V_2.a forces its class initialisation first.
					WeakHashMap viewCompatMap = V_2.a;
					I_2.u(linearLayout2, insetsListener);
					BookmarksBinding bookmarksBinding2 = this.binding;
					if (bookmarksBinding2 == null) {
						e4.h.h("binding");
						throw null;
					}
					s((Toolbar) bookmarksBinding2.secondView);
					a_2 actionBar = q();
					if (actionBar != null) {
						actionBar.j0(true);
					}
					BookmarksBinding bookmarksBinding3 = this.binding;
					if (bookmarksBinding3 == null) {
						e4.h.h("binding");
						throw null;
					}
					((Toolbar) bookmarksBinding3.secondView).setNavigationOnClickListener(new NavigationClickListener(this, 6));
					BookmarksBinding bookmarksBinding4 = this.binding;
					if (bookmarksBinding4 != null) {
						// The adapter must be on the pager before the mediator below attaches,
						// because attaching without an adapter throws IllegalStateException.
						HistoryPagerAdapter historyPagerAdapter = new HistoryPagerAdapter(this);
						((ViewPager2) bookmarksBinding4.thirdView).setAdapter(historyPagerAdapter);
						BookmarksBinding bookmarksBinding5 = this.binding;
						if (bookmarksBinding5 == null) {
							e4.h.h("binding");
							throw null;
						}
						TabLayout tabLayout2 = (TabLayout) bookmarksBinding5.firstView;
						ViewPager2 viewPager22 = (ViewPager2) bookmarksBinding5.thirdView;
						OverflowMenuListener overflowMenuListener = new OverflowMenuListener(4);
						// Links the tab strip to the pager.
						O0.l_2 tabLayoutMediator = new O0.l_2(tabLayout2, viewPager22, overflowMenuListener);
						// A second attach throws. The flag is set only after the adapter check
						// passes, so a failed attach leaves it unset.
						if (!tabLayoutMediator.a) {
							H_2 pagerAdapter = (H_2) viewPager22.getAdapter();
							tabLayoutMediator.d = pagerAdapter;
							if (pagerAdapter != null) {
								tabLayoutMediator.a = true;
								i pageChangeCallback = new i(tabLayout2);
								// One callback bound to the tab strip is added to the pager's
								// callback list, and one bound to the pager to the tab strip's
								// listeners, so each side is wired to the other.
								ArrayList arrayList = (ArrayList) viewPager22.o.b;
								arrayList.add(pageChangeCallback);
								j_2 tabSelectedListener = new j_2(viewPager22);
								ArrayList arrayList2 = tabLayout2.W;
								// Guarded so the same listener is never added to the tab strip
								// twice.
								if (!arrayList2.contains(tabSelectedListener)) {
									arrayList2.add(tabSelectedListener);
								}
								// Registered on the adapter stored in d just above, so it must
								// come after that assignment.
								Y_2 adapterObserver = new Y_2(tabLayoutMediator, 2);
								((H_2) tabLayoutMediator.d).a.registerObserver(adapterObserver);
								tabLayoutMediator.h();
								// Aligns the tab strip with the pager's current item at offset 0
								// before the first swipe.
								tabLayout2.h(viewPager22.getCurrentItem(), 0.0f, true, true, true);
								return;
							}
							throw new IllegalStateException("TabLayoutMediator attached before ViewPager2 has an adapter");
						}
						throw new IllegalStateException("TabLayoutMediator is already attached");
					}
					e4.h.h("binding");
					throw null;
				}
			}
		}
		throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
	}
}
