package unnamed

import kotlin.coroutines.Continuation

/**
 * Mode 4 resumes inline. A delegate that is not dispatched, or a cancellable mode that differs
 * from resumeMode, also resumes directly.
 */
internal fun <T> DispatchedTask<T>.dispatch(mode: Int) {
    val delegate = this.delegate
    val undispatched = mode == 4
    if (undispatched || delegate !is DispatchedContinuation<*> || mode.isCancellableMode != resumeMode.isCancellableMode) {
        resume(delegate, undispatched)
    } else {
        val dispatcher = delegate.dispatcher
        val context = delegate.context
        // When no dispatch is needed, the thread-local event loop runs the task instead.
        if (dispatcher.isDispatchNeeded(context)) {
            dispatcher.dispatch(context, this)
        } else {
            resumeInEventLoop()
        }
    }
}
/**
 * Modes 1 and 2 are cancellable; only 2 is reusable.
 */
val Int.isCancellableMode: Boolean get() = this == 1 || this == 2
val Int.isReusableMode: Boolean get() = this == 2

/**
 * Resume standard or undispatched continuation
 */
internal fun <T> DispatchedTask<T>.resume(delegate: Continuation<T>, undispatched: Boolean) {
    val state = takeState()
    val exception = getExceptionalResult(state)
    val result = exception?.let { Result.failure<T>(it) } ?: Result.success(getSuccessfulResult<T>(state))
    if (undispatched) {
        (delegate as DispatchedContinuation<T>).resumeUndispatchedWith(result)
    } else {
        delegate.resumeWith(result)
    }
}

/**
 * Resumes continuation in the event loop
 */
internal fun DispatchedTask<*>.resumeInEventLoop() {
    val eventLoop = ThreadLocalEventLoop.eventLoop
    // If an unconfined loop is already active on this thread, queue the task to avoid nesting.
    // Otherwise this call runs it and drains the queue, and finally restores the count.
    if (eventLoop.isUnconfinedLoopActive) {
        eventLoop.enqueueTask(this)
    } else {
        eventLoop.incrementUseCount(unconfined = true)
        try {
            resume(delegate, undispatched = true)
            while (eventLoop.runNextTask()) {
            }
        } catch (e: Throwable) {
            handleFatalException(e, null)
        } finally {
            eventLoop.decrementUseCount(unconfined = true)
        }
    }
}
