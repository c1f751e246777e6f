/*
 * Routes a tap on a downloads row button to one of DownloadsAdapter's two callbacks, with the
 * target fixed by the index given at construction.
 */
package app.browser.core;

import android.view.View;

import app.media.DetectedMedia;
import kotlin.jvm.internal.Intrinsics;

/**
 * Index 0 forwards the item to the adapter's actions, and any other index forwards it to
 * clickListener. DownloadsAdapter uses 0 for nextButton and 1 for playButton.
 */
public final class DetectedMediaClickListener implements View.OnClickListener {
    public final int index;
    public final DetectedMedia item;
    public final DownloadsAdapter owner;

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                DownloadsAdapter this$0 = this.owner;
                // The constructor stores the adapter unchecked, so a null adapter fails only here,
                // on the tap.
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                DetectedMedia item = this.item;
                this$0.actions.invoke(item);
                return;
            // Any index other than 0, not only 1, reaches clickListener.
            default:
                DownloadsAdapter this$02 = this.owner;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                DetectedMedia item2 = this.item;
                this$02.clickListener.invoke(item2);
                return;
        }
    }

    /**
     * The item is passed as is to whichever callback runs, and a null item is not rejected here.
     */
    public DetectedMediaClickListener(DownloadsAdapter downloadsAdapter, DetectedMedia detectedMedia, int i) {
        this.index = i;
        this.owner = downloadsAdapter;
        this.item = detectedMedia;
    }
}
