/*
 * Coroutine builders. async and launch merge the scope's context with the given one, then pick a
 * lazy or eager coroutine object by start mode, start it and return it as the handle. The $default
 * variants supply an empty context and DEFAULT start for arguments that the bitmask marks as
 * omitted. withContext runs a block in a merged context, chooses among three start paths by how
 * much the context changed, and returns either the block's result or the suspension marker.
 */
package unnamed;

public final class CoroutineBuildersKt {
    public static final <T> Deferred<T> async(CoroutineScope coroutineScope, CoroutineContext coroutineContext, CoroutineStart coroutineStart, BinaryFunction<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> binaryFunction) {
        CoroutineContext oldNewCoroutineContext = CoroutineContextsKt.newCoroutineContext(coroutineScope, coroutineContext);
        // A lazy start mode gets a coroutine that keeps the block for later; otherwise the block
        // is handed only to start below.
        DeferredCoroutine deferredCoroutine = coroutineStart.isLazy() ? new LazyDeferredCoroutine(oldNewCoroutineContext, binaryFunction) : new DeferredCoroutine(oldNewCoroutineContext, true);
        deferredCoroutine.start(coroutineStart, deferredCoroutine, binaryFunction);
        return deferredCoroutine;
    }

    public static Deferred async$default(CoroutineScope coroutineScope, CoroutineContext coroutineContext, CoroutineStart coroutineStart, BinaryFunction binaryFunction, int i, Object obj) {
        // Bit 1 marks the context as omitted and bit 2 the start mode; e.g. mask 3 takes both
        // defaults, mask 2 keeps the passed context.
        if ((i & 1) != 0) {
            coroutineContext = EmptyCoroutineContext.INSTANCE;
        }
        if ((i & 2) != 0) {
            coroutineStart = CoroutineStart.DEFAULT;
        }
        return CoroutineBuilders.async(coroutineScope, coroutineContext, coroutineStart, binaryFunction);
    }

    public static final Job launch(CoroutineScope coroutineScope, CoroutineContext coroutineContext, CoroutineStart coroutineStart, BinaryFunction<? super CoroutineScope, ? super Continuation<? super Unit>, ? extends Object> binaryFunction) {
        CoroutineContext oldNewCoroutineContext = CoroutineContextsKt.newCoroutineContext(coroutineScope, coroutineContext);
        AbstractCoroutine standaloneCoroutine = coroutineStart.isLazy() ? new LazyStandaloneCoroutine(oldNewCoroutineContext, binaryFunction) : new StandaloneCoroutine(oldNewCoroutineContext, true);
        standaloneCoroutine.start(coroutineStart, standaloneCoroutine, binaryFunction);
        return standaloneCoroutine;
    }

    public static Job launch$default(CoroutineScope coroutineScope, CoroutineContext coroutineContext, CoroutineStart coroutineStart, BinaryFunction binaryFunction, int i, Object obj) {
        if ((i & 1) != 0) {
            coroutineContext = EmptyCoroutineContext.INSTANCE;
        }
        if ((i & 2) != 0) {
            coroutineStart = CoroutineStart.DEFAULT;
        }
        return CoroutineBuilders.launch(coroutineScope, coroutineContext, coroutineStart, binaryFunction);
    }

    public static final <T> Object withContext(CoroutineContext coroutineContext, BinaryFunction<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> binaryFunction, Continuation<? super T> continuation) {
        Object objStartUndispatchedOrReturn;
        CoroutineContext context = continuation.getContext();
        CoroutineContext coroutineContextFoldContexts = CoroutineContextsKt.foldContexts(context, coroutineContext);
        CoroutineContextChecks.checkContext(coroutineContextFoldContexts);
        // Same context object: the block runs directly as a child scope in the caller's context,
        // with no dispatch.
        if (coroutineContextFoldContexts == context) {
            ScopeCoroutine scopeCoroutine = new ScopeCoroutine(coroutineContextFoldContexts, continuation);
            objStartUndispatchedOrReturn = CoroutineIntrinsics.startCoroutineUninterceptedOrReturn(scopeCoroutine, scopeCoroutine, binaryFunction);
        } else {
            ContinuationInterceptor.Key key = ContinuationInterceptor.Key;
            // Context changed but the interceptor is equal: the block starts in place, with
            // thread-context elements switched for the duration and restored in finally even if
            // the block throws.
            if (Intrinsics.areEqual(coroutineContextFoldContexts.get(key), context.get(key))) {
                ThreadContextCoroutine threadContextCoroutine = new ThreadContextCoroutine(coroutineContextFoldContexts, continuation);
                CoroutineContext context2 = threadContextCoroutine.getContext();
                Object objUpdateThreadContext = ThreadContextKt.updateThreadContext(context2, null);
                try {
                    objStartUndispatchedOrReturn = CoroutineIntrinsics.startCoroutineUninterceptedOrReturn(threadContextCoroutine, threadContextCoroutine, binaryFunction);
                } finally {
                    ThreadContextKt.restoreThreadContext(context2, objUpdateThreadContext);
                }
            } else {
                // Different interceptor: the block starts through dispatch, and the outcome is
                // then read with getResult.
                DispatchedCoroutine dispatchedCoroutine = new DispatchedCoroutine(coroutineContextFoldContexts, continuation);
                CoroutineUtilsKt.startCoroutineCancellableSafely$default(binaryFunction, dispatchedCoroutine, dispatchedCoroutine, null, 4, null);
                objStartUndispatchedOrReturn = dispatchedCoroutine.getResult();
            }
        }
        // When the block suspended, the suspension is reported to the debug probes before the
        // marker goes back to the caller.
        if (objStartUndispatchedOrReturn == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            DebugProbesKt.probeCoroutineSuspended(continuation);
        }
        return objStartUndispatchedOrReturn;
    }
}
