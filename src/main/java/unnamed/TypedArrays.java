/*
 * Copies a range into, or allocates, an array whose element type comes from a reference array's
 * runtime class.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Arrays;

public final class TypedArrays {
    public static <T> T[] copyOfRangeTyped(Object[] objArr, int i, int i2, T[] referenceArray) {
        return (T[]) Arrays.copyOfRange(objArr, i, i2, referenceArray.getClass());
    }

    public static <T> T[] newTypedArray(T[] referenceArray, int i) {
        return (T[]) ((Object[]) Array.newInstance(referenceArray.getClass().getComponentType(), i));
    }
}
