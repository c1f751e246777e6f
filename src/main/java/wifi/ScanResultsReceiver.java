/*
 * Handles one scan-results broadcast by unregistering itself, checking the results-updated flag,
 * then grouping each scan result under the channel its frequency maps to. Per-channel totals live
 * in a TreeMap, so the list handed on is sorted by channel number. onResult gets that list plus
 * the quietest channel, and onError gets the stale-scan message.
 */
package wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.TreeMap;

import app.browser.core.ChannelScanCallback;
import app.store.BrowserDataHelper;
import channels.WifiChannels;

/**
 * Turns one Wi-Fi scan's results into channels: each channel's network count and summed strength,
 * by channel number. It listens once; a scan that Android did not refresh is an error.
 */
public final class ScanResultsReceiver extends BroadcastReceiver {
    public final BrowserDataHelper scanner;
    public final ChannelScanCallback onError;
    public final ChannelScanCallback onResult;

    public ScanResultsReceiver(BrowserDataHelper scanner, ChannelScanCallback onError, ChannelScanCallback onResult) {
        this.scanner = scanner;
        this.onError = onError;
        this.onResult = onResult;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // This runs before anything else, so even an error path leaves no receiver registered for
        // later broadcasts.
        context.getApplicationContext().unregisterReceiver(this);
        // A missing extra counts as updated, because the default passed here is true.
        if (!intent.getBooleanExtra(WifiManager.EXTRA_RESULTS_UPDATED, true)) {
            onError.onError("The WiFi scan returned no fresh results (Android may be throttling scans). Try again in a minute.");
            return;
        }
        TreeMap<Integer, ChannelInfo> channels = new TreeMap<>();
        for (ScanResult result : ((WifiManager) scanner.secondary).getScanResults()) {
            ChannelInfo channel = WifiChannels.channelForFrequency(result.frequency);
            // Frequencies that map to no channel give null and are left out of the totals.
            if (channel == null) continue;
            // The first result on a channel makes its looked-up ChannelInfo the running total, and
            // later results on that channel add to that same object.
            ChannelInfo total = channels.computeIfAbsent(channel.channel, c -> channel);
            total.networkCount++;
            // With 101 levels, calculateSignalLevel returns 0 to 100, so each network adds 0 to 1;
            // a level of 80 adds 0.8.
            total.strength += WifiManager.calculateSignalLevel(result.level, 101) / 100.0;
        }
        ArrayList<ChannelInfo> list = new ArrayList<>(channels.values());
        // The lowest summed strength wins, and ties go to the channel with fewer networks; an
        // empty scan passes null as the choice.
        onResult.onResult(list, list.stream()
                .min(Comparator.comparingDouble((ChannelInfo c) -> c.strength).thenComparingInt(c -> c.networkCount))
                .map(c -> c.channel).orElse(null));
    }
}
