/*
 * Coroutine body that records a finished media export in the repository. It takes the saved
 * location from an ExportSuccess and works out the file's size. It then inserts a row with the
 * detected media's URL and MIME type, the export's file name, the location and the page URL. The
 * size lookup depends on the location's form: content URIs are queried for _size, while file URIs
 * and bare paths are measured on disk. Any failure during that lookup leaves the size null instead
 * of stopping the insert.
 */
package app.browser.core;

import android.database.Cursor;
import android.net.Uri;

import com.talrinix.browser.ui.BrowserActivity;

import java.io.File;

import app.media.DetectedMedia;
import app.media.ExportResult;
import app.media.ExportSuccess;
import app.store.BrowserDataHelper;
import app.browser.settings.BrowserSettings;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class MediaSizeSaveCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final DetectedMedia entry;
    /**
     * Typed as ExportResult but cast to ExportSuccess in invokeSuspend, so only a successful
     * result may be passed; anything else throws ClassCastException.
     */
    public final ExportResult record;
    public final BrowserActivity activity;
    public final String pageUrl;

    public MediaSizeSaveCoroutine(BrowserActivity browserActivity, ExportResult downloadRecord, DetectedMedia detectedMedia, String str, Continuation continuation) {
        super(2, continuation);
        this.activity = browserActivity;
        this.record = downloadRecord;
        this.entry = detectedMedia;
        this.pageUrl = str;
    }

    @Override // lambdas.SuspendLambdaBase
    public final Continuation create(Object obj, Continuation continuation) {
        ExportResult downloadRecord = this.record;
        DetectedMedia detectedMedia = this.entry;
        String str = this.pageUrl;
        return new MediaSizeSaveCoroutine(this.activity, downloadRecord, detectedMedia, str, continuation);
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((MediaSizeSaveCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // lambdas.SuspendLambdaBase
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        ExportSuccess record = (ExportSuccess) this.record;
        String str = record.savedTo;
        BrowserActivity context = this.activity;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(str, "uriOrPath");
        // Size of the saved file; stays null when it cannot be determined
        Long l = null;
        try {
            if (!StringsKt.startsWith(str, "content://", false)) {
                if (StringsKt.startsWith(str, "file://", false)) {
                    // For a file URI the decoded path part is used. A URI that yields no path
                    // leaves the size null.
                    String path = Uri.parse(str).getPath();
                    if (path == null) {
                        l = null;
                    } else {
                        long length = new File(path).length();
                        // File.length returns 0 for a missing or empty file, and that 0 is stored
                        // as null.
                        l = length > 0L ? Long.valueOf(length) : null;
                    }
                } else {
                    long length2 = new File(str).length();
                    if (length2 > 0L) {
                        l = Long.valueOf(length2);
                    }
                }
            } else {
                // Only the _size column is requested. A null cursor leaves the size null.
                Cursor cursorQuery = context.getContentResolver().query(Uri.parse(str), new String[]{"_size"}, null, null, null);
                if (cursorQuery != null) {
                    Long size = null;
                    try {
                        if (cursorQuery.moveToFirst()) {
                            int columnIndex = cursorQuery.getColumnIndex("_size");
                            // An absent or SQL-null column is treated as unknown rather than read
                            // as 0. Unlike the file branches, a provider-reported size of 0 is
                            // kept as 0.
                            if (columnIndex < 0 || cursorQuery.isNull(columnIndex)) {
                                columnIndex = -1;
                            }
                            if (columnIndex >= 0) {
                                size = Long.valueOf(cursorQuery.getLong(columnIndex));
                            }
                        }
                    } catch (Throwable th) {
                        // On an exception the cursor is closed before rethrowing. The outer catch
                        // then swallows the error, and the insert still runs with a null size.
                        kotlin.io.CloseableKt.closeFinally(cursorQuery, th);
                        throw th;
                    }
                    cursorQuery.close();
                    l = size;
                }
            }
        } catch (Throwable unused) {
        }
        BrowserDataHelper dataHelper = this.activity.repository;
        if (dataHelper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("repository");
            throw null;
        }
        // The last argument is null here, whereas the DownloadManager import passes a download ID
        // in that position.
        dataHelper.insertDownloadedMedia(this.entry.url, record.fileName, str, this.pageUrl, this.entry.mimeType, l, null);
        return Unit.INSTANCE;
    }
}
