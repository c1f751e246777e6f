/*
 * Records a closed tab and trims the closed-tab history, run as a coroutine body. It inserts one
 * row into closed_tabs with the tab's URL, title, snippet, archive file path and the current time.
 * It then walks all rows newest first, deletes every row beyond the newest 200, and collects their
 * archive paths. Finally it deletes those files from disk. The activity's repository must already
 * be set, or the code throws before writing anything.
 */
package app.browser.core;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.talrinix.browser.ui.BrowserActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import browser.data.BrowserDatabaseHelper;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import app.store.BrowserDataHelper;

public final class ClosedTabSaver extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Path of the saved archive file for the tab; it may be null, and then the trimming pass finds
     * no file to delete for that row.
     */
    public final String archivePath;
    public final BrowserActivity activity;
    public final String snippet;
    public final String title;
    public final String url;

    public ClosedTabSaver(BrowserActivity browserActivity, String str, String str2, String str3, String str4, Continuation continuation) {
        super(2, continuation);
        this.activity = browserActivity;
        this.url = str;
        this.title = str2;
        this.snippet = str3;
        this.archivePath = str4;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ClosedTabSaver(this.activity, this.url, this.title, this.snippet, this.archivePath, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ClosedTabSaver) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        BrowserDataHelper browserDataHelper = this.activity.repository;
        if (browserDataHelper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("repository");
            browserDataHelper = null;
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put("url", this.url);
        contentValues.put("title", this.title);
        contentValues.put("snippet_text", this.snippet);
        contentValues.put("archive_file_path", this.archivePath);
        // Wall-clock milliseconds; the trimming query below orders rows by this column, newest
        // first.
        contentValues.put("closed_at", Long.valueOf(System.currentTimeMillis()));
        ((BrowserDatabaseHelper) browserDataHelper.secondary).getWritableDatabase().insert("closed_tabs", null, contentValues);
        BrowserDataHelper browserDataHelper2 = this.activity.repository;
        if (browserDataHelper2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("repository");
            browserDataHelper2 = null;
        }
        ArrayList arrayList = new ArrayList();
        SQLiteOpenHelper browserDatabaseHelper = (BrowserDatabaseHelper) browserDataHelper2.secondary;
        // Only id and archive path are read, and the loop reads them by column index 0 and 1 in
        // that order.
        Cursor cursorQuery = browserDatabaseHelper.getReadableDatabase().query("closed_tabs", new String[]{"id", "archive_file_path"}, null, null, null, null, "closed_at DESC", null);
        Cursor cursor = cursorQuery;
        int i = 0;
        try {
            // Keep the newest 200 closed tabs; older rows are removed and their archive files collected.
            while (cursor.moveToNext()) {
                // i counts rows already seen. With 203 rows, indexes 0 to 199 are kept and the
                // three oldest (200, 201, 202) are deleted. A row with a null archive path is
                // still deleted; it just adds no file to the list.
                if (i >= 200) {
                    String string = cursor.getString(1);
                    if (string != null) {
                        arrayList.add(string);
                    }
                    browserDatabaseHelper.getWritableDatabase().delete("closed_tabs", "id=?", new String[]{String.valueOf(cursor.getLong(0))});
                }
                i++;
            }
        } catch (Throwable th) {
            try {
                throw th;
            } catch (Throwable th2) {
                kotlin.io.CloseableKt.closeFinally(cursor, th);
                throw th2;
            }
        }
        // The cursor is closed before any file is touched, so files are removed only after every
        // row deletion succeeded; an exception in the loop leaves all files in place.
        kotlin.io.CloseableKt.closeFinally(cursor, null);
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            String path = (String) it.next();
            // Each file is deleted in its own try, so one failure does not stop the rest; a
            // missing file or a false return from delete is ignored.
            try {
                new File(path).delete();
            } catch (Throwable unused) {
            }
        }
        return Unit.INSTANCE;
    }
}
