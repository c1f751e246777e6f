package app.media;

import android.content.res.AssetManager;

import com.talrinix.browser.media.ChimeraEngine;
import com.talrinix.browser.media.ScalerCodecActivity;

/**
 * Opens the given bytes through ChimeraEngine using the activity's assets.
 */
public final class AssetBytesLoader extends W3.g_2 implements d4.p_2 {
    public final ScalerCodecActivity activity;
    public final byte[] bytes;

    public AssetBytesLoader(ScalerCodecActivity scalerCodecActivity, byte[] bytes, U3.d_2 continuation) {
        super(continuation);
        this.activity = scalerCodecActivity;
        this.bytes = bytes;
    }

    @Override
    public final U3.d_2 create(Object obj, U3.d_2 continuation) {
        return new AssetBytesLoader(this.activity, this.bytes, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((AssetBytesLoader) create((m4.v_2) obj, (U3.d_2) obj2)).invokeSuspend(R3.i.b);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        C4.l_2.w0(obj);
        ChimeraEngine chimeraEngine = ChimeraEngine.INSTANCE;
        AssetManager assets = this.activity.getAssets();
        e4.h.d(assets, "getAssets(...)");
        return chimeraEngine.open(assets, this.bytes);
    }
}
