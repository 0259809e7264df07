/*
 * Wraps a DoubleIterator and drops its first count elements before returning the remaining ones.
 */
package unnamed;

import com.annimon.stream.iterator.PrimitiveIterator;

/**
 * The SkippingIterator skips x elements from the
 * source iterator and returns all remaining ones
 */
public class SkippingIterator extends PrimitiveIterator.OfDouble {

    public final PrimitiveIterators.DoubleIterator source;
    public final long count;
    public long position;

    public SkippingIterator(PrimitiveIterators.DoubleIterator source, long count) {
        super();
        this.source = source;
        this.count = count;
        this.position = 0;
    }


    @Override
    public boolean hasNext() {
        // Elements are skipped only here, and position is kept between calls, so only the first
        // hasNext discards anything. With count 3 over 1 to 5, the iterator yields 4 and 5.
        // nextDouble does not skip, so hasNext must run first.
        while (this.source.hasNext() && this.position != this.count) {
            this.source.nextDouble();
            this.position++;
        }
        return this.source.hasNext();
    }


    @Override
    public double nextDouble() {
        return this.source.nextDouble();
    }

}
