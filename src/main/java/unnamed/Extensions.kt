package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.Uri
import androidx.fragment.app.FragmentActivity

/** This bitmap if it can be drawn on, else a mutable copy (the original is recycled). */
fun Bitmap.convertToMutable(): Result<Bitmap> = runCatching {
    if (isMutable) this else copy(config ?: Bitmap.Config.ARGB_8888, true).also { recycle() }
}

/** Stamps the text half-transparent along the bottom edge; null stamps nothing. */
fun Canvas.addDebugWatermark(text: String?) {
    if (text == null) return
    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.argb(160, 255, 255, 255)
        textAlign = Paint.Align.CENTER
        textSize = width / 16f
        setShadowLayer(2f, 1f, 1f, Color.argb(160, 0, 0, 0))
    }
    drawText(text, width / 2f, height - paint.descent() - height / 60f, paint)
}

/** Writes the bitmap to the uri; the uri, or null when nothing could be written. */
fun Context.saveToFile(uri: Uri, bitmap: Bitmap, format: BitmapFormat): Uri? = runCatching {
    contentResolver.openOutputStream(uri)?.use { bitmap.compress(format.compressFormat, format.quality, it) }
}.getOrNull()?.takeIf { it }?.let { uri }

fun FragmentActivity.isActivityAlive(): Boolean = ActivityUtils.isAlive(this)

/** A copy of the bitmap in one colour, keeping its alpha. */
fun Bitmap.tint(color: Int): Bitmap {
    val result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val paint = Paint().apply { colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN) }
    Canvas(result).drawBitmap(this, 0f, 0f, paint)
    return result
}
