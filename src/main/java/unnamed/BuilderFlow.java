/*
 * Flow whose collection just runs a stored block with the collector and the continuation.
 */
package unnamed;

import androidx.annotation.NonNull;

public final class BuilderFlow<T> extends BaseFlow<T> {

    public final BinaryFunction<FlowCollector<? super T>, Continuation<? super Unit>, Object> block;

    public BuilderFlow(@NonNull BinaryFunction<? super FlowCollector<? super T>, ? super Continuation<? super Unit>, ? extends Object> binaryFunction) {
        this.block = (BinaryFunction<FlowCollector<? super T>, Continuation<? super Unit>, Object>) (BinaryFunction) binaryFunction;
    }

    @Override
    public Object collectSafely(FlowCollector<? super T> flowCollector, @NonNull Continuation<? super Unit> continuation) {
        Object result = this.block.invoke(flowCollector, continuation);
        // The suspended marker is passed back unchanged so the caller suspends; any other result
        // from the block is replaced by Unit.a.
        if (result == CoroutineMarkers.suspendedMarker()) {
            return result;
        }
        return Unit.a;
    }
}
