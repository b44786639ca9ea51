package unnamed

import android.util.Log

/**
 * The app's log sink. Filters added with addFilter get the android.util.Log level of each entry;
 * an entry is written only when every filter lets it pass, and its message is built only then.
 */
object Logger {
    private val filters = mutableListOf<(Int) -> Boolean>()

    fun addFilter(filter: (Int) -> Boolean) {
        filters += filter
    }

    fun verbose(tag: String, tr: Throwable?, msgFunction: (Unit) -> String) = log(Log.VERBOSE, tag, tr, msgFunction)

    fun debug(tag: String, tr: Throwable?, msgFunction: (Unit) -> String) = log(Log.DEBUG, tag, tr, msgFunction)

    fun info(tag: String, tr: Throwable?, msgFunction: (Unit) -> String) = log(Log.INFO, tag, tr, msgFunction)

    fun warn(tag: String, tr: Throwable?, msgFunction: (Unit) -> String) = log(Log.WARN, tag, tr, msgFunction)

    @JvmStatic
    @JvmOverloads
    fun error(tag: String, tr: Throwable? = null, msgFunction: (Unit) -> String) = log(Log.ERROR, tag, tr, msgFunction)

    private fun log(level: Int, tag: String, tr: Throwable?, msgFunction: (Unit) -> String) {
        if (filters.any { !it(level) }) return
        val message = msgFunction(Unit)
        Log.println(level, tag, if (tr == null) message else message + "\n" + Log.getStackTraceString(tr))
    }
}
