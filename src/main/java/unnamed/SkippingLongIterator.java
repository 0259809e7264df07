/*
 * Wraps a long iterator and yields every skipCount-th value: each nextLong returns the delegate's
 * next value, then discards up to skipCount-1 more, stopping early at the end.
 */
package unnamed;

import com.annimon.stream.iterator.PrimitiveIterator;

public class SkippingLongIterator extends PrimitiveIterator.OfLong {
    public final PrimitiveIterators.LongIterator delegate;
    public final int skipCount;
    
    public SkippingLongIterator(PrimitiveIterators.LongIterator delegate, int skipCount) {
        this.delegate = delegate;
        this.skipCount = skipCount;
    }
    
    @Override
    public long nextLong() {
        // 获取当前值
        long value = delegate.nextLong();
        
        // 跳过 skipCount-1 个元素
        for (int i = 1; i < skipCount && delegate.hasNext(); i++) {
            // With skipCount 3 over 1..7, nextLong returns 1, 4 and 7; a skipCount of 0 or 1 skips
            // nothing.
            delegate.nextLong();
        }
        
        return value;
    }
    
    @Override
    public boolean hasNext() {
        return delegate.hasNext();
    }
}
