/*
 * Wraps StaticLayout construction: the text, paint and wrap width are fixed in the constructor,
 * and alignment, padding and line spacing are set through chained setters before build. Each
 * setter returns this builder through apply, so the setters can be called in any order and build
 * reads whatever was last set.
 */
package unnamed

import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint

/** Builds a StaticLayout of the text at the given width. */
class LayoutBuilder(private val text: CharSequence, private val paint: TextPaint, private val width: Int) {
    private var alignment = Layout.Alignment.ALIGN_NORMAL
    private var includePad = true
    /**
     * Extra spacing of 0 and a multiplier of 1 keep the font's own line height.
     */
    private var spacingAdd = 0f
    private var spacingMult = 1f

    fun setAlignment(alignment: Layout.Alignment) = apply { this.alignment = alignment }

    fun setIncludePad(includePad: Boolean) = apply { this.includePad = includePad }

    fun setSpacing(add: Float, mult: Float) = apply {
        spacingAdd = add
        spacingMult = mult
    }

    /**
     * From API 23 on, StaticLayout.Builder is used. Older levels use the deprecated constructor
     * with the same values, which takes the multiplier before the additive spacing.
     */
    fun build(): StaticLayout =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StaticLayout.Builder.obtain(text, 0, text.length, paint, width)
                .setAlignment(alignment)
                .setIncludePad(includePad)
                .setLineSpacing(spacingAdd, spacingMult)
                .build()
        } else {
            @Suppress("DEPRECATION")
            StaticLayout(text, paint, width, alignment, spacingMult, spacingAdd, includePad)
        }
}
