package app.browser.core;

import android.content.ContentValues;

import com.talrinix.browser.ui.BrowserActivity;

import app.browser.settings.BrowserSettings;
import app.store.BrowserDataHelper;
import browser.data.BookmarkEntry;
import browser.data.BrowserDatabaseHelper;

/**
 * Suspend body that renames a bookmark in the "bookmarks" table, matching rows on the entry's URL.
 */
public final class BookmarkTitleUpdater extends W3.g_2 implements d4.p_2 {
    public final BrowserActivity activity;
    public final BookmarkEntry bookmark;
    public final String newTitle;

    public BookmarkTitleUpdater(BrowserActivity browserActivity, BookmarkEntry bookmarkEntry, String str, U3.d_2 continuation) {
        super(continuation);
        this.activity = browserActivity;
        this.bookmark = bookmarkEntry;
        this.newTitle = str;
    }

    @Override
    public final U3.d_2 create(Object obj, U3.d_2 continuation) {
        return new BookmarkTitleUpdater(this.activity, this.bookmark, this.newTitle, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((BookmarkTitleUpdater) create(scope, (U3.d_2) continuation)).invokeSuspend(R3.i.b);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        BrowserSettings.throwOnFailure(result);
        BrowserDataHelper repository = this.activity.repository;
        if (repository != null) {
            // The URL is bound as a query argument; every row with this URL gets the new title,
            // and nothing changes when no row matches.
            String[] whereArgs = new String[1];
            whereArgs[0] = this.bookmark.url;
            e4.h.e(whereArgs[0], "url");
            String title = this.newTitle;
            e4.h.e(title, "newTitle");
            ContentValues values = new ContentValues();
            values.put("title", title);
            ((BrowserDatabaseHelper) repository.dbHelper).getWritableDatabase().update("bookmarks", values, "url=?", whereArgs);
            return R3.i.b;
        }
        // Reached only while the activity's repository is still null.
        e4.h.h("repository");
        throw null;
    }
}
