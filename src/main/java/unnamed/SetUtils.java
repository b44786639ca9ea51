/*
 * Set helpers: createBuilder returns a SetBuilder typed as a plain Set, build casts it back and
 * finishes it, and singletonSet wraps one element.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;

public class SetUtils {
    public static final <E> Set<E> createBuilder() {
        Set<E> hashSet = new SetBuilder<>();
        return hashSet;
    }

    public static final <E> Set<E> build(Set<E> builder) {
        Intrinsics.checkNotNullParameter(builder, "builder");
        // A Set not made by createBuilder fails this cast with ClassCastException.
        return ((SetBuilder) builder).build();
    }

    public static final <T> Set<T> singletonSet(T element) {
        Set<T> singleton = Collections.singleton(element);
        Intrinsics.checkNotNullExpressionValue(singleton, "singleton(element)");
        return singleton;
    }
}
