/*
 * Returns its stored value, which may be null, on the first next() call and then reports no more
 * elements; any later next() throws NoSuchElementException.
 */
package unnamed;

import java.util.NoSuchElementException;
import com.google.common.collect.UnmodifiableIterator;

/** Iterator that returns a single element. */
public final class SingletonIterator<T> extends UnmodifiableIterator<T> {
  public final T value;
  public boolean consumed;

  public SingletonIterator(T value) {
    this.value = value;
  }

  @Override
  public boolean hasNext() {
    return !consumed;
  }

  @Override
  public T next() {
    if (consumed) {
      throw new NoSuchElementException();
    } else {
      consumed = true;
      return value;
    }
  }
}
