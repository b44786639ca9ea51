/*
 * Renders an avatar into a cache file and passes its content URI to a share helper, showing a
 * progress view while it works. sharePicture builds the image on Dispatchers.Default through
 * createSharedImageUri, then comes back to the main dispatcher to share it.
 */
package unnamed

import android.content.Context
import android.graphics.Canvas
import android.net.Uri
import android.view.View
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.melviria.smartphoneavatar.classes.AvatarData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

object SharePictureJob {
    private suspend fun createSharedImageUri(context: Context, data: AvatarData, size: Int): Uri? {
        val disableWatermark = FeatureFlags.isUnlocked(context)
        val tempImage = AvatarRenderer.render(data, true, size)

        // Converts the rendered bitmap to a mutable one so that a Canvas can draw the watermark
        // onto it.
        val result = tempImage.convertToMutable()
        result.exceptionOrNull()?.let {
            logDebugCause(it) { "ERROR: convertToMutable" }
        }
        // If conversion fails, the cause is logged and null is returned, so nothing is shared,
        // though the progress view is still hidden.
        val rendered = result.getOrNull() ?: return null

        // the watermark text is null when the watermark is disabled
        val canvas = Canvas(rendered)
        canvas.addDebugWatermark(if (!disableWatermark) context.getString(StringIds.watermarkText) else null)

        // The file name is fixed, so each share overwrites the previous cached image.
        val file = File(context.cacheDir, "avatar_sharefile.jpg")
        val contentUri = FileProvider.getUriForFile(context, FileProviderUtilsKt.getFileProviderAuthority(context), file)

        // The export format depends on whether the watermark is disabled.
        return context.saveToFile(contentUri, rendered, AvatarRenderer.exportFormat(context, disableWatermark))
    }

    @JvmStatic
    fun sharePicture(act: FragmentActivity, ad: AvatarData, size: Int, progressBarView: View) {
        logVerbose { " sharePicture START - $ad" }

        act.lifecycleScope.launch(Dispatchers.Main) {
            progressBarView.visibility = View.VISIBLE

            val uri = withContext(Dispatchers.Default) {
                createSharedImageUri(act, ad, size)
            }

            // If the activity is no longer alive, sharing is skipped and the progress view is left
            // as it is.
            if (act.isActivityAlive()) {
                if (uri != null) {
                    val mimeType = MimeUtils.getMimeType(uri, act)
                    ShareIntentUtils.shareUri(act, uri, mimeType, act.getString(StringIds.watermarkText), act.getString(StringIds.shareTitle))
                }
                progressBarView.visibility = View.INVISIBLE
            }

            logVerbose { " sharePicture FINISH" }
        }
    }
}
