/*
 * Provides Kotlin call forms that forward to the Java logging helpers along with the receiver or
 * subject. logError instead calls Logger.error directly, tagged with the receiver's simple class
 * name.
 */
package unnamed

// The Kotlin call forms of the logging helpers in LogExtensions.java.

fun <T> T.logVerbose(msgFunction: (Unit) -> String) = LogExtensions.logVerbose(this, msgFunction)

/**
 * Without this name, both logVerbose forms would compile to the same static signature (Object,
 * Function1).
 */
@JvmName("logVerboseOf")
fun <T> logVerbose(t: T, msgFunction: (Unit) -> String) = LogExtensions.logVerbose(t, msgFunction)

fun <T> T.logDebugCause(tr: Throwable) = LogExtensions.logDebugCause(this, tr)

fun <T> T.logDebugCause(tr: Throwable, msgFunction: (Unit) -> String) = LogExtensions.logDebugCauseFn(this, tr, msgFunction)

/**
 * this!! throws on a null receiver before anything is logged.
 */
fun <T> T.logError(tr: Throwable, msgFunction: (Unit) -> String) = Logger.error(this!!::class.java.simpleName, tr, msgFunction)
