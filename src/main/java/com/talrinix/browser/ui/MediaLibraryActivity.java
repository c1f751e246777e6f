/*
 * Lists downloaded media in a RecyclerView and opens an entry in EnhancedPlayerActivity. onCreate
 * builds the binding and toolbar and creates a BrowserDataHelper. It also creates a
 * MediaLibraryAdapter that shares the activity's three caches and receives three
 * MediaEntryClickHandler callbacks, then launches MediaLibraryLoadCoroutine on the lifecycle
 * scope. onResume launches the same coroutine again, so the list is reloaded each time the screen
 * returns to the foreground. openPlayer is static and takes the activity as a parameter; it turns
 * a stored path into a URI string before starting the player.
 */
package com.talrinix.browser.ui;

import app.store.BrowserDataHelper;

import bindings.BookmarksBinding;

import listeners.NavigationClickListener;

import browser.data.DownloadedMediaEntry;

import androidx.core.view.ViewCompat;

import app.transition.ScreenLayoutListener;

import app.browser.core.MediaEntryClickHandler;
import app.browser.core.MediaLibraryAdapter;
import app.browser.core.MediaLibraryLoadCoroutine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrinix.browser.media.EnhancedPlayerActivity;

import androidx.appcompat.app.AppCompatActivity;

import androidx.appcompat.app.ActionBar;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.WeakHashMap;

import kotlinx.coroutines.BuildersKt;

import kotlinx.coroutines.CoroutineStart;

public final class MediaLibraryActivity extends AppCompatActivity {
	public static final int DEFAULT_OPTIONS = 0;
	public BookmarksBinding binding;
	/**
	 * Created in onCreate and kept in a field.
	 */
	public BrowserDataHelper mediaRepository;
	public MediaLibraryAdapter adapter;
	/**
	 * Owned by the activity and passed into the adapter in onCreate; because the field is final,
	 * the same map instance is used for the activity's whole life.
	 */
	public final LinkedHashMap thumbnailCache = new LinkedHashMap();
	public final LinkedHashMap durationCache = new LinkedHashMap();
	public final LinkedHashMap formatInfoCache = new LinkedHashMap();

	/**
	 * Starts the player for one entry, passing the resolved URI as extra_media_url and enhance as
	 * extra_auto_enhance.
	 */
	public static final void openPlayer(MediaLibraryActivity libraryActivity, DownloadedMediaEntry downloadedMediaEntry, boolean enhance) {
		String str = downloadedMediaEntry.localFilePath;
		// Plain paths are turned into file:// URIs; content:// and file:// are passed on as they are.
		if (!str.startsWith("content://") && !str.startsWith("file://")) {
			File file2 = new File(str);
			if (!file2.exists()) {
				Toast.makeText(libraryActivity, "That file is no longer on this device.", 1).show();
				return;
			}
			str = Uri.fromFile(file2).toString();
			kotlin.jvm.internal.Intrinsics.checkNotNull(str);
		}
		Intent intent = new Intent(libraryActivity, EnhancedPlayerActivity.class);
		intent.putExtra("extra_media_url", str);
		intent.putExtra("extra_auto_enhance", enhance);
		libraryActivity.startActivity(intent);
	}

	@Override
	public final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		View inflate = getLayoutInflater().inflate(2131558433, null, false);
		// Tracks which view lookup failed, for the error message below.
		int missingId = 2131362041;
		TextView textView = (TextView) inflate.findViewById(2131362041);
		if (textView != null) {
			missingId = 2131362236;
			RecyclerView recyclerView = (RecyclerView) inflate.findViewById(2131362236);
			if (recyclerView != null) {
				missingId = 2131362524;
				Toolbar toolbar = (Toolbar) inflate.findViewById(2131362524);
				if (toolbar != null) {
					LinearLayout linearLayout = (LinearLayout) inflate;
					// Uses the same binding class as the history screen, with a text view, the
					// recycler view and the toolbar in its first, second and third slots; later
					// code reads secondView as a RecyclerView and thirdView as a Toolbar.
					this.binding = new BookmarksBinding(linearLayout, textView, recyclerView, toolbar);
					setContentView(linearLayout);
					BookmarksBinding bookmarksBinding = this.binding;
					if (bookmarksBinding != null) {
						LinearLayout linearLayout2 = (LinearLayout) bookmarksBinding.root;
						kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(linearLayout2, "getRoot(...)");
						ScreenLayoutListener insetsListener = new ScreenLayoutListener(5);
						ViewCompat.setOnApplyWindowInsetsListener(linearLayout2, insetsListener);
						BookmarksBinding bookmarksBinding2 = this.binding;
						if (bookmarksBinding2 != null) {
							setSupportActionBar((Toolbar) bookmarksBinding2.thirdView);
							ActionBar actionBar = getSupportActionBar();
							if (actionBar != null) {
								actionBar.setDisplayHomeAsUpEnabled(true);
							}
							BookmarksBinding bookmarksBinding3 = this.binding;
							if (bookmarksBinding3 != null) {
								((Toolbar) bookmarksBinding3.thirdView).setNavigationOnClickListener(new NavigationClickListener(this, 7));
								this.mediaRepository = new BrowserDataHelper(this);
								// The adapter must exist before it is attached below; the null
								// check before setAdapter relies on this order.
								this.adapter = new MediaLibraryAdapter(this.thumbnailCache, this.durationCache, this.formatInfoCache, new MediaEntryClickHandler(this, 0), new MediaEntryClickHandler(this, 1), new MediaEntryClickHandler(this, 2));
								BookmarksBinding bookmarksBinding4 = this.binding;
								if (bookmarksBinding4 != null) {
									RecyclerView recyclerView2 = (RecyclerView) bookmarksBinding4.secondView;
									// A RecyclerView lays out nothing without a layout manager, so
									// one is set before the adapter.
									recyclerView2.setLayoutManager(new LinearLayoutManager(this));
									BookmarksBinding bookmarksBinding5 = this.binding;
									if (bookmarksBinding5 != null) {
										RecyclerView recyclerView3 = (RecyclerView) bookmarksBinding5.secondView;
										MediaLibraryAdapter mediaLibraryAdapter = this.adapter;
										if (mediaLibraryAdapter == null) {
											kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("adapter");
											throw null;
										}
										recyclerView3.setAdapter(mediaLibraryAdapter);
										// Runs the load in a coroutine on the lifecycle scope, so
										// the load is cancelled when the activity is destroyed.
										BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(this), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new MediaLibraryLoadCoroutine(this, null));
										return;
									}
								}
							}
						}
					}
					// Reached only when binding reads as null at one of the steps above.
					kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
					throw null;
				}
			}
		}
		throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Reloads on every resume; on a fresh start this runs right after the launch in onCreate,
		// so two loads are started.
		BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(this), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new MediaLibraryLoadCoroutine(this, null));
	}
}
