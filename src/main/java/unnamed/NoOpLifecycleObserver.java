/*
 * Empty implementation of the three lifecycle callbacks; subclasses override only the ones they
 * need.
 */
package unnamed;

public class NoOpLifecycleObserver implements LifecycleCallbacks {
    @Override public void onStart() {}
    @Override public void onStop() {}
    @Override public void onDestroy() {}
}
