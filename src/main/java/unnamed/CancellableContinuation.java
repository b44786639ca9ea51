package unnamed;

/**
 * Continuation that can be resumed once and notified on cancellation.
 */
public interface CancellableContinuation<T> extends Continuation<T> {
  /**
   * The handler receives a Throwable, as do the onCancellation parameters below.
   */
  void invokeOnCancellation(Function1<? super Throwable, Unit> handler);
  public void dispatchResume(IoDispatcher dispatcher, T value);
  public Object tryResume(T value, Object idempotent, Function1<? super Throwable, Unit> onCancellation);
  public void completeResume(Object token);
  public void resumeWithValue(T value, Function1<? super Throwable, Unit> onCancellation);
}
