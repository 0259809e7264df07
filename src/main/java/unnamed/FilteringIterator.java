package unnamed;

import java.util.Iterator;

public class FilteringIterator<T> extends BaseIterator<T> {

    public final Iterator<? extends T> iterator;
    public final ItemFilter<? super T> predicate;

    public FilteringIterator(Iterator<? extends T> iterator, ItemFilter<? super T> predicate) {
        this.iterator = iterator;
        this.predicate = predicate;
    }

    @Override
    public void computeNext() {
        // 首次调用时跳过开头满足条件的元素，停在第一个不满足条件的元素上
        if (!this.done) {
            // The assignment inside the condition keeps ready equal to the last hasNext result. A
            // source that runs out while skipping therefore leaves ready false, and the tail reads
            // nothing.
            while (this.ready = this.iterator.hasNext()) {
                this.nextValue = this.iterator.next();
                if (!this.predicate.test(this.nextValue)) {
                    return;
                }
            }
        }

        // 之后依次取下一个元素，不再判断条件
        this.ready = this.ready && this.iterator.hasNext();
        if (!this.ready) {
            return;
        }
        this.nextValue = this.iterator.next();
    }
}
