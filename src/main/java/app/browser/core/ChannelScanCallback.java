/*
 * Ends a channel scan on the analyzer screen. Both outcomes first hide the progress indicator and
 * re-enable the scan button through finished(), and then either fill the list and headline or show
 * the error text.
 */
package app.browser.core;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrinix.browser.ui.WifiChannelAnalyzerActivity;

import java.util.ArrayList;

/**
 * The end of a Wi-Fi scan on the analyzer screen: kind 0 takes the channels and lists them with
 * the least crowded one marked, kind 1 takes the error and shows it.
 */
public final class ChannelScanCallback {
    public final WifiChannelAnalyzerActivity activity;
    public final int kind;

    public ChannelScanCallback(WifiChannelAnalyzerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    /**
     * An empty list picks the no-networks text whatever bestChannel holds. Otherwise, with
     * bestChannel 6, the title reads "Best channel: 6 (fewest and weakest networks)".
     */
    public void onResult(ArrayList channels, Integer bestChannel) {
        finished();
        ((RecyclerView) activity.binding.playerView).setAdapter(new ResultListAdapter(channels, bestChannel));
        ((TextView) activity.binding.titleText).setText(channels.isEmpty() ? "No networks found nearby."
                : "Best channel: " + bestChannel + " (fewest and weakest networks)");
    }

    /**
     * The message replaces the title text, and the list adapter is left as it was.
     */
    public void onError(String message) {
        finished();
        ((TextView) activity.binding.titleText).setText(message);
    }

    private void finished() {
        ((ProgressBar) activity.binding.controlsContainer).setVisibility(View.GONE);
        ((Button) activity.binding.nextButton).setEnabled(true);
    }
}
