/*
 * Event loop base that sends delayed resumes to the default executor, and wakes its own thread
 * when some other thread calls unpark.
 */
package unnamed;

import java.util.concurrent.locks.LockSupport;

public abstract class PlatformEventLoop extends CountingDispatcher {
    public abstract Thread getThread();

    public void scheduleResumeAfterDelay(long timeMark, ContextElement.DelayedTask task) {
        DefaultExecutor.INSTANCE.schedule(timeMark, task);
    }

    public final void unpark() {
        Thread thread = getThread();
        if (Thread.currentThread() != thread) {
            EventLoopCounter.wakeup();
            LockSupport.unpark(thread);
        }
    }
}
