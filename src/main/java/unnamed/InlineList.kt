/*
 * Keeps zero, one or many elements in one untyped value: null when empty, the bare element for
 * one, and an ArrayList from the second element on.
 */
package unnamed

internal typealias Inline<T> = Any? // null, a single element or ArrayList<T>


internal object InlineList {

    fun <T> wrap(value: Any? = null): Inline<T> = value

    @Suppress("UNCHECKED_CAST")
    fun <T> append(list: Inline<T>, element: T): Inline<T> {
        return if (list == null)
            wrap<T>(element)
        else if (list is ArrayList<*>) {
            (list as ArrayList<T>).add(element)
            wrap<T>(list)
        } else {
            // The previous single element is moved into a new list ahead of the appended one.
            val result = ArrayList<T?>(4)
            result.add(list as T)
            result.add(element)
            wrap<T>(result)
        }
    }
}
