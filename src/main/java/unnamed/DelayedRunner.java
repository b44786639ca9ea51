package unnamed;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

public final class DelayedRunner {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Runs the block on the main thread after the delay, unless the owner is destroyed by then. */
    public static void postDelayed(LifecycleOwner owner, long delayMillis, Runnable block) {
        MAIN.postDelayed(() -> {
            if (owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
                block.run();
            }
        }, delayMillis);
    }
}
