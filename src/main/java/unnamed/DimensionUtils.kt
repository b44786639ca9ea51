/*
 * Converts dp to pixels at the system density, rounded to nearest.
 */
package unnamed

import android.content.res.Resources
import kotlin.math.roundToInt

object DimensionUtils {
    @JvmStatic
    fun dpToPx(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()
}
