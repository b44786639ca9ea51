/*
 * Starts coroutines so that a failure while creating or starting them reaches a completion
 * continuation instead of being lost. Each start path catches any Throwable and hands it to
 * resumeWithException. That method resumes the completion with a failure Result and then rethrows,
 * so the caller still sees the exception.
 */
package unnamed;

public final class CoroutineUtilsKt {

  /**
   * Builds an unintercepted coroutine from block, receiver and completion, wraps it with its
   * interceptor and resumes it with Unit. onCancellation is forwarded to the resume handler.
   */
  public static <R, T> void startCoroutineCancellableSafely(
      BinaryFunction<? super R, ? super Continuation<? super T>, ? extends Object> block, R receiver,
      Continuation<? super T> completion,
      Function1<? super Throwable, Unit> onCancellation) {
    try {
      Continuation created = CoroutineIntrinsics.createUnintercepted(block, receiver,
          completion);
      created = CoroutineIntrinsics.intercept(created);

      Result.Companion companion = Result.Companion;
      CoroutineStarter.resumeWithHandler(
          created, Result.wrap(Unit.INSTANCE), onCancellation);
    } catch (Throwable error) {
      // Resume the completion with the failure
      resumeWithException(completion, error);
    }
  }

  // Default-argument bridge: bit 4 of the mask means onCancellation was omitted
  public static void startCoroutineCancellableSafely$default(
      BinaryFunction block, Object receiver, Continuation completion,
      Function1 onCancellation, int mask, Object unused) {
    startCoroutineCancellableSafely(block, receiver, completion,
        (mask & 4) != 0 ? null : onCancellation);
  }

  /**
   * startBody is already a continuation, so it is only intercepted and resumed with Unit.
   */
  public static void startCoroutineSafely(Continuation<? super Unit> startBody,
      Continuation<?> callerCompletion) {
    try {
      Continuation intercepted = CoroutineIntrinsics.intercept(startBody);
      Result.Companion companion = Result.Companion;
      CoroutineStarter.resume(intercepted, Result.wrap(Unit.INSTANCE),
          null, 2, null);
    } catch (Throwable error) {
      // Resume initial coroutine
      resumeWithException(callerCompletion, error);
    }
  }

  /**
   * Never returns normally. If resumeWith itself throws, that exception replaces the original
   * error as the one rethrown.
   */
  public static void resumeWithException(Continuation<?> callerCompletion, Throwable error) {
    try {
      Result.Companion companion = Result.Companion;
      callerCompletion.resumeWith(Result.wrap(ResultUtils.createFailure(error)));

      // Rethrow original error
      throw error;
    } catch (Throwable thrown) {
      throw sneakyRethrow(thrown);
    }
  }

  // Rethrows a checked Throwable without declaring it
  private static <E extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws E {
    // Generic erasure turns the cast into a no-op, so any Throwable passes through unchanged; the
    // declared return type lets callers write throw.
    throw (E) thrown;
  }
}
