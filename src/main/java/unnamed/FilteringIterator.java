package unnamed;

import com.annimon.stream.function.Predicate;
import com.annimon.stream.iterator.LsaExtIterator;

import java.util.Iterator;

public class FilteringIterator<T> extends LsaExtIterator<T> {

    public final Iterator<? extends T> iterator;
    public final Predicate<? super T> predicate;

    public FilteringIterator(Iterator<? extends T> iterator, Predicate<? super T> predicate) {
        this.iterator = iterator;
        this.predicate = predicate;
    }

    @Override
    public void nextIteration() {
        // 首次调用时跳过开头满足条件的元素，停在第一个不满足条件的元素上
        if (!this.isInit) {
            // The assignment inside the condition keeps hasNext equal to the last hasNext result. A
            // source that runs out while skipping therefore leaves hasNext false, and the tail reads
            // nothing.
            while (this.hasNext = this.iterator.hasNext()) {
                this.next = this.iterator.next();
                if (!this.predicate.test(this.next)) {
                    return;
                }
            }
        }

        // 之后依次取下一个元素，不再判断条件
        this.hasNext = this.hasNext && this.iterator.hasNext();
        if (!this.hasNext) {
            return;
        }
        this.next = this.iterator.next();
    }
}
