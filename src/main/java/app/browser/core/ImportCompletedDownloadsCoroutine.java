/*
 * Coroutine body that imports finished system downloads into the media library. It queries
 * DownloadManager for all downloads and keeps the successful ones whose IDs the repository has not
 * recorded yet. Each of those is inserted with a derived title, MIME type and size. The
 * repository's primary object supplies the Context used to reach the download service, and the
 * body returns the number of rows inserted as an Integer.
 */
package app.browser.core;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;

import com.talrinix.browser.ui.MediaLibraryActivity;

import app.store.BrowserDataHelper;
import app.browser.settings.BrowserSettings;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class ImportCompletedDownloadsCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final MediaLibraryActivity activity;

    public ImportCompletedDownloadsCoroutine(MediaLibraryActivity mediaLibraryActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = mediaLibraryActivity;
    }

    @Override // lambdas.SuspendLambdaBase
    public final Continuation create(Object obj, Continuation continuation) {
        return new ImportCompletedDownloadsCoroutine(this.activity, continuation);
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Standard suspend-lambda entry: create binds a fresh instance to the continuation, and
        // invokeSuspend runs the whole body without suspending.
        return ((ImportCompletedDownloadsCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // lambdas.SuspendLambdaBase
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        BrowserDataHelper mediaRepository = this.activity.mediaRepository;
        // The activity's repository must be set before this runs; otherwise an
        // uninitialised-property exception is thrown.
        if (mediaRepository == null) {
            Intrinsics.throwUninitializedPropertyAccessException("repository");
            throw null;
        }
        // The cast assumes primary holds a Context; any other type fails here with
        // ClassCastException.
        Context context = (Context) mediaRepository.primary;
        int count = 0;
        Object systemService = context.getSystemService("download");
        // A missing or differently typed download service leaves the count at 0 without touching
        // the repository.
        DownloadManager downloadManager = systemService instanceof DownloadManager ? (DownloadManager) systemService : null;
        if (downloadManager != null) {
            Cursor cursor = null;
            try {
                // Query failures are swallowed, so the import then just reports 0.
                cursor = downloadManager.query(new DownloadManager.Query());
            } catch (Throwable unused) {
            }
            if (cursor != null) {
                try {
                    // getColumnIndex returns -1 for an absent column. Each later read checks its
                    // index and falls back to null instead of throwing.
                    int columnIndex2 = cursor.getColumnIndex("_id");
                    int columnIndex3 = cursor.getColumnIndex("status");
                    int columnIndex4 = cursor.getColumnIndex("local_uri");
                    int columnIndex5 = cursor.getColumnIndex("title");
                    int columnIndex6 = cursor.getColumnIndex("uri");
                    int columnIndex7 = cursor.getColumnIndex("media_type");
                    int columnIndex8 = cursor.getColumnIndex("total_size");
                    count = 0;
                    while (cursor.moveToNext()) {
                        // status 8: the download finished successfully
                        if (columnIndex2 >= 0 && columnIndex3 >= 0 && cursor.getInt(columnIndex3) == 8) {
                            long j = cursor.getLong(columnIndex2);
                            // The download ID is the dedupe key, so running the import again does
                            // not insert the same download twice.
                            if (!mediaRepository.isDownloadRecorded(j)) {
                                String str = columnIndex4 >= 0 ? cursor.getString(columnIndex4) : null;
                                // A row without a local URI has no file to point at, so it is
                                // skipped and not counted.
                                if (str != null && !StringsKt.isBlank(str)) {
                                    String string = columnIndex5 >= 0 ? cursor.getString(columnIndex5) : null;
                                    String string2 = columnIndex6 >= 0 ? cursor.getString(columnIndex6) : null;
                                    String string3 = columnIndex7 >= 0 ? cursor.getString(columnIndex7) : null;
                                    // A missing media type is stored as the generic binary MIME
                                    // type.
                                    String str2 = string3 == null ? "application/octet-stream" : string3;
                                    Long lValueOf2 = columnIndex8 >= 0 ? Long.valueOf(cursor.getLong(columnIndex8)) : null;
                                    // Non-positive sizes, such as the -1 DownloadManager reports
                                    // for an unknown total, are stored as null.
                                    if (lValueOf2 == null || lValueOf2.longValue() <= 0) {
                                        lValueOf2 = null;
                                    }
                                    // The source URL falls back to the local URI when the remote
                                    // uri column is null.
                                    String str3 = string2 == null ? str : string2;
                                    if (string == null) {
                                        string = StringsKt.substringAfterLast(str, '/', str);
                                    } else if (StringsKt.isBlank(string)) {
                                        string = null;
                                    }
                                    if (string == null) {
                                        string = StringsKt.substringAfterLast(str, '/', str);
                                    }
                                    // The page URL is null here. The download ID goes in the last
                                    // argument; it is the same value checked by isDownloadRecorded
                                    // above.
                                    mediaRepository.insertDownloadedMedia(str3, string, str, null, str2, lValueOf2, Long.valueOf(j));
                                    count++;
                                }
                            }
                        }
                    }
                } catch (Throwable th) {
                    // If anything throws mid-scan, the cursor is closed and the count inserted so
                    // far is returned. A partial import is reported rather than rethrown.
                    try {
                        kotlin.io.CloseableKt.closeFinally(cursor, th);
                    } catch (Throwable unused) {
                    }
                    return new Integer(count);
                }
                try {
                    // Close errors on the normal path are ignored as well.
                    cursor.close();
                } catch (Throwable unused) {
                }
            }
        }
        return new Integer(count);
    }
}
