package unnamed

import kotlin.coroutines.resume

// Pool of slots that is grown on demand and hands out free slots round-robin
internal abstract class SharedSlotPool<S : AbstractSharedFlowSlot<*>>
{
    /**
     * Grows on demand and is only replaced while holding the pool lock.
     */
    protected var slots: Array<S?>? = null // the actual slots array
        private set
    private var size = 0 // number of allocated (in use) slots
    private var index = 0 // index to start searching for a free slot from
    protected abstract fun createSlot(): S

    protected abstract fun createSlots(size: Int): Array<S?>

    @Suppress("UNCHECKED_CAST")
    fun acquireSlot(): S
    {
        synchronized(this) {
            // The first acquire creates a two-slot array.
            val curSlots = slots ?: createSlots(2).also { slots = it }
            // Doubling when every slot is in use keeps size below the array length, e.g. 2 of 2
            // grows to 4.
            val curSize =
                if (size >= curSlots.size) {
                    curSlots.copyOf(2 * curSlots.size).also { slots = it }
                } else {
                    curSlots
                }
            var index = this.index
            var slot: S
            do {
                // Empty entries are filled lazily with a new slot.
                slot = curSize[index] ?: createSlot().also {
                    curSize[index] = it
                }
                if(++index >= curSize.size)
                {
                    index = 0
                }
            } while (!(slot as AbstractSharedFlowSlot<Any>).allocateLocked(this))
            // The next search starts just past the slot handed out, giving round-robin reuse.
            this.index = index
            size++
            return slot
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun releaseSlot(slot: S) {
        val calls = synchronized(this) {
            // Release the slot
            size--
            if(size == 0)
            {
                // With nothing in use, searching restarts from the front.
                index = 0
            }
            (slot as AbstractSharedFlowSlot<Any>).freeLocked(this) // returns array of continuations to resume
        }

        // Resume all collectors
        for (call in calls)
        {
            // Resumed after leaving the lock so collectors don't run while holding it.
            call?.resume(Unit)
        }

    }
}
