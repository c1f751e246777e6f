package app.browser.core;

import com.talrinix.browser.api.ApiClient;
import com.talrinix.browser.api.DownloadLogRequest;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import app.media.DetectedMedia;
import kotlin.Unit;

/**
 * Reports a started download to the API with the page URL, media URL, MIME type and size in bytes.
 * Failures are ignored.
 */
public final class DownloadLogger extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Long sizeBytes;
    public final DetectedMedia media;
    public final String pageUrl;

    /**
     * sizeBytes is a boxed Long and may be null. It is passed on unchanged.
     */
    public DownloadLogger(String str, DetectedMedia detectedMedia, Long l, Continuation continuation) {
        super(2, continuation);
        this.pageUrl = str;
        this.media = detectedMedia;
        this.sizeBytes = l;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DownloadLogger(this.pageUrl, this.media, this.sizeBytes, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DownloadLogger) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        try {
            ApiClient.INSTANCE.getApi().logDownload(new DownloadLogRequest(this.pageUrl, this.media.url, this.media.mimeType, this.sizeBytes)).execute();
            return Unit.INSTANCE;
        } catch (Throwable th) {
            return Unit.INSTANCE;
        }
    }
}
