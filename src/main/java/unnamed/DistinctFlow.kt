/*
 * Passes on a source value only when its key is not equivalent, by the given test, to the key last
 * passed on.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DistinctFlow<T>(
    private val source: Flow<T>,
    private val keySelector: (T) -> Any?,
    private val areEquivalent: (Any?, Any?) -> Boolean
) : Flow<T> {

    override suspend fun collect(collector: FlowCollector<T>) {
        // NULL marks that no key has been seen yet
        var previousKey: Any? = NULL
        source.collect { value ->
            val key = keySelector(value)
            val prevKey = previousKey
            // The first value always passes, and each collect call starts with no key.
            if (prevKey == NULL || !areEquivalent(prevKey, key)) {
                previousKey = key
                collector.emit(value)
            }
        }
    }
}
