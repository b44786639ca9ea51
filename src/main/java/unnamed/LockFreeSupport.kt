package unnamed

/**
 * One shared marker, told apart from real values by identity.
 */
private val conditionFalse: Any = Symbol("CONDITION_FALSE")

internal fun getConditionFalse(): Any = conditionFalse

// Returns the node a reference points to, or else the value itself as a node
@Suppress("NOTHING_TO_INLINE")
internal inline fun Any.toLockFreeNode(): Node = if (this is LockFreeNodeRef) node ?: this as Node else this as Node
