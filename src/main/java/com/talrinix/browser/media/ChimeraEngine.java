/*
 * Wraps a native decoding library. open creates a native handle, loads the file bytes into it and
 * reads a header, then returns a ScalerContainer that keeps the handle; the static methods decode
 * frames into RGBA bytes and free the handle. Each failure inside open returns null instead of
 * throwing.
 */
package com.talrinix.browser.media;

import android.content.res.AssetManager;

import app.media.ScalerContainer;

public final class ChimeraEngine {
    public static final ChimeraEngine INSTANCE = new ChimeraEngine();
    public static final boolean nativeLoaded;

    // The native library is optional; without it no file can be opened
    static {
        boolean loaded;
        try {
            // Catching Throwable also covers the UnsatisfiedLinkError thrown when the library is
            // absent.
            System.loadLibrary("chimera");
            loaded = true;
        } catch (Throwable unused) {
            loaded = false;
        }
        nativeLoaded = loaded;
    }

    private final native long nativeCreate(AssetManager assetManager);

    private final native byte[] nativeDecodeFrameRgba(long handle, int frame, int width, int height);

    private final native void nativeDestroy(long handle);

    private final native int[] nativeGetHeader(long handle);

    private final native boolean nativeOpenFile(long handle, byte[] bytes);

    public final ScalerContainer open(AssetManager assetManager, byte[] bytes) {
        ScalerContainer container;
        if (!nativeLoaded) {
            return null;
        }
        try {
            long nativeCreate = nativeCreate(assetManager);
            if (nativeCreate < 0) {
                return null;
            }
            // On each failure after the handle exists, open destroys the handle before returning
            // null.
            if (!nativeOpenFile(nativeCreate, bytes)) {
                nativeDestroy(nativeCreate);
                return null;
            }
            int[] header = nativeGetHeader(nativeCreate);
            if (header == null) {
                nativeDestroy(nativeCreate);
                return null;
            }
            // The first four header values pass through unchanged, and the fifth is raised to at
            // least 1, so 0 becomes 1. A header with fewer than five entries throws, and the catch
            // turns that into null.
            container = new ScalerContainer(nativeCreate, header[0], header[1], header[2], header[3], header[4] < 1 ? 1 : header[4]);
            return container;
        } catch (Throwable unused) {
            return null;
        }
    }

    public static final byte[] decodeFrameRgba(long handle, int frame, int width, int height) {
        return INSTANCE.nativeDecodeFrameRgba(handle, frame, width, height);
    }

    /**
     * Callers own the handle inside a container that open returned and free it here; open frees
     * handles only on its own failure paths.
     */
    public static final void destroy(long handle) {
        INSTANCE.nativeDestroy(handle);
    }
}
