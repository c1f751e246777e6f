/*
 * Receives an activity result and, when it is a non-null Uri, launches loadMedia for it on the
 * Scaler Codec activity's lifecycle scope. The load is therefore cancelled when that activity is
 * destroyed.
 */
package callbacks;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.LifecycleOwnerKt;

import com.talrinix.browser.media.ScalerCodecActivity;

import app.media.LoadMediaCoroutineKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/** Activity results, chosen by kind: 8 loads the file picked on the Scaler Codec screen. */
public final class ActivityResultHandler implements ActivityResultCallback {
    public final Object owner;
    public final int kind;

    public ActivityResultHandler(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(Object result) {
        // owner must be a ScalerCodecActivity. Otherwise the cast throws ClassCastException before
        // the result is looked at.
        ScalerCodecActivity activity = (ScalerCodecActivity) owner;
        Uri uri = (Uri) result;
        // A null Uri starts no coroutine.
        if (uri == null) return;
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, cont) -> LoadMediaCoroutineKt.loadMedia(activity, uri, cont));
    }
}
