/*
 * Completion handler that, when invoked, resumes its continuation with a result prepared from the
 * current getState() value; the Object overload casts its argument and forwards it, then returns
 * Unit.
 */
package unnamed;

public final class ContinuationCancelHandler extends CompletionHandlerBase {
    public final CancellableContinuation2<?> cont;

    @Override
    public Object invoke(Object obj) {
        invoke((Throwable) obj);
        return Unit.INSTANCE;
    }

    public ContinuationCancelHandler(CancellableContinuation2<?> cancellableContinuation2) {
        this.cont = cancellableContinuation2;
    }

    @Override
    public void invoke(Throwable th) {
        CancellableContinuation2<?> cancellableContinuation2 = this.cont;
        cancellableContinuation2.resumeWithResult(cancellableContinuation2.prepareResult(getState()));
    }
}
