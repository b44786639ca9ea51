/*
 * Renders an avatar, scales it to 180x240 pixels, writes it as a JPEG into the app's internal
 * directory and registers that file through MediaSaver. A toast then reports the outcome.
 * saveAvatar runs on the main dispatcher of the activity's lifecycle scope and shows the progress
 * view. It hands the rendering and file work to the IO dispatcher, then shows the toast and hides
 * the view back on the main thread.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.Toast
import androidx.annotation.WorkerThread
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.melviria.smartphoneavatar.classes.AvatarData
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object AvatarSaver {

    private val TAG by lazy { this.javaClass.simpleName }

    @JvmStatic
    fun saveAvatar(activity: FragmentActivity, ad: AvatarData, size: Int, progressBarView: View) {

        logVerbose { " saveAvatar START - $ad" }

        // The coroutine is tied to the activity's lifecycle, so it is cancelled if the activity is
        // destroyed before saving finishes.
        activity.lifecycleScope.launch(Dispatchers.Main) {


            progressBarView.visibility = View.VISIBLE

            // withContext suspends this main-thread coroutine until the IO work returns, so both
            // visibility changes and the toast stay on the main thread.
            val isSaved = withContext(Dispatchers.IO) { saveAvatarDataJpg(activity, ad, size) }
            val idToShow = if (isSaved) StringIds.saveSuccess else StringIds.saveFailed

            Toast.makeText(activity, idToShow, Toast.LENGTH_LONG).show()
            progressBarView.visibility = View.INVISIBLE

            logVerbose { " saveAvatar FINISH - isSaved=${isSaved}" }
        }
    }
    @WorkerThread
    private fun saveAvatarDataJpg(context: Context, pd: AvatarData, size: Int): Boolean {
        val avatarImageOrig = AvatarRenderer.render(pd, true, size)
        // createScaledBitmap can return the same instance when the size already matches; the
        // original is recycled only when it is a separate bitmap.
        val avatarImage = Bitmap.createScaledBitmap(avatarImageOrig, 180, 240, true)
        if (avatarImage != avatarImageOrig && !avatarImageOrig.isRecycled) {
            avatarImageOrig.recycle()
        }

        // An IOException from building the QR text or from saving becomes false, and a null path
        // from saveBitmapJpg also counts as failure.
        val isSaved = try {
            val qrContent = QrContentBuilder.build(context, pd)
            val filePath = saveBitmapJpg(context, avatarImage, qrContent)
            (filePath != null)
        } catch (e: IOException) {

            logDebugCause(e) { "saveAvatarDataJpg went wrong" }
            false
        }

        return isSaved
    }


    private fun buildFileName(prefix: String?, ext: String?): String {
        // A prefix adds an underscore before a yyyyMMdd_HHmmss timestamp; a null prefix gives the
        // timestamp alone, and Locale.US keeps the digits ASCII.
        var filePath = (prefix?.let { "${it}_" } ?: "") + SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(
            Date()
        )

        // ".jpg" is appended unchanged, "jpg" gets a dot first, and a null or empty extension adds
        // nothing.
        if (ext != null && ext.isNotEmpty()) {
            if (ext[0] != '.') {
                filePath += "."
            }
            filePath += ext
        }
        return filePath
    }

    private fun buildFilePath(context: Context, prefix: String?, ext: String?): String {
        return StorageUtils.getAppInternalDir(context) + File.separator + buildFileName(prefix, ext)
    }

    private fun getTag(): String = TAG

    @WorkerThread
    private fun saveBitmapJpg(context: Context, bitmap: Bitmap, exifDescription: String?): String? {
        val outputPath = buildFilePath(context, "SMPHAVATAR", ".jpg")
        val resolver = context.contentResolver

        val saved = ImageSaver.saveBitmapAsJpeg(resolver, bitmap, File(outputPath), 90, getTag())

        return if (saved) {
            val result = MediaSaver.addImage(
                outputPath, "Smartphone Avatar", exifDescription
            )
            // A path is returned only when both the JPEG write and the media registration succeed.
            if (result.isSuccess) outputPath else null
        } else null
    }
}
