/*
 * Adds FLAG_IMMUTABLE to the caller's PendingIntent flags from API 23 on; older levels get the
 * flags unchanged.
 */
package unnamed

import android.app.PendingIntent
import android.os.Build

object PendingIntentUtils {
    @JvmStatic
    fun getFlags(flags: Int): Int =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) flags or PendingIntent.FLAG_IMMUTABLE else flags
}
