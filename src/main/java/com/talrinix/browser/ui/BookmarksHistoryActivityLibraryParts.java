// The body of TabLayoutMediator.attach() that was inlined into BookmarksHistoryActivity.onCreate,
// moved here unchanged; the activity now calls the library's attach(). This file is left out of the
// build (pom.xml).
package com.talrinix.browser.ui;

final class BookmarksHistoryActivityLibraryParts {
	/**
	 * Builds one O0.l_2 over the tab strip, the pager and tabNames, then either wires it in fully
	 * or throws IllegalStateException. It throws first if a is already set, then if the pager has
	 * no adapter.
	 */
	void attach(TabLayout tabLayout2, ViewPager2 viewPager22, Object tabNames) {
						// Links the tab strip to the pager.
						O0.l_2 tabLayoutMediator = new O0.l_2(tabLayout2, viewPager22, tabNames);
						// A second attach throws. The flag is set only after the adapter check
						// passes, so a failed attach leaves it unset.
						if (!tabLayoutMediator.a) {
							// The adapter is cast to H_2 and stored in d before it is tested. A
							// null adapter therefore leaves d null when the exception is thrown.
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
								// h() runs only after both listeners, the observer and the a flag
								// are in place, and before the tab strip is moved to the current
								// item.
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
}
