package unnamed;

import com.annimon.stream.function.ToDoubleFunction;
import com.annimon.stream.iterator.PrimitiveIterator;

import java.util.Iterator;

public class ConvertingIterator extends PrimitiveIterator.OfDouble {

  public final Iterator iterator;
  public final ToDoubleFunction converter;

  public ConvertingIterator(Iterator objectIterator, ToDoubleFunction converter) {
    this.iterator = objectIterator;
    this.converter = converter;
  }

  @Override
  public boolean hasNext() {
    return this.iterator.hasNext();
  }

  @Override
  public double nextDouble() {
    // Exhaustion comes from the wrapped iterator, so calling next past the end fails as that
    // iterator does.
    return converter.applyAsDouble(iterator.next());
  }
}
