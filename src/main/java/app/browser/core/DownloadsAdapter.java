/*
 * Adapts a list of DetectedMedia into download rows. The url of each item is the key into three
 * side maps: file size, thumbnail bitmap and timestamp. onCreateViewHolder inflates the row and
 * checks that every required view exists. onBindViewHolder derives a subtitle, size, thumbnail,
 * time and two buttons from the item's protection flag, mime type and source hint. Both buttons
 * get DetectedMediaClickListener instances that hold this adapter and the item, and differ by an
 * index of 0 or 1.
 */
package app.browser.core;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrinix.browser.R;

import java.util.LinkedHashMap;
import java.util.List;

import app.browser.settings.Formatters;
import app.media.DetectedMedia;
import app.media.PlayerActionFunction;
import app.ui.PlayerViewHolder;
import util.StringHelper;
import kotlin.jvm.internal.Intrinsics;

public final class DownloadsAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter {
    public final PlayerActionFunction clickListener;
    public final IndexedBrowserAction actions;
    /**
     * Not final, so code holding the adapter can swap the list; getItemCount and binding read it
     * each time.
     */
    public List items;
    /**
     * Keyed by item url; a missing key passes null to formatSize.
     */
    public final LinkedHashMap fileSizes;
    /**
     * Keyed by item url; rows with no entry get their image cleared.
     */
    public final LinkedHashMap thumbnails;
    public final LinkedHashMap timestamps;

    public DownloadsAdapter(List items, LinkedHashMap thumbnails, LinkedHashMap fileSizes, LinkedHashMap timestamps, PlayerActionFunction clickListener, IndexedBrowserAction actions) {
        this.items = items;
        this.thumbnails = thumbnails;
        this.fileSizes = fileSizes;
        this.timestamps = timestamps;
        this.clickListener = clickListener;
        this.actions = actions;
    }

    // Item count.
    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    // Inflates a row and binds its views.
    @Override
    public final androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(2131558479, parent, false);

