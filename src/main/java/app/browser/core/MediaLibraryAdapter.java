/*
 * Shows downloaded media entries in a RecyclerView, one row per entry in items. Each row takes its
 * duration, label and thumbnail from three maps keyed by entry id when they hold a value, and
 * falls back to the entry's own fields otherwise. Button clicks go through MediaItemClickListener
 * to the play, open and remove handlers given at construction. The list starts empty and is
 * replaced by assigning a new list to items.
 */
package app.browser.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.browser.settings.Formatters;
import app.ui.MediaItemBinding;
import browser.data.DownloadedMediaEntry;

import java.text.DateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

public final class MediaLibraryAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter {
  /**
   * Rows are read by position from this list, so its size must not change without the RecyclerView
   * being told.
   */
  public List items;
  /**
   * Thumbnail bitmaps keyed by entry id; an entry found here skips any file decoding.
   */
  public final LinkedHashMap thumbnails;
  /**
   * Duration overrides in milliseconds, keyed by entry id. A value here wins over the entry's
   * stored duration.
   */
  public final LinkedHashMap durationsMs;
  public final LinkedHashMap descriptions;
  public final MediaActionHandler onPlay;
  public final MediaActionHandler onOpen;
  public final MediaActionHandler onRemove;

  public MediaLibraryAdapter(LinkedHashMap thumbnails, LinkedHashMap durationsMs, LinkedHashMap descriptions, MediaActionHandler onPlay, MediaActionHandler onOpen, MediaActionHandler onRemove) {
    List empty = java.util.Collections.emptyList();
    this.items = empty;
    this.thumbnails = thumbnails;
    this.durationsMs = durationsMs;
    this.descriptions = descriptions;
    this.onPlay = onPlay;
    this.onOpen = onOpen;
    this.onRemove = onRemove;
  }

  @Override
  public final int getItemCount() {
    return this.items.size();
  }

  @Override
  public final void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder vh, int i) {
    MediaViewHolder mediaViewHolder = (MediaViewHolder) vh;
    DownloadedMediaEntry media = (DownloadedMediaEntry) this.items.get(i);
    MediaItemBinding mediaItemBinding = mediaViewHolder.binding;
    mediaItemBinding.nameText.setText(media.displayName);
    mediaItemBinding.sizeText.setText(Formatters.formatSize(media.fileSizeBytes));
    // Example: with a stored duration of null and 90000 in durationsMs, 90000 is formatted. When
    // formatDuration returns null, the duration view is hidden.
    String durationText = Formatters.formatDuration(this.durationsMs.get(media.id) != null ? (Long) this.durationsMs.get(media.id) : media.durationMs);
    TextView textView = mediaItemBinding.durationText;
    if (durationText != null) {
      textView.setText(durationText);
      textView.setVisibility(0);
    } else {
      textView.setVisibility(8);
    }
    String description = (String) this.descriptions.get(media.id);
    String streamType = media.mediaType;
    // A description from the map replaces the media type as the label even when that description
    // is blank.
    String typeLabel = description != null ? description : streamType;
    TextView textView2 = mediaItemBinding.typeText;
    textView2.setText(typeLabel);
    // The label stays visible when isBlank is false for the description or for the stored type.
    // It is hidden only when neither case holds.
    textView2.setVisibility((description != null && !kotlin.text.StringsKt.isBlank(description)) || !kotlin.text.StringsKt.isBlank(streamType) ? 0 : 8);
    TextView textView3 = mediaItemBinding.dateText;
    StringBuilder append = new StringBuilder().append("Downloaded ");
    // 2 and 3 are DateFormat.MEDIUM for the date and DateFormat.SHORT for the time, in the default
    // locale.
    DateFormat dateTimeFormat = DateFormat.getDateTimeInstance(2, 3);
    // downloadedAt is treated as epoch milliseconds.
    textView3.setText(append.append(dateTimeFormat.format(new Date(media.downloadedAt))).toString());
    Bitmap thumb = (Bitmap) this.thumbnails.get(media.id);
    ImageView imageView = mediaItemBinding.thumbnail;
    // Every branch sets the image, clearing it when there is nothing to show, because a recycled
    // holder would otherwise keep the previous row's picture.
    if (thumb != null) {
      imageView.setImageBitmap(thumb);
    } else if (streamType.startsWith("image/") && !media.localFilePath.startsWith("content://")) {
      try {
        imageView.setImageBitmap(BitmapFactory.decodeFile(media.localFilePath));
      } catch (Throwable th) {
        // A decode error leaves the thumbnail empty instead of failing the bind.
        imageView.setImageBitmap((Bitmap) null);
      }
    } else {
      imageView.setImageBitmap((Bitmap) null);
    }
    // New listeners are attached on every bind, so each button acts on the entry this holder now
    // shows.
    mediaItemBinding.playButton.setOnClickListener(new MediaItemClickListener(this, media, 0));
    mediaItemBinding.openButton.setOnClickListener(new MediaItemClickListener(this, media, 1));
    mediaItemBinding.removeButton.setOnClickListener(new MediaItemClickListener(this, media, 2));
  }

  @Override
  public final androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
    View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(2131558476, viewGroup, false);
    // i holds the ID being looked up, so the exception below names the first view that is missing.
    int i = 2131361994;
    ImageButton imageButton = (ImageButton) inflate.findViewById(2131361994);
    if (imageButton != null) {
        i = 2131361997;
        TextView textView = (TextView) inflate.findViewById(2131361997);
        if (textView != null) {
            i = 2131362018;
            TextView textView2 = (TextView) inflate.findViewById(2131362018);
            if (textView2 != null) {
                i = 2131362029;
                TextView textView3 = (TextView) inflate.findViewById(2131362029);
                if (textView3 != null) {
                    i = 2131362049;
                    Button button = (Button) inflate.findViewById(2131362049);
                    if (button != null) {
                        i = 2131362116;
                        TextView textView4 = (TextView) inflate.findViewById(2131362116);
                        if (textView4 != null) {
                            i = 2131362270;
                            TextView textView5 = (TextView) inflate.findViewById(2131362270);
                            if (textView5 != null) {
                                i = 2131362364;
                                Button button2 = (Button) inflate.findViewById(2131362364);
                                if (button2 != null) {
                                    i = 2131362518;
                                    ImageView imageView = (ImageView) inflate.findViewById(2131362518);
                                    if (imageView != null) {
                                        // The argument order follows the lookups above, and the
                                        // root is the inflated layout cast to LinearLayout.
                                        return new MediaViewHolder(new MediaItemBinding((LinearLayout) inflate, imageButton, textView, textView2, textView3, button, textView4, textView5, button2, imageView));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    String resourceName = inflate.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
