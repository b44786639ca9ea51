/*
 * Keeps a count of users in one long counter and a FIFO queue of dispatched tasks that is created
 * on first use. Callers pair incrementUseCount with decrementUseCount, passing the same flag to
 * both, and drain the queue one task at a time through runNextTask.
 */
package unnamed;

/**
 * Dispatcher that counts its users, shuts down when the last one leaves and runs queued tasks.
 */
public abstract class CountingDispatcher extends IoDispatcher {

  /**
   * Default-argument bridge: when bit 0 of i is set, the caller omitted unconfined and false is
   * used. A non-null obj throws UnsupportedOperationException.
   */
  public static void incrementUseCount$default(
	  CountingDispatcher CountingDispatcher_this,
	  boolean unconfined,
	  int i,
	  Object obj) {
	if (obj != null) {
	  throw new UnsupportedOperationException(
		  "Super calls with default arguments not supported in this target, function: incrementUseCount");
	}
	CountingDispatcher_this.incrementUseCount((i & 1) != 0 ? false : unconfined);
  }

  public long useCount;
  public boolean unconfinedUsed;

  public ArrayDeque<DispatchedTask<?>> taskQueue;

  public final long useCountUnit(boolean unconfined) {
	// Unconfined users count in units of 2^32 (4294967296) and others in units of 1, so one
	// incrementUseCount(true) plus two incrementUseCount(false) gives 4294967298.
	long BASE = 0x1_0000_0000L;
	return unconfined ? (BASE << 0) : 1L;
  }

  public final void enqueueTask(final DispatchedTask<?> task) {
	if (taskQueue == null) {
	  this.taskQueue = new ArrayDeque<>();
	}
	taskQueue.addLast(task);
  }

  /**
   * Returns 0 while queued tasks are waiting, otherwise {@link Long#MAX_VALUE}.
   */
  public long getNextEventTime() {
	final boolean queueEmpty =
		taskQueue == null ? true : taskQueue.isEmpty();

	return queueEmpty ? Long.MAX_VALUE : 0;
  }

  @Override
  public final IoDispatcher limitedParallelism(int parallelism) {
	ParallelismUtils.checkParallelism(parallelism);
	return this;
  }

  public void shutdown() {
  }

  public final void decrementUseCount(boolean mode) {
	this.useCount -= useCountUnit(mode);
	if (this.useCount > 0) {
	  return;
	}
	// Shutdown happens only when the count has dropped to zero or below and an
	// incrementUseCount(false) has been seen.
	if (this.unconfinedUsed) {
	  shutdown();
	}
  }

  public final void incrementUseCount(final boolean unconfined) {
	this.useCount += useCountUnit(unconfined);
	if (!unconfined) {
	  this.unconfinedUsed = true;
	}
  }

  public final boolean isUnconfinedQueueEmpty() {
	return taskQueue == null ? true : taskQueue.isEmpty();
  }

  public final boolean isUnconfinedLoopActive() {
	// True while at least one unconfined unit of 2^32 is still counted.
	return this.useCount >= useCountUnit(true);
  }

  public final boolean runNextTask() {
	if (taskQueue == null) {
	  return false;
	}
	DispatchedTask<?> poolEntry = taskQueue.removeFirstOrNull();
	if (poolEntry == null) {
	  return false;
	}

	poolEntry.run();
	return true;
  }
}
