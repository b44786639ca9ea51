/*
 * Shares a bitmap by writing it as a JPEG into one fixed cache file on an IO thread, then, back on
 * the main thread, handing that file's FileProvider uri to a share sheet; each share overwrites
 * the same file.
 */
package unnamed

import android.graphics.Bitmap
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

object BitmapSharer {
    /** Writes the bitmap as a jpg into the cache and offers it to other apps; then onDone. */
    @JvmStatic
    fun share(activity: FragmentActivity, bitmap: Bitmap, onDone: () -> Unit) {
        activity.lifecycleScope.launch(Dispatchers.Main) {
            val uri = withContext(Dispatchers.IO) {
                val file = File(activity.cacheDir, "avatar_qrcode_sharefile.jpg")
                val contentUri = FileProvider.getUriForFile(activity, FileProviderUtilsKt.getFileProviderAuthority(activity), file)
                // Unlocked users get the JPEG quality from the settings, others the default; the
                // uri comes back only when the write succeeded.
                activity.saveToFile(contentUri, bitmap, AvatarRenderer.exportFormat(activity, FeatureFlags.isUnlocked(activity)))
            }
            // Skips sharing when the write failed or the activity finished in the meantime; onDone
            // runs either way.
            if (uri != null && activity.isActivityAlive()) {
                ShareIntentUtils.shareUri(activity, uri, "image/jpeg",
                    activity.getString(R.string.subtitle), activity.getString(R.string.title))
            }
            onDone()
        }
    }
}
