/*
 * Array helpers: reflective allocation of an array with the same component type as a reference,
 * and an upper-bound check for an end index.
 */
package unnamed

object ArrayUtils {
    @JvmStatic
    fun <T> newArrayOfSameType(reference: Array<T>, size: Int): Array<T> {
        val result: Any = java.lang.reflect.Array.newInstance(reference.javaClass.componentType, size)
        @Suppress("UNCHECKED_CAST")
        return result as Array<T>
    }

    @JvmStatic
    fun checkToIndex(toIndex: Int, size: Int) {
        // A toIndex equal to size passes, as an exclusive end.
        if (toIndex > size) {
            throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
        }
    }
}
