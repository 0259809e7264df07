/*
 * Holds one mutable sequence number; it is volatile, so a write on one thread is visible to reads
 * on others.
 */
package unnamed;

public class SequenceTicket {
    public volatile long sequenceNumber;

    public SequenceTicket(final long sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }
}
