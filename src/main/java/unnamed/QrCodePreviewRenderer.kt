/*
 * Renders an avatar preview image off the main thread and opens the share preview screen with it,
 * showing the progress view while the work runs in the activity's lifecycle scope.
 */
package unnamed

import android.graphics.Bitmap
import android.view.View
import androidx.annotation.WorkerThread
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.melviria.smartphoneavatar.classes.AvatarData
import com.melviria.smartphoneavatar.share_qrcode_preview.Activity_Sharepreview
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Share-with-Qr-Code screen preview image renderer utility
 */
internal object QrCodePreviewRenderer {

    @JvmStatic
    fun shareQrCodePreview(
        activity: FragmentActivity,
        ad: AvatarData,
        imageSize: Int,
        progressBarView: View
    ) {
        logVerbose(this) { " shareQrCodePreview START - $ad" }
        activity.lifecycleScope.launch(Dispatchers.Main) {
            progressBarView.visibility = View.VISIBLE
            // Rendering and scaling run on the Default dispatcher; the coroutine resumes on Main
            // to start the screen and hide the progress view.
            val bitmap = withContext(Dispatchers.Default) {
                renderBitmap(ad, imageSize)
            }
            bitmap?.let {
                Activity_Sharepreview.start(activity, ad, it)
            }
            progressBarView.visibility = View.INVISIBLE
            logVerbose(this) { " shareQrCodePreview FINISH" }
        }
    }

    @WorkerThread
    fun renderBitmap(data: AvatarData, imageSize: Int): Bitmap {
        val orig = AvatarRenderer.render(data, true, imageSize)
        // Scaled to a fixed 345 by 460 pixels without filtering; the full-size render is then
        // recycled.
        val scaledBitmap = Bitmap.createScaledBitmap(orig, 345, 460, false)
        orig.recycle()
        return scaledBitmap
    }
}
