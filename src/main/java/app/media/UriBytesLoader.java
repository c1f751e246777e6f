/*
 * Coroutine body that reads the full content behind a Uri into memory through the activity's
 * ContentResolver. It returns the byte array, or an empty array for empty content. It returns null
 * when the resolver gives no stream or anything fails. The stream is closed on both the normal and
 * the failing path. The whole content is held at once, so its size is bounded only by the heap.
 */
package app.media;

import android.net.Uri;

import com.talrinix.browser.media.ScalerCodecActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public final class UriBytesLoader extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final ScalerCodecActivity activity;
    public final Uri uri;

    public UriBytesLoader(ScalerCodecActivity scalerCodecActivity, Uri uri, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.activity = scalerCodecActivity;
        this.uri = uri;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new UriBytesLoader(this.activity, this.uri, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((UriBytesLoader) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        // Any failure while opening, reading or closing the stream yields null.
        try {
            InputStream inputStream = this.activity.getContentResolver().openInputStream(this.uri);
            if (inputStream == null) {
                return null;
            }
            byte[] byteArray;
            try {
                // available() is only an estimate. Using it as the initial capacity, never below
                // 8192, cuts array regrowth when the estimate is accurate, and the loop still
                // reads to the end either way.
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(Math.max(8192, inputStream.available()));
                byte[] buffer = new byte[8192];
                // read returns -1 at end of stream. Each chunk of up to 8192 bytes is appended in
                // order.
                for (int read = inputStream.read(buffer); read >= 0; read = inputStream.read(buffer)) {
                    byteArrayOutputStream.write(buffer, 0, read);
                }
                byteArray = byteArrayOutputStream.toByteArray();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(byteArray, "toByteArray(...)");
            } catch (Throwable th) {
                // closeFinally closes the stream and attaches any close failure to th as
                // suppressed. th is then rethrown to the outer catch.
                kotlin.io.CloseableKt.closeFinally(inputStream, th);
                throw th;
            }
            inputStream.close();
            return byteArray;
        } catch (Throwable unused) {
            return null;
        }
    }
}
