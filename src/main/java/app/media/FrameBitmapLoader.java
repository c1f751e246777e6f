/*
 * Coroutine body that decodes one frame of a ScalerContainer into an Android Bitmap. It asks
 * ChimeraEngine.decodeFrameRgba for the frame at the container's handle, the stored index, and the
 * container's width and height. It then copies the returned bytes into a new ARGB_8888 bitmap of
 * the same size. It returns null when the decoder returns null or when any step throws, so callers
 * see a missing frame rather than an exception.
 */
package app.media;

import android.graphics.Bitmap;

import com.talrinix.browser.media.ChimeraEngine;

import java.nio.ByteBuffer;

public final class FrameBitmapLoader extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final ScalerContainer config;
    public final int frameIndex;

    public FrameBitmapLoader(ScalerContainer scalerContainer, int frameIndex, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.config = scalerContainer;
        this.frameIndex = frameIndex;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new FrameBitmapLoader(this.config, this.frameIndex, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FrameBitmapLoader) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        int frameIndex = this.frameIndex;
        ScalerContainer scalerContainer = this.config;
        // The same width and height go to both the decoder and createBitmap, so the byte array is
        // expected to hold exactly one frame at that size.
        int width = scalerContainer.width;
        int height = scalerContainer.height;
        try {
            ChimeraEngine chimeraEngine = ChimeraEngine.INSTANCE;
            byte[] rgbaBytes = ChimeraEngine.decodeFrameRgba(scalerContainer.handle, frameIndex, width, height);
            if (rgbaBytes != null) {
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(bitmap, "createBitmap(...)");
                // copyPixelsFromBuffer needs 4 bytes per pixel, so a 320 by 240 frame takes 307200
                // bytes. A shorter array throws, and the catch below turns that into null.
                bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(rgbaBytes));
                return bitmap;
            }
            return null;
        } catch (Throwable unused) {
            return null;
        }
    }
}
