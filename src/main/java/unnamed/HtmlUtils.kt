/*
 * Builds an anchor tag from text and url, and parses HTML into styled text.
 */
package unnamed

import android.text.Spanned
import androidx.core.text.HtmlCompat

object HtmlUtils {
    fun createLink(text: String, url: String): String = "<a href=\"$url\">$text</a>"

    @JvmStatic
    fun fromHtml(html: String): Spanned = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)
}
