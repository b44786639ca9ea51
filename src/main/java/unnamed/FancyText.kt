/*
 * Turns plain text with paired markers into styled Android text. makeFancyText fills the caller's
 * colour into each colour-bearing tag, splits the text into lines, and rewrites each line's
 * markers into HTML with applyTags. It then joins the lines with <br /> and passes the HTML to
 * rh0.a. The tag table is shared read-only state, and its order decides which marker is matched
 * first.
 */
package unnamed

import android.text.Spanned
import androidx.annotation.ColorInt
import kotlinx.coroutines.withContext

object MyFancyTextUtils {
    private data class TagDef(val tag: String, val start: String, val end: String, val needsColor: Boolean)

    /**
     * Longer markers come before their shorter prefixes, so "%%%%" and "####" are consumed whole
     * before "%%" or "##" could split them into a shorter tag plus stray characters.
     */
    private val tags = listOf(
        TagDef("**", "<b>", "</b>", needsColor = false),
        TagDef("//", "<i>", "</i>", needsColor = false),
        TagDef("__", "<u>", "</u>", needsColor = false),
        TagDef("%%%%", "<big><big><font color='%1\$s'>", "</font></big></big>", needsColor = true),
        TagDef("%%%", "<big><font color='%1\$s'>", "</font></big>", needsColor = true),
        TagDef("%%", "<font color='%1\$s'>", "</font>", needsColor = true),
        TagDef("####", "<big><big><b><font color='%1\$s'>", "</font></b></big></big>", needsColor = true),
        TagDef("###", "<big><b><font color='%1\$s'>", "</font></b></big>", needsColor = true),
        TagDef("##", "<b><font color='%1\$s'>", "</font></b>", needsColor = true),

        TagDef("#+1#", "<big>", "</big>", needsColor = false),
        TagDef("#+2#", "<big><big>", "</big></big>", needsColor = false),
        TagDef("#+3#", "<big><big><big>", "</big></big></big>", needsColor = false),
        TagDef("#+#", "<big>", "</big>", needsColor = false),
        TagDef("#-1#", "<small>", "</small>", needsColor = false),
        TagDef("#-2#", "<small><small>", "</small></small>", needsColor = false),
        TagDef("#-3#", "<small><small><small>", "</small></small></small>", needsColor = false),
        TagDef("#-#", "<small>", "</small>", needsColor = false)
    )

    /**
     * With these markers this is 2.
     */
    private val minTagLength = tags.minOfOrNull { it.tag.length } ?: 0

    // Each marker pair becomes the tag's start and end; a marker left open is closed at the end of the line.
    private fun String.applyTags(tags: List<TagDef>): String {
        // A line shorter than the shortest marker cannot hold one, so it is returned unchanged.
        if (length < minTagLength) {
            return this
        }

        var result = this
        for (tag in tags) {
            while (result.contains(tag.tag)) {
                // replaceFirst swaps literal text, not a regex; for example "**a** b **c" becomes
                // "<b>a</b> b <b>c</b>".
                result = result.replaceFirst(tag.tag, tag.start)
                if (result.contains(tag.tag)) {
                    result = result.replaceFirst(tag.tag, tag.end)
                } else {
                    result += tag.end
                }
            }
        }
        return result
    }


    /**
     * The whole conversion runs inside withContext on the given dispatcher.
     */
    suspend fun makeFancyText(text: String, @ColorInt color: Int, dispatcher: IoDispatcher = Dispatchers2.io()): Spanned =
        withContext(dispatcher) {
            val hexColor = ColorStateListUtils.toHex(color)

            val colorModifiedTags =
                tags.map {
                    if (it.needsColor) {
                        // %1$s in the start string receives the hex colour; end strings carry no
                        // placeholder.
                        it.copy(start = it.start.format(hexColor))
                    } else {
                        it
                    }
                }

            // Tags are applied line by line, so a marker never spans a line break and is closed
            // before each <br />.
            text
                .lines()
                .joinToString("<br />") {
                    it.applyTags(colorModifiedTags)
                }
                .let {
                    rh0.a(it)
                }
        }
}
