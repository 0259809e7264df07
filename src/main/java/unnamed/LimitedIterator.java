/*
 * Wraps another iterator and yields at most limit elements from it. hasNext turns false once count
 * reaches limit or the source runs out.
 */
package unnamed;

import com.annimon.stream.iterator.LsaIterator;

import java.util.Iterator;

public class LimitedIterator<T> extends LsaIterator<T> {

    public final Iterator<? extends T> iterator;

    public final long limit;

    public long count;

    public LimitedIterator(Iterator<? extends T> iterator, long limit) {
        this.iterator = iterator;
        this.limit = limit;
        this.count = 0L;
    }

    @Override
    public T nextIteration() {
        // count rises before each fetch, so with limit 2 the third hasNext sees 2 < 2 fail; a
        // limit of zero or below yields nothing.
        count++;
        return iterator.next();
    }

    @Override
    public boolean hasNext() {
        return count < limit && iterator.hasNext();
    }
}
