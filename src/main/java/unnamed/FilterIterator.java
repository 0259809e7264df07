/*
 * Wraps a source iterator and an ItemPredicate; computeNext fills the inherited hasNext and next
 * fields, advancing the source only while it has elements and the predicate check allows.
 */
package unnamed;

import java.util.Iterator;

public class FilterIterator<T> extends AbstractIterator<T> {

    public final Iterator<? extends T> source;
    public final ItemPredicate<? super T> predicate;

    public FilterIterator(final Iterator<? extends T> source, final ItemPredicate<? super T> predicate) {
        this.source = source;
        this.predicate = predicate;
    }

    @Override
    public void computeNext() {
        this.hasNext = this.source.hasNext() && !(this.skipMatching && this.predicate.test(this.next));
        if (this.hasNext) {
            this.next = this.source.next();
        }
    }
}
