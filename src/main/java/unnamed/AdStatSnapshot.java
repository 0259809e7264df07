/*
 * Immutable value pairing a show count and an eCPM with a timestamp.
 */
package unnamed;

public class AdStatSnapshot {
    public final int count;
    public final long timestamp;
    public final double ecpm;

    /**
     * Arguments come as count, ecpm, timestamp, which differs from the field declaration order.
     */
    public AdStatSnapshot(int count, double ecpm, long timestamp) {
        this.count = count;
        this.ecpm = ecpm;
        this.timestamp = timestamp;
    }

    public int getCount() {
        return count;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public double getEcpm() {
        return ecpm;
    }
}
