package unnamed;

public class ConvertingIterator extends IteratorTypes.DoubleIterator {

  public final IteratorTypes.ObjectIterator iterator;
  public final ToDoubleConverter converter;

  public ConvertingIterator(IteratorTypes.ObjectIterator objectIterator, ToDoubleConverter converter) {
    this.iterator = objectIterator;
    this.converter = converter;
  }

  @Override
  public boolean hasNext() {
    return this.iterator.hasNext();
  }

  @Override
  public double nextConverted() {
    return converter.convert(iterator.next());
  }
}
