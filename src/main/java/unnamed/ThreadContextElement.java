/*
 * A ContextElement holding one fixed Thread, returned from getThread.
 */
package unnamed;

public final class ThreadContextElement extends ContextElement {
    public final Thread thread;

    public ThreadContextElement(Thread thread) {
        this.thread = thread;
    }

    @Override
    public Thread getThread() {
        return this.thread;
    }
}
