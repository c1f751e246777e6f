package app.browser.core;

import android.database.Cursor;

import java.util.ArrayList;

import checks.ResultKt;
import continuations.Continuation;
import coroutines.SuspendLambda;
import browser.data.BrowserDatabaseHelper;
import browser.data.HistoryEntry;
import functions.Function2;
import intrinsics.Intrinsics;
import results.Unit;
import app.store.BrowserDataHelper;

/**
 * Coroutine body that reads up to 500 history rows, newest first by visited_at, and returns them
 * as a list of HistoryEntry.
 */
public final class HistoryLoader extends SuspendLambda implements Function2 {
    public final HistoryFragment this$0;

    public HistoryLoader(HistoryFragment historyFragment, Continuation continuation) {
        super(continuation);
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
        // repository is set in onViewCreated. If this runs before that, it fails here with an
        // uninitialized-property error naming "repository".
        if (browserDataHelper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("repository");
            browserDataHelper = null;
        }
        ArrayList arrayList = new ArrayList();
        // Null columns select every column. The row limit is passed as the string "500" because
        // SQLiteDatabase.query takes LIMIT as text.
        Cursor query = ((BrowserDatabaseHelper) browserDataHelper.second).getReadableDatabase().query("history", null, null, null, null, null, "visited_at DESC", String.valueOf(500));
        Cursor cursor = query;
        try {
            // An empty table yields an empty list, never null.
            while (cursor.moveToNext()) {
                arrayList.add(new HistoryEntry(cursor.getLong(cursor.getColumnIndexOrThrow("id")), cursor.getString(cursor.getColumnIndexOrThrow("url")), cursor.getString(cursor.getColumnIndexOrThrow("title")), cursor.getLong(cursor.getColumnIndexOrThrow("visited_at"))));
            }
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                android.support.v4.media.session.b_2.n(cursor, th);
            }
        }
        cursor.close();
        return arrayList;
    }
}
