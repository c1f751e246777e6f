/*
 * Immutable snapshot of one equalizer band as five numbers, compared field by field. Equality and
 * hashing include currentLevelMillibel, so the same band read before and after a level change
 * gives two unequal values.
 */
package app.media;

/** One equalizer band: its index, center frequency (Hz), level range and current level in millibels. */
public final class EqBand {
    /**
     * A short, matching the short band indices that Android's Equalizer uses.
     */
    public final short index;
    public final int centerFreqHz;
    /**
     * Together with the max, this bounds the allowed level. At 100 millibels per decibel, a
     * current level of 300 means +3 dB.
     */
    public final short minLevelMillibel;
    public final short maxLevelMillibel;
    public final short currentLevelMillibel;

    public EqBand(short index, int centerFreqHz, short minLevelMillibel, short maxLevelMillibel, short currentLevelMillibel) {
        this.index = index;
        this.centerFreqHz = centerFreqHz;
        this.minLevelMillibel = minLevelMillibel;
        this.maxLevelMillibel = maxLevelMillibel;
        this.currentLevelMillibel = currentLevelMillibel;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof EqBand)) return false;
        EqBand that = (EqBand) other;
        if (this.index != that.index) return false;
        if (this.centerFreqHz != that.centerFreqHz) return false;
        if (this.minLevelMillibel != that.minLevelMillibel) return false;
        if (this.maxLevelMillibel != that.maxLevelMillibel) return false;
        return this.currentLevelMillibel == that.currentLevelMillibel;
    }

    @Override
    public final int hashCode() {
        // Combines all five fields with a multiplier of 31 in declaration order, covering the same
        // fields that equals compares.
        int result = Short.hashCode(this.index);
        result = result * 31 + Integer.hashCode(this.centerFreqHz);
        result = result * 31 + Short.hashCode(this.minLevelMillibel);
        result = result * 31 + Short.hashCode(this.maxLevelMillibel);
        result = result * 31 + Short.hashCode(this.currentLevelMillibel);
        return result;
    }

    @Override
    public final String toString() {
        return new StringBuilder("EqBand(index=").append(this.index)
                        .append(", centerFreqHz=").append(this.centerFreqHz)
                        .append(", minLevelMillibel=").append(this.minLevelMillibel)
                        .append(", maxLevelMillibel=").append(this.maxLevelMillibel)
                        .append(", currentLevelMillibel=")
                        .append(this.currentLevelMillibel).append(")").toString();
    }
}
