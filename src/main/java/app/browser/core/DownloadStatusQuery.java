/*
 * Runs as a coroutine body that asks DownloadManager for the state of one download id. It returns
 * a Triple of status, bytes downloaded and total size. Labelled blocks route each outcome. A
 * normal read leaves through `done` with the cursor's values. A failed query, a failed read or a
 * failed close falls into `failed`, which sets status 16. Sizes default to 0 wherever they were
 * not read.
 */
package app.browser.core;

import android.app.DownloadManager;
import android.database.Cursor;

import app.browser.settings.BrowserSettings;
import kotlin.Triple;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class DownloadStatusQuery extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final DownloadManager downloadManager;
    public final long downloadId;

    public DownloadStatusQuery(DownloadManager downloadManager, long downloadId, Continuation continuation) {
        super(2, continuation);
        this.downloadManager = downloadManager;
        this.downloadId = downloadId;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new DownloadStatusQuery(this.downloadManager, this.downloadId, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((DownloadStatusQuery) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    // Yields status, bytes downloaded so far and total size; status 16 when the query fails.
    @Override
    public final Object invokeSuspend(Object $result) {
        kotlin.ResultKt.throwOnFailure($result);
        long bytesSoFar = 0L;
        long totalSize = 0L;
        int status;
        done:
        {
            failed:
            {
                Cursor cursor;
                long bytes;
                try {
                    // If query itself throws, no cursor exists, and the result is status 16 with
                    // both sizes 0.
                    cursor = downloadManager.query(new DownloadManager.Query().setFilterById(this.downloadId));
                    bytes = 0L;
                } catch (Throwable e) {
                    break failed;
                }
                try {
                    if (cursor.moveToFirst()) {
                        int statusIdx = cursor.getColumnIndex("status");
                        int bytesSoFarIdx = cursor.getColumnIndex("bytes_so_far");
                        int totalSizeIdx = cursor.getColumnIndex("total_size");
                        // A missing column gives -1 for status and 0 for a size. For example, a
                        // row with status 2 and bytes_so_far 500 but no total_size column yields
                        // (2, 500, 0).
                        status = (statusIdx >= 0) ? cursor.getInt(statusIdx) : -1;
                        bytes = (bytesSoFarIdx >= 0) ? cursor.getLong(bytesSoFarIdx) : 0L;
                        totalSize = (totalSizeIdx >= 0) ? cursor.getLong(totalSizeIdx) : 0L;
                        bytesSoFar = bytes;
                    } else {
                        // When no row matches the id (the download was removed), the result is status 16.
                        status = 16;
                        totalSize = 0L;
                    }
                } catch (Throwable e) {
                    // On a read error the cursor is closed and the error is rethrown, so the inner
                    // catch always runs. The result is status 16 with total size 0. bytes keeps
                    // any value already read before the error.
                    totalSize = 0L;
                    try {
                        kotlin.io.CloseableKt.closeFinally(cursor, e);
                        throw e;
                    } catch (Throwable closeError) {
                        bytesSoFar = bytes;
                        break failed;
                    }
                }
                try {
                    // Only a successful close keeps the status read above. If close throws,
                    // control falls through to status 16, while the sizes already read are kept.
                    cursor.close();
                    break done;
                } catch (Throwable e) {
                }
            }
            status = 16;
        }
        // The values are boxed because the Triple is returned as the coroutine's Object result.
        return new Triple(new Integer(status), new Long(bytesSoFar), new Long(totalSize));
    }
}
