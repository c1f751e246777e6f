/*
 * Converts a frequency in MHz to a channel number and band name, using one linear formula per
 * band.
 */
package channels;

import wifi.ChannelInfo;

/** Wi-Fi channel numbers from frequencies (IEEE 802.11 channel plans). */
public final class WifiChannels {
    private WifiChannels() {
    }

    /** The channel of [frequencyMhz], or null for a frequency outside the 2.4, 5 and 6 GHz bands. */
    public static ChannelInfo channelForFrequency(int frequencyMhz) {
        // Channel 14 is off the 5 MHz step: the 2.4 GHz formula would give (2484 − 2407) / 5 = 15.
        if (frequencyMhz == 2484) return new ChannelInfo(14, "2.4 GHz");
        if (frequencyMhz >= 2412 && frequencyMhz <= 2472) return new ChannelInfo((frequencyMhz - 2407) / 5, "2.4 GHz");
        // Integer division: for example, 5180 gives (5180 − 5000) / 5 = 36.
        if (frequencyMhz >= 5160 && frequencyMhz <= 5885) return new ChannelInfo((frequencyMhz - 5000) / 5, "5 GHz");
        // For example, 5955 gives channel 1.
        if (frequencyMhz >= 5955 && frequencyMhz <= 7115) return new ChannelInfo((frequencyMhz - 5950) / 5, "6 GHz");
        return null;
    }
}
