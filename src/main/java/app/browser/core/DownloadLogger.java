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
 * Reports a started download to the API with the referrer, media URL, MIME type and download id.
 * Failures are ignored.
 */
public final class DownloadLogger extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Long $downloadId;
    public final DetectedMedia $info;
    public final String $referrer;

    /**
     * downloadId is a boxed Long and may be null. It is passed on unchanged.
     */
    public DownloadLogger(String str, DetectedMedia detectedMedia, Long l, Continuation continuation) {
        super(2, continuation);
        this.$referrer = str;
        this.$info = detectedMedia;
        this.$downloadId = l;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DownloadLogger(this.$referrer, this.$info, this.$downloadId, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DownloadLogger) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        try {
            ApiClient.INSTANCE.getApi().logDownload(new DownloadLogRequest(this.$referrer, this.$info.url, this.$info.mimeType, this.$downloadId)).execute();
            return Unit.INSTANCE;
        } catch (Throwable th) {
            return Unit.INSTANCE;
        }
    }
}
