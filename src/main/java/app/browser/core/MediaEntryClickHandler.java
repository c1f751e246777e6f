/*
 * Single-argument callback for media library entries whose kind picks the action. Kind 0 opens the
 * entry in the player with false, kind 1 with true. Any other kind launches a coroutine on the
 * activity's lifecycle scope that removes the entry through MediaItemRemoverKt. Each branch
 * requires a non-null DownloadedMediaEntry and returns Unit.
 */
package app.browser.core;

import androidx.lifecycle.LifecycleOwnerKt;

import com.talrinix.browser.ui.MediaLibraryActivity;

import browser.data.DownloadedMediaEntry;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlin.Unit;

public final class MediaEntryClickHandler extends Lambda<Object> implements MediaActionHandler {
    public final int kind;
    public final MediaLibraryActivity activity;

    public MediaEntryClickHandler(MediaLibraryActivity mediaLibraryActivity, int i) {
        // Arity 1: invoke receives the entry as its only argument.
        super(1);
        this.kind = i;
        this.activity = mediaLibraryActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        MediaLibraryActivity mediaLibraryActivity = this.activity;
        switch (kind) {
            case 0:
                DownloadedMediaEntry entry = (DownloadedMediaEntry) obj;
                Intrinsics.checkNotNullParameter(entry, "entry");
                MediaLibraryActivity.openPlayer(mediaLibraryActivity, entry, false);
                return Unit.INSTANCE;
            case 1:
                DownloadedMediaEntry entry2 = (DownloadedMediaEntry) obj;
                Intrinsics.checkNotNullParameter(entry2, "entry");
                MediaLibraryActivity.openPlayer(mediaLibraryActivity, entry2, true);
                return Unit.INSTANCE;
            default:
                DownloadedMediaEntry entry3 = (DownloadedMediaEntry) obj;
                Intrinsics.checkNotNullParameter(entry3, "entry");
                int i = MediaLibraryActivity.DEFAULT_OPTIONS;
                // Removal runs as a suspend call on the lifecycle scope and stops if the activity
                // is destroyed. The callback returns at once without waiting for it.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(mediaLibraryActivity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, cont) -> MediaItemRemoverKt.removeMediaItem(entry3, mediaLibraryActivity, cont));
                return Unit.INSTANCE;
        }
    }
}
