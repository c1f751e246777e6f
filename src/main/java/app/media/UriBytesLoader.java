package app.media;

import android.net.Uri;

import com.talrinix.browser.media.ScalerCodecActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Reads the entire content behind the uri into memory, so large files cost their full size in
 * heap.
 */
public final class UriBytesLoader extends W3.g_2 implements d4.p_2 {
    public final ScalerCodecActivity activity;
    public final Uri uri;

    public UriBytesLoader(ScalerCodecActivity scalerCodecActivity, Uri uri, U3.d_2 continuation) {
        super(continuation);
        this.activity = scalerCodecActivity;
        this.uri = uri;
    }

    @Override
    public final U3.d_2 create(Object obj, U3.d_2 continuation) {
        return new UriBytesLoader(this.activity, this.uri, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((UriBytesLoader) create((m4.v_2) obj, (U3.d_2) obj2)).invokeSuspend(R3.i.b);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        C4.l_2.w0(obj);
        // Any failure while opening, reading or closing the stream yields null.
        try {
            InputStream inputStream = this.activity.getContentResolver().openInputStream(this.uri);
            // The resolver can return null instead of a stream; that is treated as no data.
            if (inputStream == null) {
                return null;
            }
            byte[] byteArray;
            try {
                // The initial capacity is at least 8192 bytes, or the size available() reports if
                // that is larger.
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(Math.max(8192, inputStream.available()));
                byte[] buffer = new byte[8192];
                // Reads run until read returns -1. A zero-length read just loops again.
                for (int read = inputStream.read(buffer); read >= 0; read = inputStream.read(buffer)) {
                    byteArrayOutputStream.write(buffer, 0, read);
                }
                byteArray = byteArrayOutputStream.toByteArray();
                e4.h.d(byteArray, "toByteArray(...)");
            } catch (Throwable th) {
                // On failure the stream is closed with the error attached and rethrown, so the
                // outer catch turns it into null.
                android.support.v4.media.session.b_2.n(inputStream, th);
                throw th;
            }
            inputStream.close();
            return byteArray;
        } catch (Throwable unused) {
            return null;
        }
    }
}
