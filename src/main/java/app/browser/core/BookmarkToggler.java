package app.browser.core;

import android.content.ContentValues;

import com.talrinix.browser.ui.BrowserActivity;

import app.browser.settings.BrowserSettings;
import app.store.BrowserDataHelper;
import browser.data.BrowserDatabaseHelper;

/**
 * Suspend body that toggles a bookmark: it deletes an existing one and returns FALSE, otherwise
 * inserts it and returns TRUE.
 */
public final class BookmarkToggler extends W3.g_2 implements d4.p_2 {
    public final BrowserActivity activity;
    public final String url;
    public final String title;

    public BookmarkToggler(BrowserActivity browserActivity, String str, String str2, U3.d_2 continuation) {
        super(continuation);
        this.activity = browserActivity;
        this.url = str;
        this.title = str2;
    }

    @Override
    public final U3.d_2 create(Object obj, U3.d_2 continuation) {
        return new BookmarkToggler(this.activity, this.url, this.title, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((BookmarkToggler) create(scope, (U3.d_2) continuation)).invokeSuspend(R3.i.b);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        BrowserSettings.throwOnFailure(result);
        BrowserActivity browserActivity = this.activity;
        BrowserDataHelper repository = browserActivity.repository;
        if (repository != null) {
            String bookmarkUrl = this.url;
            // The check and the write are two separate database steps, and the repository is read
            // again before each write.
            if (repository.hasBookmark(bookmarkUrl)) {
                BrowserDataHelper repositoryForDelete = browserActivity.repository;
                if (repositoryForDelete != null) {
                    repositoryForDelete.deleteBookmark(bookmarkUrl);
                    return Boolean.FALSE;
                }
                e4.h.h("repository");
                throw null;
            }
            BrowserDataHelper repositoryForInsert = browserActivity.repository;
            if (repositoryForInsert != null) {
                e4.h.e(bookmarkUrl, "url");
                ContentValues values = new ContentValues();
                values.put("url", bookmarkUrl);
                values.put("title", this.title);
                // created_at holds wall-clock milliseconds at the moment of the toggle.
                values.put("created_at", Long.valueOf(System.currentTimeMillis()));
                // 4 ignores the insert when the bookmark already exists
                ((BrowserDatabaseHelper) repositoryForInsert.dbHelper).getWritableDatabase().insertWithOnConflict("bookmarks", null, values, 4);
                return Boolean.TRUE;
            }
            e4.h.h("repository");
            throw null;
        }
        e4.h.h("repository");
        throw null;
    }
}
