/*
 * Routes a click on one media row's buttons to the adapter's handler for that row's entry: action
 * 0 plays, 1 opens, and any other value removes. MediaLibraryAdapter creates one instance per
 * button on each bind, using 0, 1 and 2.
 */
package app.browser.core;

import android.view.View;

import browser.data.DownloadedMediaEntry;

public final class MediaItemClickListener implements View.OnClickListener {
  public final int action;
  public final MediaLibraryAdapter adapter;
  public final DownloadedMediaEntry media;

  public MediaItemClickListener(MediaLibraryAdapter adapter, DownloadedMediaEntry media, int action) {
    this.action = action;
    this.adapter = adapter;
    this.media = media;
  }

  @Override
  public final void onClick(View view) {
    switch (this.action) {
      case 0 -> {
        MediaLibraryAdapter mediaLibraryAdapter = this.adapter;
        DownloadedMediaEntry downloadedMediaEntry = this.media;
        mediaLibraryAdapter.onPlay.invoke(downloadedMediaEntry);
      }
      case 1 -> {
        MediaLibraryAdapter openAdapter = this.adapter;
        DownloadedMediaEntry openEntry = this.media;
        openAdapter.onOpen.invoke(openEntry);
      }
      default -> {
        MediaLibraryAdapter removeAdapter = this.adapter;
        DownloadedMediaEntry removeEntry = this.media;
        removeAdapter.onRemove.invoke(removeEntry);
      }
    }
  }
}
