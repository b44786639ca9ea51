package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.core.content.ContextCompat
import com.melviria.smartphoneavatar.MyApplication
import com.melviria.smartphoneavatar.classes.AvatarData

/**
 * Draws an avatar: its part pictures layered into a 3:4 bitmap, then both captions.
 */
object AvatarRenderer {
    /** Drawing order of the part types: background first, accessories last. */
    private val LAYERS = intArrayOf(1, 2, 6, 3, 4, 5, 7, 8, 9)

    /** imageSize: the size class; the bitmap is 120 x 160 pixels per unit. */
    @JvmStatic
    fun render(avatarData: AvatarData, hq: Boolean, imageSize: Int): Bitmap {
        val context = MyApplication.appContext
        val width = 120 * imageSize.coerceAtLeast(1)
        val height = width * 4 / 3
        val bitmap = Bitmap.createBitmap(width, height, TypeTableLookup.DEFAULT_CONFIG)
        val canvas = Canvas(bitmap)
        for (type in LAYERS) {
            val drawable = ContextCompat.getDrawable(context, avatarData.getPartValue(type)) ?: continue
            drawable.isFilterBitmap = hq
            drawable.setBounds(0, 0, width, height)
            drawable.draw(canvas)
        }
        // text sizes are given for a 240 pixel wide picture at 160 dpi
        val dpi = width * 160 / 240
        val upper = avatarData.upperText
        if (upper.isVisible) {
            TextRenderer.drawTextVariant(canvas, upper.text, upper.color, upper.size, upper.textType, upper.borderColor, upper.borderSize, dpi)
        }
        val bottom = avatarData.bottomText
        if (bottom.isVisible) {
            TextRenderer.drawText(canvas, bottom.text, bottom.color, bottom.size, bottom.textType, bottom.borderColor, bottom.borderSize, dpi)
        }
        return bitmap
    }

    /** The avatar code of a link `URI_SCHEME://code`, null when the text is no such link. */
    @JvmStatic
    fun decodeCode(scanned: String): String? {
        val prefix = MyApplication.appContext.getString(R.string.URI_SCHEME) + "://"
        return if (scanned.startsWith(prefix)) scanned.substring(prefix.length) else null
    }

    /**
     * The format of exported pictures: JPEG at the quality of the settings when they are used
     * (premium), else at the default quality.
     */
    @JvmStatic
    fun exportFormat(context: Context, useSettings: Boolean): BitmapFormat {
        val quality = if (useSettings) SettingsFragment.getJpgQuality(context)
        else context.getString(StringIds.jpgQualityDefault).toInt()
        return BitmapFormat(Bitmap.CompressFormat.JPEG, quality)
    }
}
