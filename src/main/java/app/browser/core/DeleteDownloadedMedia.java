/*
 * Runs as a coroutine body that deletes one downloaded-media row for a MediaLibraryActivity. It
 * carries the entry to remove and the activity that owns the repository, and create keeps both
 * when it builds the running copy. invokeSuspend rethrows a failed input, then deletes through the
 * writable database of the repository's secondary helper. It returns Unit whether or not a row
 * matched.
 */
package app.browser.core;

import com.talrinix.browser.ui.MediaLibraryActivity;

import app.browser.settings.BrowserSettings;
import app.store.BrowserDataHelper;
import browser.data.BrowserDatabaseHelper;
import browser.data.DownloadedMediaEntry;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

public final class DeleteDownloadedMedia extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final DownloadedMediaEntry entry;
    public final MediaLibraryActivity activity;

    /**
     * The continuation sits between the entry and the activity in the argument order, and create
     * passes them the same way.
     */
    public DeleteDownloadedMedia(DownloadedMediaEntry entry, Continuation continuation, MediaLibraryActivity activity) {
        super(2, continuation);
        this.activity = activity;
        this.entry = entry;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        MediaLibraryActivity activity = this.activity;
        return new DeleteDownloadedMedia(this.entry, (Continuation) completion, activity);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((DeleteDownloadedMedia) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        kotlin.ResultKt.throwOnFailure($result);
        BrowserDataHelper browserDataHelper = this.activity.mediaRepository;
        // The activity's mediaRepository field must be set before this runs.
        if (browserDataHelper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("repository");
            throw null;
        }
        ((BrowserDatabaseHelper) browserDataHelper.secondary).getWritableDatabase().delete("downloaded_media", "id=?", new String[]{String.valueOf(this.entry.id)});
        return Unit.INSTANCE;
    }
}
