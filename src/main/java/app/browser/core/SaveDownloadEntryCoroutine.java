/*
 * Coroutine body that stores one saved media file in the repository through a single
 * insertDownloadedMedia call. It combines the detected media's URL and MIME type, the saved file's
 * name, location and byte count, and the page URL. Unlike MediaSizeSaveCoroutine it does no size
 * lookup and takes totalBytes from the save result as is.
 */
package app.browser.core;

import com.talrinix.browser.ui.BrowserActivity;

import app.media.DetectedMedia;
import app.media.SavedFileSuccess;
import app.store.BrowserDataHelper;
import app.browser.settings.BrowserSettings;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class SaveDownloadEntryCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BrowserActivity activity;
    public final DetectedMedia entry;
    /**
     * Supplies the file name, the saved location and totalBytes; the detected media supplies the
     * source URL and MIME type.
     */
    public final SavedFileSuccess saved;
    public final String pageUrl;

    public SaveDownloadEntryCoroutine(BrowserActivity browserActivity, DetectedMedia detectedMedia, SavedFileSuccess savedFileSuccess, String str, Continuation continuation) {
        super(2, continuation);
        this.activity = browserActivity;
        this.entry = detectedMedia;
        this.saved = savedFileSuccess;
        this.pageUrl = str;
    }

    @Override // lambdas.SuspendLambdaBase
    public final Continuation create(Object obj, Continuation continuation) {
        SavedFileSuccess savedFileSuccess = this.saved;
        return new SaveDownloadEntryCoroutine(this.activity, this.entry, savedFileSuccess, this.pageUrl, continuation);
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((SaveDownloadEntryCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // lambdas.SuspendLambdaBase
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        // The activity's repository must be initialised before this coroutine runs, or an
        // uninitialised-property exception is thrown.
        BrowserDataHelper dataHelper = this.activity.repository;
        if (dataHelper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("repository");
            throw null;
        }
        // totalBytes is boxed with no positivity check, so a 0 is stored as 0 rather than null.
        // The last argument is null.
        dataHelper.insertDownloadedMedia(this.entry.url, this.saved.fileName, this.saved.savedTo, this.pageUrl, this.entry.mimeType, new Long(this.saved.totalBytes), null);
        return Unit.INSTANCE;
    }
}
