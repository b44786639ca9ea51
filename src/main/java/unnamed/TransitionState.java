/*
 * ThreadContextElement extended with copyState and with createTransition, which maps a context
 * element to a CoroutineContext.
 */
package unnamed;

public interface TransitionState<S> extends kotlinx.coroutines.ThreadContextElement<S> {

   CoroutineContext createTransition(CoroutineContext.Element destState);

  TransitionState<S> copyState();
}
