/*
 * Static hooks for six lifecycle events, create through destroy; each one only rejects a null
 * owner and otherwise does nothing, leaving the observer argument unread.
 */
package unnamed;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public final class LifecycleObserverCallbacks {
    /**
     * A null owner fails the check, which reports the name "owner"; a null observer is accepted
     * because nothing reads it.
     */
    public static void dispatchCreate(DefaultLifecycleObserver observer, LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
    }

    public static void dispatchStart(DefaultLifecycleObserver observer, LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
    }

    public static void dispatchResume(DefaultLifecycleObserver observer, LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
    }

    public static void dispatchPause(DefaultLifecycleObserver observer, LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
    }

    public static void dispatchStop(DefaultLifecycleObserver observer, LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
    }

    public static void dispatchDestroy(DefaultLifecycleObserver observer, LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
    }
}
