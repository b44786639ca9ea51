/*
 * Builds a share image for avatar data from three pieces: a preview bitmap, a QR code, and a
 * header box placed in a 340-pixel-wide column at x 365. Both public entry points launch in the
 * activity's lifecycleScope, draw on Dispatchers.IO, and hand the bitmap to the callback on the
 * main thread. drawQrCode and drawHeaderText draw at fixed coordinates and are shared by both
 * paths.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.text.Layout
import android.text.TextPaint
import androidx.annotation.WorkerThread
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.melviria.smartphoneavatar.classes.AvatarData
import com.google.zxing.WriterException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object SharePreviewRenderer {
    @JvmStatic
    fun renderForShare(activity: FragmentActivity, data: AvatarData, previewBmp: Bitmap, onFinishBlock: (Bitmap) -> Unit) {
        this.logVerbose { " render START - ${data.toString()}" }
        // The job is tied to the activity lifecycle, so if it is cancelled first, onFinishBlock is
        // never called.
        activity.lifecycleScope.launch(Dispatchers.Main) {
            val result = withContext(Dispatchers.IO) {
                renderBitmap(activity, data, previewBmp)
            }
            onFinishBlock(result)
            this.logVerbose { " render FINISH" }
        }
    }

    @JvmStatic
    fun Bitmap.renderOntoBitmap(activity: FragmentActivity, data: AvatarData, onFinishBlock: (Bitmap) -> Unit) {
        this.logVerbose { " renderOnImageView START - ${data.toString()}" }
        // The canvas wraps the receiver itself, so the drawing changes this bitmap in place and
        // the callback gets the same object; the receiver must be mutable and wide enough for the
        // column.
        val canvas = Canvas(this@renderOntoBitmap)
        activity.lifecycleScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.IO) {
                drawQrCode(canvas, activity, data)
                drawHeaderText(canvas, activity)
            }
            onFinishBlock(this@renderOntoBitmap)
            this.logVerbose { " render FINISH" }
        }
    }


    @WorkerThread
    private fun renderBitmap(context: Context, data: AvatarData, previewBitmap: Bitmap): Bitmap {
        // The right column ends at 365+340=705, leaving a 10-pixel margin that matches the
        // preview's inset.
        val w = 715
        val h = 480

        val bitmap = Bitmap.createBitmap(w, h, TypeTableLookup.DEFAULT_CONFIG)
        bitmap.eraseColor(Color.BLACK)

        val canvas = Canvas(bitmap)

        canvas.drawBitmap(previewBitmap, 10f, 10f, null)
        drawQrCode(canvas, context, data)
        drawHeaderText(canvas, context)

        val text = context.getString(R.string.title) + "    " + context.getString(R.string.subtitle)
        val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            color = 0x80FFFFFF.toInt()
            textSize = 16f
            typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL)
        }
        val staticLayout = LayoutBuilder(text, textPaint, 340)
            .setAlignment(Layout.Alignment.ALIGN_CENTER)
            .setIncludePad(false)
            .setSpacing(0f, 1f)
            .build()
        canvas.save()
        // Text placed from y 460 has only 20 pixels above the 480 bottom edge, so any lines past
        // the first are cut off.
        canvas.translate(365f, 460f)
        staticLayout.draw(canvas)
        canvas.restore()

        return bitmap
    }

    private fun drawHeaderText(canvas: Canvas, context: Context) {
        val paint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD)
        }
        // The ?: covers the whole if, so a null cleaned text falls back to the title while keeping
        // the white 20-pixel business-card paint.
        val text = if (SettingsFragment.isBusinessCardEnabled(context)) {
            paint.apply {
                color = Color.WHITE
                textSize = 20f
            }
            TextCleaner.clean(SettingsFragment.getBusinessCardText(context), 4)
        } else {
            paint.apply {
                color = -0x9f9fa0
                textSize = 30f
            }
            context.getString(R.string.title)
        } ?: context.getString(R.string.title)

        val bgPaint = Paint().apply { color = -0xcccccd }
        val staticLayout = LayoutBuilder(text, paint, 340)
            .setAlignment(Layout.Alignment.ALIGN_CENTER)
            .setIncludePad(true)
            .setSpacing(0f, 1f)
            .build()
        canvas.save()
        canvas.translate(365f, 10f)
        canvas.clipRect(0, 0, 340, 100)
        // Fills the 340x100 header box at (365,10); save and restore keep the translation from
        // shifting later drawing.
        canvas.drawRect(0f, 0f, 340f, 100f, bgPaint)
        canvas.restore()

        canvas.save()
        val h = staticLayout.height
        // Centers the layout vertically in the box: a 60-pixel layout gets offset 20 and clip
        // height 60, while a layout of 100 or more starts at the top and is clipped to 100.
        val (offset, cH) = if (h < 100) (100 - h) / 2 to (100 - (100 - h)) else 0 to 100
        canvas.translate(365f, 10f + offset)
        canvas.clipRect(0, 0, 340, cH)
        staticLayout.draw(canvas)
        canvas.restore()
    }

    private fun drawQrCode(canvas: Canvas, context: Context, data: AvatarData) {
        try {
            val content = context.getString(R.string.URI_SCHEME) + "://" + QrContentBuilder.build(context, data)
            val qrBmp = QrCodeEncoder.encode(content, 340)
            qrBmp?.also {
                canvas.drawBitmap(it, 365f, 120f, null)
                it.recycle()
            }
        } catch (error: WriterException) {
            canvas.logDebugCause(error) { "ERROR" }
        }
    }
}
