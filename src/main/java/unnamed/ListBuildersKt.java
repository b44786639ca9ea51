/*
 * Helpers that create and finish list builders, copy arrays to Object[] and wrap a single element
 * in a list.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ListBuildersKt {
    public static final <E> List<E> build(List<E> list) {
        Intrinsics.checkNotNullParameter(list, "builder");
        // The list must be a ListBuilder, such as one from createListBuilder, or the cast fails.
        return ((ListBuilder) list).build();
    }

    public static final <T> Object[] copyToArrayOfAny(T[] tArr, boolean z) {
        Intrinsics.checkNotNullParameter(tArr, "<this>");
        // With z true, an array whose runtime type is exactly Object[] is returned as is;
        // otherwise, e.g. for a String[], it is copied into a new Object[] of the same length.
        if (z && Intrinsics.areEqual(tArr.getClass(), Object[].class)) {
            return tArr;
        }
        T[] tArrCopyOf = (T[]) Arrays.copyOf(tArr, tArr.length, Object[].class);
        Intrinsics.checkNotNullExpressionValue(tArrCopyOf, "copyOf(this, this.size, Array<Any?>::class.java)");
        return tArrCopyOf;
    }

    public static final <E> List<E> createListBuilder() {
        return new ListBuilder();
    }

    public static final <T> List<T> singletonListOf(T t) {
        List<T> listSingletonList = Collections.singletonList(t);
        Intrinsics.checkNotNullExpressionValue(listSingletonList, "singletonList(element)");
        return listSingletonList;
    }
}
