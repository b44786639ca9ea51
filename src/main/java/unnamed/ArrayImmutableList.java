/*
 * Read-only list over the slots [0, length) of a shared array. get checks the index against length
 * and rejects a null slot. copyIntoArray and the internalArray accessors expose that same range to
 * callers that copy in bulk.
 */
package unnamed;

import j$.util.Objects;

/**
 * An {@code ImmutableList} backed by an array.
 */
public class ArrayImmutableList<E>
    extends ImmutableList<E> {
  public static final ImmutableList<Object> EMPTY = new ArrayImmutableList<>(new Object[0], 0);

  public final transient Object[] elements;
  public final transient int length;

  /**
   * Stores the array reference as given, so later writes to that array show through this list.
   */
  public ArrayImmutableList(Object[] elements, int length) {
    this.elements = elements;
    this.length = length;
  }

  @Override
  public int size() {
    return length;
  }

  @Override
  public E get(int index) {
    Preconditions.checkElementIndex(index, length);

    @SuppressWarnings("unchecked")
    E element = (E) elements[index];
    return Objects.requireNonNull(element);
  }

  @Override
  public int copyIntoArray(Object[] dst, int dstOffset) {
    System.arraycopy(elements, 0, dst, dstOffset, length);
    return dstOffset + length;
  }

  @Override
  public Object[] internalArray() {
    return elements;
  }

  @Override
  public int internalArrayStart() {
    return 0;
  }

  @Override
  public int internalArrayEnd() {
    return length;
  }
}
