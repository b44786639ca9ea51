/*
 * Renders text as a QR code bitmap with ZXing. The writer returns a bit matrix at the requested
 * size, and each set cell becomes a black ARGB pixel and each clear cell a white one.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel

object QrCodeEncoder {
    /** A black-on-white QR code of the content, sizePx square. */
    @JvmStatic
    @Throws(WriterException::class)
    fun encode(content: String, sizePx: Int): Bitmap? {
        // Sets medium error correction and a margin of 2, which the writer counts in modules, not
        // pixels.
        val hints = mapOf(EncodeHintType.ERROR_CORRECTION to ErrorCorrectionLevel.M, EncodeHintType.MARGIN to 2)
        val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, sizePx, sizePx, hints)
        // The index is row-major: with a width of 4, i=5 gives x=1 and y=1.
        val pixels = IntArray(matrix.width * matrix.height) { i ->
            if (matrix.get(i % matrix.width, i / matrix.width)) Color.BLACK else Color.WHITE
        }
        // The matrix's own size is used because the writer can return a larger matrix than sizePx
        // when the code needs more room.
        return Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
    }
}
