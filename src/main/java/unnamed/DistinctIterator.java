/*
 * Yields the source elements whose key, from keyFunction, has not been seen before, keeping the
 * first element for each key; e.g. keys a, b, a, c yield the first, second and fourth elements.
 */
package unnamed;

import com.annimon.stream.function.Function;
import com.annimon.stream.iterator.LsaExtIterator;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class DistinctIterator<T, K> extends LsaExtIterator<T> {
    public final Iterator<? extends T> source;
    public final Function<? super T, ? extends K> keyFunction;

    public final Set<K> seenKeys;

    public DistinctIterator(Iterator<? extends T> source,Function<? super T, ? extends K> keyFunction){
        this.source=source;
        this.keyFunction=keyFunction;
        this.seenKeys=new HashSet<K>();
    }

    @Override
    public void nextIteration() {
        while(source.hasNext()){

            T next=source.next();
            this.next=next;
            K key = keyFunction.apply(next);
            // seenKeys keeps every distinct key for the iterator's lifetime.
            if(seenKeys.add(key)) {
                hasNext=true;
                return;
            }
        }
        hasNext=false;
    }
}