        // Holds the resource id of the view about to be looked up. A failed lookup stops the
        // chain, so the exception names the first view missing from the layout.
        int colorIdx = 2131362013;
        Button btnRetry = (Button) view.findViewById(R.id.btnRetry);
        if (btnRetry != null) {
            colorIdx = 2131362235;
            TextView tvBitrate = (TextView) view.findViewById(R.id.tvBitrate);
            if (tvBitrate != null) {
                colorIdx = 2131362238;
                TextView tvDuration = (TextView) view.findViewById(R.id.tvDuration);
                if (tvDuration != null) {
                    colorIdx = 2131362239;
                    TextView tvFilterStatus = (TextView) view.findViewById(R.id.tvFilterStatus);
                    if (tvFilterStatus != null) {
                        colorIdx = 2131362240;
                        ImageView tvName = (ImageView) view.findViewById(R.id.tvName);
                        if (tvName != null) {
                            colorIdx = 2131362241;
                            TextView tvResolution = (TextView) view.findViewById(R.id.tvResolution);
                            if (tvResolution != null) {
                                colorIdx = 2131362363;
                                Button tvSize = (Button) view.findViewById(R.id.tvSize);
                                if (tvSize != null) {
                                    PlayerViewHolder binding = new PlayerViewHolder((LinearLayout) view, btnRetry, tvBitrate, tvDuration, tvFilterStatus, tvName, tvResolution, tvSize);
                                    return new DownloadViewHolder(binding);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null.
        String missingId = view.getResources().getResourceName(colorIdx);
        NullPointerException nullPointerException = new NullPointerException("Missing required view with ID: ".concat(missingId));
        throw nullPointerException;
    }

    // Fills a row for the item at the given position.
    @Override
    public final void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder vh, int position) {
        String subHint;
        DownloadViewHolder holder = (DownloadViewHolder) vh;
        DetectedMedia item = (DetectedMedia) this.items.get(position);

        PlayerViewHolder binding = holder.binding;
        String url = item.url;
        TextView tvName = (TextView) binding.playerView;
        String name = item.label;
        if (name == null) {
            // A null label falls back to the url, so the name line is never left blank for lack of
            // a label.
            name = url;
        }
        tvName.setText(name);

        METADATA:
        {
            boolean isProtected = item.isLikelyProtected;
            String mime = item.mimeType;
            String formats = item.sourceHint;
            TextView tvBitrate = (TextView) binding.secondaryView;
            
            // The checks run in order, so protection wins over any source hint. A protected
            // "video/mp4" item reads "video/mp4 — protected, cannot download". An unprotected one
            // with hint "network" reads "video/mp4 — via network".
            if (isProtected) {
                subHint = StringHelper.concat(mime, " — protected, cannot download");
            } else if (Intrinsics.areEqual(formats, "hls-stream") || Intrinsics.areEqual(formats, "dash-stream")) {
                subHint = StringHelper.concat("Playlist: ", url);
            } else if (Intrinsics.areEqual(formats, "cache-storage")) {
                subHint = StringHelper.concat(mime, " — from page cache");
            } else if (Intrinsics.areEqual(formats, "mse-capture")) {
                subHint = StringHelper.concat(mime, " — captured live from video playback");
            } else {
                subHint = mime + " — via " + formats;
            }
            tvBitrate.setText(subHint);
            
            // MSE captures show no size. Other items show the formatted map entry for their url.
            String sizeStr = Intrinsics.areEqual(formats, "mse-capture") ? "" : Formatters.formatSize((Long) this.fileSizes.get(url));
            TextView tvDuration = (TextView) binding.titleText;
            tvDuration.setText(sizeStr);
            
            Bitmap bmp = (Bitmap) this.thumbnails.get(url);
            ImageView tvName2 = (ImageView) binding.controlsContainer;
            // The image is cleared when no thumbnail exists, because recycled holders would
            // otherwise keep the previous row's bitmap.
            if (bmp != null) {
                tvName2.setImageBitmap(bmp);
            } else {
                tvName2.setImageDrawable(null);
            }
            
            // Starts at 0 (View.VISIBLE) and is reused both as the timestamp's visibility and as
            // the hide flag for the next button.
            int filterMode = 0;
            String dateTime = Formatters.formatTimestamp((Long) this.timestamps.get(url));
            TextView tvSize = (TextView) binding.timeText;
            // The time line is gone (8) when formatTimestamp yields null, so rows without a time
            // take no space.
            if (dateTime != null) {
                tvSize.setText(dateTime);
                tvSize.setVisibility(filterMode);
            } else {
                tvSize.setVisibility(8);
            }
            
            Button btnProtected;
            // The precedence is ((protected or failing the startsWith("video/") check) and not HLS) or MSE
            // capture. So an HLS stream keeps the button even when protected, and an MSE capture
            // always hides it.
            if ((isProtected || !mime.startsWith("video/")) && !Intrinsics.areEqual(formats, "hls-stream") || Intrinsics.areEqual(formats, "mse-capture")) {
                // For example, an unprotected "audio/mpeg" item with hint "network" fails the
                // video check and is not HLS, so the button is hidden.
                filterMode = 8;
            }
            btnProtected = (Button) binding.nextButton;
            int btnVis;
            if (filterMode != 0) {
                btnVis = 8;
            } else {
                btnVis = 0;
            }
            btnProtected.setVisibility(btnVis);
            
            // Index 0 marks the next-button action; the play button below uses index 1 with the
            // same item.
            btnProtected.setOnClickListener(new DetectedMediaClickListener(this, item, 0));
            
            Button btnProtected2;
            btnProtected2 = (Button) binding.playButton;
            // Protected items keep a visible but disabled button whose label reads "Protected".
            btnProtected2.setEnabled(!isProtected);
            String actionName;
            // Protection is checked first, so a protected HLS stream shows "Protected", not
            // "Download stream".
            if (isProtected) {
                actionName = "Protected";
            } else if (Intrinsics.areEqual(formats, "hls-stream")) {
                actionName = "Download stream";
            } else if (Intrinsics.areEqual(formats, "mse-capture")) {
                actionName = "Save capture";
            } else {
                actionName = "Download";
            }
            btnProtected2.setText(actionName);
            btnProtected2.setOnClickListener(new DetectedMediaClickListener(this, item, 1));
        }
    }
}
