package app.browser.core;

import com.talrinix.browser.ui.BrowserActivity;

import app.browser.settings.BrowserSettings;
import app.store.BrowserDataHelper;
import browser.data.BookmarkEntry;

/**
 * Suspend body that deletes the bookmark whose URL matches the given entry; only the entry's url
 * is read.
 */
public final class BookmarkRemover extends W3.g_2 implements d4.p_2 {
    public final BrowserActivity activity;
    public final BookmarkEntry bookmark;

    public BookmarkRemover(BrowserActivity browserActivity, BookmarkEntry bookmarkEntry, U3.d_2 continuation) {
        super(continuation);
        this.activity = browserActivity;
        this.bookmark = bookmarkEntry;
    }

    @Override
    public final U3.d_2 create(Object obj, U3.d_2 continuation) {
        return new BookmarkRemover(this.activity, this.bookmark, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((BookmarkRemover) create(scope, (U3.d_2) continuation)).invokeSuspend(R3.i.b);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        BrowserSettings.throwOnFailure(result);
        // The repository is read when the body runs, so it must be set on the activity by then.
        BrowserDataHelper repository = this.activity.repository;
        if (repository != null) {
            repository.deleteBookmark(this.bookmark.url);
            return R3.i.b;
        }
        e4.h.h("repository");
        throw null;
    }
}
