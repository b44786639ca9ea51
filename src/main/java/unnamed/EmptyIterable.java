/*
 * Sequence with no elements, and every iterator() call returns the shared EmptyIterator.INSTANCE.
 */
package unnamed;

import java.util.Iterator;

/**
 * A sequence without elements.
 */
public final class EmptyIterable implements Sequence {
    public static final EmptyIterable INSTANCE = new EmptyIterable();

    public EmptyIterable() {
    }

    @Override
    public Iterator iterator() {
        return EmptyIterator.INSTANCE;
    }
}
