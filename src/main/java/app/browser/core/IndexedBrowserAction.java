/*
 * Serves as the one-argument callback that the browser screen's lists call with a tapped item. The
 * kind, fixed at construction, decides both what the item is cast to and what happens to it. A
 * bookmark tap either navigates or opens a two-step dialog flow whose last step goes to
 * BookmarkSaveDialogListener or PlayerDialogClickListener. A closed-tab tap launches
 * runDataOperation on the activity's lifecycle scope and then updates the screen. The remaining
 * kinds pass the item on to BrowserActivity or start the player. Every branch returns Unit, the
 * value Kotlin callers of a Function1 expect.
 */
package app.browser.core;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.lifecycle.LifecycleOwnerKt;

import com.talrinix.browser.media.EnhancedPlayerActivity;
import com.talrinix.browser.ui.BrowserActivity;

import app.media.DetectedMedia;
import browser.data.BookmarkEntry;
import browser.data.ClosedTabEntry;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * The browser screen's actions on one list item, chosen by kind: 0 opens a bookmark, 1 offers a
 * bookmark's rename and remove, 2 reopens a recently closed tab, 3 deletes one, 4 dismisses a
 * download progress row, 7 plays a detected media file in the player.
 */
public final class IndexedBrowserAction extends Lambda<Object> implements Function1<Object, Object> {
    public final int kind;
    public final BrowserActivity activity;

    public IndexedBrowserAction(int kind, BrowserActivity activity) {
        super(1);
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public Object invoke(Object item) {
        // The item's runtime type must match kind, because a mismatched item throws
        // ClassCastException at the cast in its branch.
        switch (kind) {
            case 0:
                activity.navigateTo(((BookmarkEntry) item).url);
                break;
            case 1: {
                BookmarkEntry bookmark = (BookmarkEntry) item;
                // A bookmark without a title shows its URL as the menu title. Choice 0 is Rename
                // because of the array order.
                new AlertDialog.Builder(activity).setTitle(bookmark.title != null ? bookmark.title : bookmark.url)
                        .setItems(new String[]{"Rename", "Remove"}, (dialog, which) -> {
                            if (which == 0) {
                                EditText input = new EditText(activity);
                                input.setText(bookmark.title);
                                new AlertDialog.Builder(activity).setTitle("Rename bookmark").setView(input)
                                        .setPositiveButton("Save", new BookmarkSaveDialogListener(input, activity, bookmark))
                                        .setNegativeButton("Cancel", null).show();
                            } else {
                                // Removal asks for confirmation first. Only the Remove button
                                // reaches PlayerDialogClickListener, and Cancel just closes the
                                // dialog.
                                new AlertDialog.Builder(activity).setTitle("Remove bookmark?").setMessage(bookmark.url)
                                        .setPositiveButton("Remove", new app.media.PlayerDialogClickListener(activity, bookmark, 1))
                                        .setNegativeButton("Cancel", null).show();
                            }
                        }).show();
                break;
            }
            case 2: {
                ClosedTabEntry entry = (ClosedTabEntry) item;
                // launch returns at once, so the tab reopens without waiting for runDataOperation
                // to finish.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (scope, cont) -> DataOperationRunnerKt.runDataOperation(activity, entry, cont));
                // A null archiveFilePath, or an archive file that no longer exists, falls back to
                // loading the saved URL.
                java.io.File archive = entry.archiveFilePath != null ? new java.io.File(entry.archiveFilePath) : null;
                if (archive != null && archive.exists()) {
                    // Instant restore: the page as it was closed, from its web archive.
                    BrowserTab tab = BrowserActivity.openHomepageTab(activity, "about:blank", 2);
                    // WebView blocks file URLs while file access is off, so access is switched on
                    // here, and only for the restored tab.
                    tab.webView.getSettings().setAllowFileAccess(true);
                    tab.webView.loadUrl(android.net.Uri.fromFile(archive).toString());
                } else {
                    BrowserActivity.openHomepageTab(activity, entry.url, 2);
                }
                activity.closedTabsDialog.dismiss();
                break;
            }
            case 3: {
                ClosedTabEntry entry = (ClosedTabEntry) item;
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (scope, cont) -> DataOperationRunnerKt.runDataOperation(activity, entry, cont));
                // Assigning a fresh copy before removing leaves the previous list object unchanged
                // for anything else that still holds it. remove drops only the first equal entry.
                activity.closedTabsAdapter.items = new java.util.ArrayList<>(activity.closedTabsAdapter.items);
                activity.closedTabsAdapter.items.remove(entry);
                activity.closedTabsAdapter.notifyDataSetChanged();
                break;
            }
            case 4:
                BrowserActivity.removeDownload(activity, ((app.browser.core.DownloadProgressUiState) item).uiId);
                break;
            // Every kind not matched above lands here, not only 7, so any unlisted kind is treated
            // as a DetectedMedia to play.
            default:
                activity.startActivity(new Intent(activity, EnhancedPlayerActivity.class)
                        .putExtra("extra_media_url", ((DetectedMedia) item).url));
                break;
        }
        return Unit.INSTANCE;
    }
}
