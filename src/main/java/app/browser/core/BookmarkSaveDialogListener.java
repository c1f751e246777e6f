/*
 * Dialog click handler that saves an edited bookmark. On any button press it reads the text field
 * and trims surrounding whitespace. It then launches a coroutine on the activity's lifecycle
 * scope. That coroutine passes the trimmed text and the bookmark to BookmarkTitleUpdater, then
 * refreshes the bookmarks bar.
 */
package app.browser.core;

import android.content.DialogInterface;
import android.widget.EditText;

import androidx.lifecycle.LifecycleOwnerKt;

import com.talrinix.browser.ui.BrowserActivity;

import browser.data.BookmarkEntry;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlin.text.StringsKt;

public final class BookmarkSaveDialogListener implements DialogInterface.OnClickListener {
    /**
     * Captured at construction and handed unchanged to BookmarkTitleUpdater. The dialog itself
     * never changes it.
     */
    public final BookmarkEntry bookmark;
    public final EditText urlInput;
    public final BrowserActivity activity;

    public BookmarkSaveDialogListener(EditText editText, BrowserActivity browserActivity, BookmarkEntry bookmarkEntry) {
        this.urlInput = editText;
        this.activity = browserActivity;
        this.bookmark = bookmarkEntry;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int options = BrowserActivity.DEFAULT_OPTIONS;
        BrowserActivity browserActivity = this.activity;
        EditText editText = this.urlInput;
        BookmarkEntry bookmarkEntry = this.bookmark;
        Intrinsics.checkNotNullParameter(bookmarkEntry, "$bookmark");
        // The text is read and trimmed before the coroutine starts, so later edits to the field do
        // not affect it. The bar refresh runs only after the updater's invoke returns, inside the
        // same block. Being on the lifecycle scope, the work is cancelled if the activity is
        // destroyed first.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(browserActivity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, cont) -> { new BookmarkTitleUpdater(browserActivity, bookmarkEntry, StringsKt.trim((CharSequence) editText.getText().toString()).toString(), null).invoke(scope, null); browserActivity.refreshBookmarksBar(); return kotlin.Unit.INSTANCE; });
    }
}
