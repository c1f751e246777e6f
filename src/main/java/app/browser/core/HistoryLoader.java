/*
 * Coroutine body that reads up to the 500 most recently visited history rows, newest first. It
 * returns them as a list of HistoryEntry built from id, url, title and visited_at. It reads
 * through the repository held by the given HistoryFragment, which must already be set, or the code
 * throws before querying.
 */
package app.browser.core;

import android.database.Cursor;

import java.util.ArrayList;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import browser.data.BrowserDatabaseHelper;
import browser.data.HistoryEntry;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import app.store.BrowserDataHelper;

public final class HistoryLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final HistoryFragment this$0;

    public HistoryLoader(HistoryFragment historyFragment, Continuation continuation) {
        super(2, continuation);
        this.this$0 = historyFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new HistoryLoader(this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((HistoryLoader) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        BrowserDataHelper browserDataHelper = this.this$0.repository;
        if (browserDataHelper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("repository");
            browserDataHelper = null;
        }
        ArrayList arrayList = new ArrayList();
        // Null columns select all of them, and the limit is passed as the string "500" as
        // SQLiteDatabase.query expects; an empty table yields an empty list.
        Cursor query = ((BrowserDatabaseHelper) browserDataHelper.secondary).getReadableDatabase().query("history", null, null, null, null, null, "visited_at DESC", String.valueOf(500));
        Cursor cursor = query;
        try {
            while (cursor.moveToNext()) {
                // Columns are looked up by name on every row; a missing column makes
                // getColumnIndexOrThrow throw IllegalArgumentException.
                arrayList.add(new HistoryEntry(cursor.getLong(cursor.getColumnIndexOrThrow("id")), cursor.getString(cursor.getColumnIndexOrThrow("url")), cursor.getString(cursor.getColumnIndexOrThrow("title")), cursor.getLong(cursor.getColumnIndexOrThrow("visited_at"))));
            }
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                kotlin.io.CloseableKt.closeFinally(cursor, th);
            }
        }
        // Reached only when the loop finishes normally; on an exception the finally block above
        // closes the cursor and the error propagates.
        cursor.close();
        return arrayList;
    }
}
