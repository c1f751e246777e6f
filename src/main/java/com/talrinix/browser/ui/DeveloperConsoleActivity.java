/*
 * Shows the log entries stored in DevLogStore for one browser tab as a plain text list, under a
 * toolbar, a subtitle naming the page and a fixed footer note. onCreate inflates and checks the
 * layout, builds the DialogViews binding, and reads the tab id, URL and title from the launching
 * Intent. It then calls populateList, which looks up the shared static logsByKey map using tabId
 * as the key. The toolbar's navigation icon and the two buttons each get a ConsoleActionListener
 * built with this activity and a distinct number. populateList needs binding and tabId to be set
 * first, and onCreate does both before calling it.
 */
package com.talrinix.browser.ui;

import browser.data.DevLogEntry;
import browser.data.DevLogStore;

import androidx.core.view.ViewCompat;


import app.browser.core.ConsoleActionListener;
import app.transition.ScreenLayoutListener;
import app.ui.DialogViews;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import androidx.appcompat.app.ActionBar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Collections;

public final class DeveloperConsoleActivity extends AppCompatActivity {
	public DialogViews binding;
	/**
	 * Taken from the Intent in onCreate and may stay null; here it is used only to pick the
	 * subtitle.
	 */
	public String pageUrl;
	public String pageTitle;
	/**
	 * Starts at -1, the same default onCreate uses when the Intent has no extra_tab_id; in that
	 * case the log lookup uses -1 as its key.
	 */
	public long tabId = -1;

	/**
	 * Rebuilds the list from the current entries for tabId and replaces the adapter each time, so
	 * calling it again refreshes the list.
	 */
	public final void populateList() {
		List entries;
		LinkedHashMap linkedHashMap = DevLogStore.logsByKey;
		// tabId is boxed to a Long key. A tab with no stored list gives null and falls back to an
		// empty list.
		List list = (List) DevLogStore.logsByKey.get(this.tabId);
		if (list != null) {
			// Copies the stored list, so the adapter works on a snapshot and entries added to the
			// store later appear only on the next call.
			entries = new ArrayList(list);
		} else {
			entries = Collections.emptyList();
		}
		DialogViews dialogViews2 = this.binding;
		if (dialogViews2 == null) {
			kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
			throw null;
		}
		// The empty-state text is shown only when there are no entries.
		dialogViews2.message.setVisibility(entries.isEmpty() ? 0 : 8);
		// Each DevLogEntry becomes one line through format(), in stored order; for example, three
		// entries give a three-row list.
		ArrayList arrayList = new ArrayList(entries.size());
		Iterator it = entries.iterator();
		while (it.hasNext()) {
			arrayList.add(((DevLogEntry) it.next()).format());
		}
		// Wrapped read-only, so calling add or remove on the ArrayAdapter would throw
		// UnsupportedOperationException.
		List lines = Collections.unmodifiableList(arrayList);
		ArrayAdapter arrayAdapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, lines);
		DialogViews dialogViews3 = this.binding;
		if (dialogViews3 == null) {
			kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
			throw null;
		}
		((ListView) dialogViews3.contentView).setAdapter(arrayAdapter);
	}

	@Override
	public final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		View inflate = getLayoutInflater().inflate(2131558430, null, false);
		// Tracks which view lookup failed, for the error message below.
		int missingId = 2131361874;
		TextView textView = (TextView) inflate.findViewById(2131361874);
		if (textView != null) {
			missingId = 2131361949;
			Button button = (Button) inflate.findViewById(2131361949);
			if (button != null) {
				missingId = 2131362040;
				TextView textView2 = (TextView) inflate.findViewById(2131362040);
				if (textView2 != null) {
					missingId = 2131362114;
					Button button2 = (Button) inflate.findViewById(2131362114);
					if (button2 != null) {
						missingId = 2131362200;
						ListView listView = (ListView) inflate.findViewById(2131362200);
						if (listView != null) {
							missingId = 2131362348;
							TextView textView3 = (TextView) inflate.findViewById(2131362348);
							if (textView3 != null) {
								missingId = 2131362382;
								TextView textView4 = (TextView) inflate.findViewById(2131362382);
								if (textView4 != null) {
									missingId = 2131362524;
									Toolbar toolbar = (Toolbar) inflate.findViewById(2131362524);
									if (toolbar != null) {
										LinearLayout linearLayout = (LinearLayout) inflate;
										this.binding = new DialogViews(linearLayout, textView, button, textView2, button2, listView, textView3, textView4, toolbar);
										setContentView(linearLayout);
										DialogViews dialogViews = this.binding;
										if (dialogViews == null) {
											kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
											throw null;
										}
										LinearLayout linearLayout2 = (LinearLayout) dialogViews.root;
										kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(linearLayout2, "getRoot(...)");
										ScreenLayoutListener insetsListener = new ScreenLayoutListener(5);
										ViewCompat.setOnApplyWindowInsetsListener(linearLayout2, insetsListener);
										DialogViews currentBinding = this.binding;
										if (currentBinding == null) {
											kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
											throw null;
										}
										setSupportActionBar((Toolbar) currentBinding.toolbar);
										ActionBar actionBar = getSupportActionBar();
										if (actionBar != null) {
											actionBar.setDisplayHomeAsUpEnabled(true);
										}
										currentBinding = this.binding;
										if (currentBinding == null) {
											kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
											throw null;
										}
										int pos = 0;
										((Toolbar) currentBinding.toolbar).setNavigationOnClickListener(new ConsoleActionListener(this, pos));
										// Read before populateList runs, because the list lookup
										// depends on tabId.
										this.tabId = getIntent().getLongExtra("extra_tab_id", -1);
										this.pageUrl = getIntent().getStringExtra("extra_page_url");
										this.pageTitle = getIntent().getStringExtra("extra_page_title");
										currentBinding = this.binding;
										if (currentBinding == null) {
											kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
											throw null;
										}
										// The subtitle prefers the title, then the URL, then fixed
										// text. For example, a null title with a URL set shows the
										// URL, while an empty but non-null title is shown as it
										// is.
										String title = this.pageTitle;
										if (title == null) {
											title = this.pageUrl;
										}
										if (title == null) {
											title = "Current page";
										}
										currentBinding.subtitle.setText((CharSequence) title);
										populateList();
										currentBinding = this.binding;
										if (currentBinding == null) {
											kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
											throw null;
										}
										currentBinding.positiveButton.setOnClickListener(new ConsoleActionListener(this, 1));
										currentBinding = this.binding;
										if (currentBinding == null) {
											kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
											throw null;
										}
										currentBinding.negativeButton.setOnClickListener(new ConsoleActionListener(this, 2));
										currentBinding = this.binding;
										if (currentBinding == null) {
											kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
											throw null;
										}
										// The footer text is fixed and does not depend on the page
										// or tab.
										currentBinding.footer.setText((CharSequence) "Chrome DevTools remote inspection is ON — connect this device over USB and open chrome://inspect on a desktop Chrome browser to inspect this page live.");
										return;
									}
								}
							}
						}
					}
				}
			}
		}
		// missingId names the first view whose lookup returned null.
		throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
	}
}
