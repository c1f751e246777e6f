package app.media;

import android.graphics.Bitmap;

import com.talrinix.browser.media.ChimeraEngine;

import java.nio.ByteBuffer;

/**
 * Decodes a single frame of the container into a fresh ARGB_8888 bitmap.
 */
public final class FrameBitmapLoader extends W3.g_2 implements d4.p_2 {
    public final ScalerContainer config;
    public final int frameIndex;

    public FrameBitmapLoader(ScalerContainer scalerContainer, int frameIndex, U3.d_2 continuation) {
        super(continuation);
        this.config = scalerContainer;
        this.frameIndex = frameIndex;
    }

    @Override
    public final U3.d_2 create(Object obj, U3.d_2 continuation) {
        return new FrameBitmapLoader(this.config, this.frameIndex, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FrameBitmapLoader) create((m4.v_2) obj, (U3.d_2) obj2)).invokeSuspend(R3.i.b);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        C4.l_2.w0(obj);
        int frameIndex = this.frameIndex;
        ScalerContainer scalerContainer = this.config;
        int width = scalerContainer.width;
        int height = scalerContainer.height;
        try {
            ChimeraEngine chimeraEngine = ChimeraEngine.INSTANCE;
            // The bitmap takes its size from the container, so the RGBA buffer must hold width *
            // height * 4 bytes, for example 320 x 240 needs 307200.
            byte[] rgbaBytes = ChimeraEngine.decodeFrameRgba(scalerContainer.source, frameIndex, width, height);
            if (rgbaBytes != null) {
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                e4.h.d(bitmap, "createBitmap(...)");
                // A buffer that is too short makes the copy throw, which the catch below turns
                // into null.
                bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(rgbaBytes));
                return bitmap;
            }
            // A null from the decoder and any exception both yield null, never a partial bitmap.
            return null;
        } catch (Throwable unused) {
            return null;
        }
    }
}
