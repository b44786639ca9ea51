/*
 * Forwards each emitted value straight to downstream. onSubscription runs collectAction on a
 * wrapped downstream, then passes the call on down a chain of these collectors. Both lateinit
 * fields must be set before either call.
 */
package unnamed

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.FlowCollector

public class SubscribedFlowCollector<T> : FlowCollector<T> {
    lateinit var downstream: FlowCollector<T>
    lateinit var collectAction: suspend FlowCollector<in T>.() -> Unit

    suspend fun onSubscription() {
        val safeCollector = SafeCollector(downstream, coroutineContext)
        try {
            collectAction(safeCollector)
        } finally {
            safeCollector.releaseIntercepted()
        }
        // If the downstream is also SubscribedFlowCollector, then notify it as well (otherwise, do nothing)
        (downstream as? SubscribedFlowCollector<*>)?.onSubscription()
    }

    override suspend fun emit(value: T) {
        downstream.emit(value)
    }
}
