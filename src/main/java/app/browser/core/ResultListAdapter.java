/*
 * Drives one RecyclerView in either of two modes, fixed by the constructor. Mode 0 lists Wi-Fi
 * channels: each row shows the channel number, starred when it matches the selected channel, a bar
 * scaled against the strongest channel, and a network count. Mode 1 lists downloads: each row
 * shows a status text, a progress bar and a cancel button whose listener carries the row's item.
 * Every method switches on the same mode field and casts holders and items to that mode's types.
 */
package app.browser.core;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import rows.BookmarksBinding;
import rows.DownloadItemBinding;
import wifi.ChannelInfo;
import util.StringHelper;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

public final class ResultListAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter {
   /**
    * Kept by reference rather than copied; holds ChannelInfo values in mode 0 and
    * DownloadProgressUiState values in mode 1.
    */
   public final ArrayList items;
   /**
    * Holds the selected channel number in mode 0, which may be null so that no row is starred, or
    * the IndexedBrowserAction in mode 1.
    */
   public final Serializable selected;
   public final int mode;

   /**
    * Only this constructor checks its list for null.
    */
   public ResultListAdapter(ArrayList items, IndexedBrowserAction action) {
      this.mode=1;
      Intrinsics.checkNotNullParameter(items, "items");
      this.items = items;
      this.selected = action;
   }
   public ResultListAdapter(ArrayList networks, Integer selectedChannel) {
      this.mode=0;
      this.items = networks;
      this.selected = selectedChannel;
   }

   @Override
   public final int getItemCount() {
      switch (mode) {
         case 1:
            return items.size();
         default:
            return items.size();
      }
   }

