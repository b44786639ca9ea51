package unnamed

import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap

object MimeUtils {
    /** The type the resolver gives, else the one of the file extension. */
    @JvmStatic
    fun getMimeType(uri: Uri, context: Context): String? =
        context.contentResolver.getType(uri)
            ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()).lowercase())
}
