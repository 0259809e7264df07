/*
 * Adapts a key-value iterator into a primitive double iterator by passing each key and value
 * through a mapper; hasNext follows the source.
 */
package unnamed;

import com.annimon.stream.iterator.PrimitiveIterator;

public class MappedDoubleIterator extends PrimitiveIterator.OfDouble {
    public final PairIterators.KeyValueIterator source;
    public final PairToDoubleFunction mapper;

    public MappedDoubleIterator(PairIterators.KeyValueIterator source, PairToDoubleFunction mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public boolean hasNext() {
        return this.source.hasNext();
    }

    @Override
    public double nextDouble() {
        // Java evaluates getKey before next, so the key is read before the source advances.
        return this.mapper.applyAsDouble(this.source.getKey(), this.source.next());
    }
}
