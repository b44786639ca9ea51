package unnamed

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object ImageFileUtils {

    /**
     * Returns the largest power of two that leaves both halves above the request. For example,
     * 4000x3000 requested at 1000x750 gives 2, because 1500/2 is not above 750.
     */
    @JvmStatic
    fun calculateInSampleSize(
        options: BitmapFactory.Options,
        reqWidth: Int,
        reqHeight: Int
    ): Int {
        // Raw height and width of image
        val height = options.outHeight
        val width = options.outWidth
        var inSampleSize = 1

        if (height > reqHeight || width > reqWidth) {

            val halfHeight: Int = height / 2
            val halfWidth: Int = width / 2

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while (halfHeight / inSampleSize > reqHeight
                && halfWidth / inSampleSize > reqWidth
            ) {
                inSampleSize *= 2
            }
        }

        return inSampleSize
    }

    /**
     * Runs on the io dispatcher, and errors are returned as a failure. The result is a null
     * success when no descriptor opens.
     */
    @JvmStatic
    suspend fun decodeSampledBitmapFromUri(
        contentResolver: ContentResolver,
        uri: Uri,
        reqWidth: Int,
        reqHeight: Int
    ): Result<Bitmap?> = withContext(Dispatchers.IO) {
        runCatching {
            contentResolver.openFileDescriptor(uri, "r")?.use { parcelFileDescriptor ->
                val fd = parcelFileDescriptor.fileDescriptor

                // First decode with inJustDecodeBounds=true to check dimensions
                return@runCatching BitmapFactory.Options().run {
                    // Only reads the dimensions into outWidth and outHeight, without allocating
                    // pixels.
                    inJustDecodeBounds = true
                    BitmapFactory.decodeFileDescriptor(fd, null, this)

                    // Calculate inSampleSize
                    inSampleSize = calculateInSampleSize(this, reqWidth, reqHeight)

                    // Decode bitmap with inSampleSize set
                    inJustDecodeBounds = false

                    // Lets callers draw into the returned bitmap.
                    inMutable = true
                    BitmapFactory.decodeFileDescriptor(fd, null, this)
                }
            }
            null
        }
    }
}
