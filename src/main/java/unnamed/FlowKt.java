/*
 * Static helpers over flows, each forwarding its arguments unchanged to a single call on another
 * class and returning that call's result. The two builder helpers differ only in whether the block
 * receives an Emitter or a FlowCollector.
 */
package unnamed;

public final class FlowKt {
    public static final <T> StateFlow<T> asStateFlow(MutableStateFlow<T> x) {
        return StateFlows.asStateFlow(x);
    }

    public static final <T> Flow<T> flowFromBuilder(BinaryFunction<? super Emitter<? super T>, ? super Continuation<? super Unit>, ? extends Object> block) {
        return FlowBuilders.fromEmitter(block);
    }

    /**
     * Returns the flow passed through FlowUtilsKt.distinctUntilChanged; nothing else is applied
     * here.
     */
    public static final <T> Flow<T> bufferedFlow(Flow<? extends T> flow) {
        return FlowUtilsKt.distinctUntilChanged(flow);
    }

    public static final <T> Object emitAllFrom(FlowCollector<? super T> flowCollector, ReceiveChannel<? extends T> receiveChannel, Continuation<? super Unit> continuation) {
        return FlowEmitter.emitAll(flowCollector, receiveChannel, continuation);
    }

    public static final void closeCollector(FlowCollector<?> flowCollector) {
        FlowCancellation.close(flowCollector);
    }

    public static final <T> Flow<T> flowOfCollector(BinaryFunction<? super FlowCollector<? super T>, ? super Continuation<? super Unit>, ? extends Object> block) {
        return FlowBuilders.fromCollector(block);
    }
}
