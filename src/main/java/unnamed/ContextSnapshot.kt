/*
 * Records thread context elements with their saved states in push order, then restores them in
 * reverse order against a new context.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

internal class ContextSnapshot(private val context: CoroutineContext, size: Int) {
    // We allocate the precise number of array elements up front
    private var index = 0
    private val values = arrayOfNulls<Any?>(size)
    private val elements = arrayOfNulls<ThreadContextElement<Any?>?>(size)

    fun pushValue(element: ThreadContextElement<*>, value: Any?) {
        values[index] = value
        elements[index] = element as ThreadContextElement<Any?>
        index++
    }

    fun restore(newContext: CoroutineContext) {
        // Every slot must be filled by exactly size pushValue calls before this runs; an empty
        // slot throws at the !!.
        for (i in elements.size - 1 downTo 0) {
            elements[i]!!.restoreThreadContext(context = newContext, oldState = values[i])
        }
    }
}
