/*
 * Immutable set holding exactly one non-null element; membership, hashing, iteration and copying
 * all go straight to that element.
 */
package unnamed;

import java.util.Iterator;

/**
 * Implementation of {@link ImmutableSet} with exactly one element.
 *
 */
public final class SingletonImmutableSet<E> extends ImmutableSet<E> {
  public final transient E element;

  public SingletonImmutableSet(E element) {
    // Null is rejected here, so contains, hashCode and toString call the element's methods without
    // checks.
    this.element = Preconditions.checkNotNull(element);
  }

  @Override
  public int size() {
    return 1;
  }

  @Override
  public boolean contains(Object target) {
    return element.equals(target);
  }

  @Override
  public UnmodifiableIterator<E> unmodifiableIterator() {
    return Iterators.singletonIterator(element);
  }

  @Override
  public int copyIntoArray(Object[] dst, int offset) {
    dst[offset] = element;
    return offset + 1;
  }

  @Override
  public Iterator iterator() {
    return unmodifiableIterator();
  }

  @Override
  public final int hashCode() {
    // Matches the Set contract, where the hash is the sum of element hashes.
    return element.hashCode();
  }

  @Override
  public String toString() {
    String elementToString = element.toString();
    // Capacity is the element text plus two brackets; e.g. an element "a" gives "[a]".
    return new StringBuilder(String.valueOf(elementToString).length() + 2)
            .append('[')
            .append(elementToString)
            .append(']')
            .toString();
  }
}
