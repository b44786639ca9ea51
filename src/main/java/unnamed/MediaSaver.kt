package unnamed

import androidx.exifinterface.media.ExifInterface

object MediaSaver {
    /** Writes title and description into the jpg's EXIF data (read back by readDescription). */
    @JvmStatic
    fun addImage(path: String, title: String, description: String?): Result<Unit> = runCatching {
        val exif = ExifInterface(path)
        exif.setAttribute(ExifInterface.TAG_SOFTWARE, title)
        exif.setAttribute(ExifInterface.TAG_IMAGE_DESCRIPTION, description)
        exif.saveAttributes()
    }

    @JvmStatic
    fun readDescription(path: String): String? =
        runCatching { ExifInterface(path).getAttribute(ExifInterface.TAG_IMAGE_DESCRIPTION) }.getOrNull()
}
