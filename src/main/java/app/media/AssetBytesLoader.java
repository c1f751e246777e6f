/*
 * Coroutine body that hands the activity's AssetManager, together with a captured byte array, to
 * ChimeraEngine.open and returns whatever that call returns. The coroutine machinery calls invoke,
 * which clones the lambda through create with the new continuation and then runs invokeSuspend.
 * The body has no suspension point, so it finishes in that single step.
 */
package app.media;

import android.content.res.AssetManager;

import com.talrinix.browser.media.ChimeraEngine;
import com.talrinix.browser.media.ScalerCodecActivity;

public final class AssetBytesLoader extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final ScalerCodecActivity activity;
    public final byte[] bytes;

    public AssetBytesLoader(ScalerCodecActivity scalerCodecActivity, byte[] bytes, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.activity = scalerCodecActivity;
        this.bytes = bytes;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new AssetBytesLoader(this.activity, this.bytes, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((AssetBytesLoader) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    /**
     * throwOnFailure rethrows any exception carried in the resume value before work starts. The
     * non-null check on getAssets throws rather than passing null into open.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        ChimeraEngine chimeraEngine = ChimeraEngine.INSTANCE;
        AssetManager assets = this.activity.getAssets();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(assets, "getAssets(...)");
        return chimeraEngine.open(assets, this.bytes);
    }
}
