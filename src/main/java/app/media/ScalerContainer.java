/*
 * Keeps a native decoder handle together with the width, height, frame count and the two fps
 * values read from a container header, and decodes single frames on request. frameToBitmap builds
 * a FrameBitmapLoader for the index and calls its invokeSuspend directly on the calling thread,
 * not through a coroutine. It then casts the returned value to Bitmap.
 */
package app.media;

import android.graphics.Bitmap;

import kotlin.Unit;

/** An opened .ngsc container: the native decoder's handle and the header's five values. */
public final class ScalerContainer {
    public final long handle;
    public final int width;
    public final int height;
    public final int frameCount;
    public final int fpsNumerator;
    public final int fpsDenominator;

    public ScalerContainer(long handle, int width, int height, int frameCount, int fpsNumerator, int fpsDenominator) {
        this.handle = handle;
        this.width = width;
        this.height = height;
        this.frameCount = frameCount;
        this.fpsNumerator = fpsNumerator;
        this.fpsDenominator = fpsDenominator;
    }

    /** Decodes frame [index] at the container's size; null when the decoder refuses it. */
    public Bitmap frameToBitmap(int index) {
        return (Bitmap) new FrameBitmapLoader(this, index, null).invokeSuspend(Unit.INSTANCE);
    }
}