   @Override
   public final void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position) {
      switch (this.mode) {
         case 0:
            String label;
            ChannelViewHolder viewHolder = (ChannelViewHolder)holder;
             ArrayList channels = this.items;
            ChannelInfo channel = (ChannelInfo)channels.get(position);
            // Each bind scans the whole list for the largest strength, so binding n rows makes n
            // full scans.
            Iterator it = channels.iterator();
            Double strongest;
            if (!it.hasNext()) {
               strongest = null;
            } else {
               double maxStrength = ((ChannelInfo)it.next()).strength;
               while (it.hasNext()) {
                  maxStrength = Math.max(maxStrength, ((ChannelInfo)it.next()).strength);
               }
               strongest = (Double) maxStrength;
            }
            // Bars are scaled against the strongest channel, or 1.0 when none is positive.
            Double bestStrength = strongest;
            // Starting at 1.0 keeps a non-positive strongest value out of the division, which
            // could otherwise divide by zero or flip the sign.
            double maxStrength = 1.0;
            if (bestStrength != null) {
               Double positiveStrength = bestStrength.doubleValue() > 0.0 ? bestStrength : null;
               if (positiveStrength != null) {
                  maxStrength = positiveStrength.doubleValue();
               }
            }
            BookmarksBinding binding = (BookmarksBinding) viewHolder.binding;
            TextView channelInfo = (TextView) binding.first;

            int  channelNumber = channel.channel;
            Integer selectedChannel = (Integer) this.selected;
            // A null selection never matches. The matching channel's label is built by wrap with a
            // trailing star, and other channels by prefix alone.
            if (selectedChannel != null && channelNumber == selectedChannel.intValue()) {
               label = StringHelper.wrap(channelNumber, "Ch ", " ★");
            } else {
               label = StringHelper.prefix("Ch ", channelNumber);
            }

            channelInfo.setText((CharSequence)label);
            // Example: strength 30 with a strongest of 60 gives 50. With strengths of -70 and -40
            // the divisor stays 1.0, so -70 gives -7000, which coerceIn pins to 0.
            int progress = RangesKt.coerceIn((int)(channel.strength / maxStrength * 100.0), 0, 100);
            ProgressBar channelProgress = (ProgressBar) binding.second;
            
            channelProgress.setProgress(progress);

            int networkCount=channel.networkCount;
            StringBuilder countText = new StringBuilder();
            countText.append(networkCount).append(" network");
            // One network reads "1 network"; zero or several add an s, as in "0 networks" or "3
            // networks".
            if (networkCount != 1) {
               countText.append("s");
            }
            TextView channelNetworkCount = (TextView) binding.third;
            channelNetworkCount.setText((CharSequence)countText.toString());
            break;
         default:
            ItemViewHolder itemViewHolder= (ItemViewHolder) holder;
            DownloadProgressUiState item=(DownloadProgressUiState)items.get(position);
            DownloadItemBinding binding1 = itemViewHolder.binding;
            TextView titleView = (TextView) binding1.titleView;
            String text;
            // The texts follow the ordinal of the status enum, so reordering its constants changes
            // them. Ordinal 0 shows the label, 1 appends a done marker, and 2 appends a failed
            // marker plus ": " and the message when one is set. For example, label a.zip with
            // message timeout gives "a.zip — failed: timeout".
            switch (item.status.ordinal()) {
               case 0:
                  text = item.label;
                  break;
               case 1:
                  text = item.label+" — done";
                  break;
               case 2:
                  String detail = item.message;
                  text = item.label+" — failed";
                  if (detail == null) {
                     detail = "";
                  } else {
                     detail = ": " + detail;
                  }

                  text = text+detail;
                  break;
               default:
                  throw new kotlin.NoWhenBranchMatchedException();
            }
            titleView.setText(text);
            boolean indeterminate = item.isIndeterminate;

            // The bar spins only while an indeterminate item is ACTIVE; other statuses show a
            // fixed bar even when the flag is set.
            boolean indeterminate2 = indeterminate && item.status == DownloadStatus.ACTIVE;

            ProgressBar bar = (ProgressBar) itemViewHolder.binding.progressBar;
            bar.setIndeterminate(indeterminate2);


            // Percent is clamped for the bar, so 130 shows as 100 and -5 as 0, while the status
            // text below uses the raw value.
            int progress2 = RangesKt.coerceIn(item.percent, 0, 100);
            bar.setProgress(progress2);

            String str2;
            switch (item.status.ordinal()) {
               case 0:
                  // The status text is an ellipsis for an indeterminate item at ordinal 0,
                  // otherwise the percent; it is 100% for ordinal 1 and ! for ordinal 2.
                  str2= item.isIndeterminate ? "…" : item.percent + "%";
                  break;
               case 1:
                  str2="100%";
                  break;
               case 2:
                  str2="!";
                  break;
               default:
                  throw new kotlin.NoWhenBranchMatchedException();
            }

            ((TextView) binding1.statusView).setText(str2);
            // A new listener is made on each bind, so the button refers to the item now shown at
            // this position.
            ActionClickListener actionClickListener = new ActionClickListener(this, 2, item);
            ((ImageButton) binding1.cancelButton).setOnClickListener(actionClickListener);

      }
   }

   /**
    * Each mode inflates its own layout and collects its child views in the order the binder reads
    * them: label, bar and count for channels; cancel button, title, status and bar for downloads.
    * A missing child throws a NullPointerException naming its resource. viewType is ignored, so
    * the mode alone picks the layout.
    */
   @Override
   public final androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      switch (mode){
         case 0:
            Intrinsics.checkNotNullParameter(parent, "parent");
            View channelView = LayoutInflater.from(parent.getContext())
               .inflate(2131558473, parent, false);
            View found = channelView.findViewById(2131361942);
            TextView first;
            ProgressBar second;
            TextView third;

            if (found != null) {
               first = (TextView)found;
               found = channelView.findViewById(2131361967);
               if (found != null) {
                  second = (ProgressBar)found;
                  found = channelView.findViewById(2131362311);
                  if (found != null) {
                     third = (TextView)found;
                     BookmarksBinding binding = new BookmarksBinding((LinearLayout)channelView, first, second, third);
                     return new ChannelViewHolder(binding);
                  }
                  else {
                     Resources resources = channelView.getResources();
                     String resourceName = resources.getResourceName(2131362311);
                     throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                  }
               }
               else {
                  Resources resources = channelView.getResources();
                  String resourceName = resources.getResourceName(2131361967);
                  throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
               }
            }
            else {
               Resources resources = channelView.getResources();
               String resourceName = resources.getResourceName(2131361942);
               throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
         default:
            Intrinsics.checkNotNullParameter(parent, "parent");
            View downloadView = LayoutInflater.from(parent.getContext())
               .inflate(2131558475, parent, false);
            View child = downloadView.findViewById(2131362014);
            ImageButton cancelButton;
            TextView titleText;
            TextView statusText;
            ProgressBar progressBar;
            if (child != null) {
               cancelButton = (ImageButton)child;
               child = downloadView.findViewById(2131362015);
               if (child != null) {
                  titleText = (TextView)child;
                  child = downloadView.findViewById(2131362016);
                  if (child != null) {
                     statusText = (TextView)child;
                     child = downloadView.findViewById(2131362017);
                     if (child != null) {
                        progressBar = (ProgressBar)child;
                        DownloadItemBinding binding = new DownloadItemBinding((LinearLayout) downloadView,cancelButton,titleText,statusText,progressBar);
                        return new ItemViewHolder((DownloadItemBinding) binding);
                     }
                     else {
                        Resources resources = downloadView.getResources();
                        String resourceName = resources.getResourceName(2131362017);
                        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                     }
                  }
                  else {
                     Resources resources = downloadView.getResources();
                     String resourceName = resources.getResourceName(2131362016);
                     throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                  }
               }
               else {
                  Resources resources = downloadView.getResources();
                  String resourceName = resources.getResourceName(2131362015);
                  throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
               }
            }
            else {
               Resources resources = downloadView.getResources();
               String resourceName = resources.getResourceName(2131362014);
               throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
      }
   }
}
