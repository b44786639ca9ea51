package unnamed

object TextCleaner {
    /** The text trimmed, with at most maxLines non-blank lines; null stays null. */
    @JvmStatic
    fun clean(text: String?, maxLines: Int): String? =
        text?.lines()?.map { it.trim() }?.filter { it.isNotEmpty() }?.take(maxLines)?.joinToString("\n")
}
