/*
 * A channel's number and band never change, while the two counters start at zero and a scan adds
 * into them.
 */
package wifi;

/**
 * A Wi-Fi channel: its number and band, and from a scan the networks on it and their summed
 * strength (0 to 1 each).
 */
public final class ChannelInfo {
    public final int channel;
    public final String band;
    public double strength;
    public int networkCount;

    public ChannelInfo(int channel, String band) {
        this.channel = channel;
        this.band = band;
    }
}
