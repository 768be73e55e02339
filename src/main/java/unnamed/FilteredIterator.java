/*
 * Lazily yields the elements of an underlying iterator that pass a test: in mode 0 a Predicate, in
 * mode 1 the SetView's own contains check. hasNext searches ahead and caches the match in
 * nextItem; next hands it out and resets the state. For example, with [1, 2, 3, 4] and an
 * even-number predicate, the first hasNext consumes 1 and 2 and caches 2; the next search consumes
 * 3 and 4 and caches 4; the one after that finds nothing and sets state 3.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;
import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;
import com.google.common.collect.Sets;
import com.google.common.collect.UnmodifiableIterator;

/** An iterator over the elements accepted by a filter or contained in another collection. */
public final class FilteredIterator extends UnmodifiableIterator {
  public Iterator iterator;
  // 1: item ready, 2: not yet computed, 3: exhausted, 4: computing
  public int state = 2;
  public Object source;
  public Object nextItem;
  public byte mode;

  public FilteredIterator(Sets.SetView source) {
    this.mode = (byte) 1;
    this.source = source;
    this.iterator = source.iterator();
  }

  /**
   * In this mode source holds the Predicate that decides which elements are kept.
   */
  public FilteredIterator(Iterator iterator, Predicate equivalence) {
    this.mode = (byte) 0;
    this.iterator = iterator;
    this.source = equivalence;
  }

  public FilteredIterator() {}

  @Override
  public final boolean hasNext() {
    // State 4 means a search is already running, so a predicate that calls back into this iterator
    // fails here instead of searching twice.
    Preconditions.checkState(this.state != 4);
    switch (this.state - 1) {
      case 0:
        return true;
      case 2:
        return false;
      default:
        this.state = 4;
        byte currentMode = this.mode;
        Object found = null;
        Object filter = this.source;
        Iterator items = this.iterator;
        Object candidate;
        search:
        switch (currentMode) {
          case 0:
            while (true) {
              if (!items.hasNext()) {
                this.state = 3;
                break search;
              }

              candidate = items.next();
              if (((Predicate) filter).apply(candidate)) {
                found = candidate;
                break search;
              }
            }
          default:
            while (true) {
              if (!items.hasNext()) {
                this.state = 3;
                break search;
              }

              candidate = items.next();
              if (((Sets.SetView) filter).contains(candidate)) {
                found = candidate;
                break search;
              }
            }
        }

        this.nextItem = found;
        if (this.state != 3) {
          this.state = 1;
          return true;
        }
    }

    return false;
  }

  @Override
  public Object next() {
    if (this.hasNext()) {
      // Moving back to state 2 makes the following hasNext search again, and clearing nextItem
      // drops the iterator's reference to the item it just returned.
      this.state = 2;
      Object item = this.nextItem;
      this.nextItem = null;
      return item;
    } else {
      throw new NoSuchElementException();
    }
  }
}
