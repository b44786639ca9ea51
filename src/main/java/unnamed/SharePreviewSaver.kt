/*
 * Saves a share-preview bitmap as a JPEG in device storage and reports progress through
 * notifications. saveBitmap asks for the notification permission and then the storage permission.
 * Once both callbacks run, it posts an ongoing notification on the main thread, stores the image
 * on the IO dispatcher and replaces that notification with a saved-image one under the same id. A
 * failed store or a cancelled scope removes the notification instead.
 */
package unnamed

import android.Manifest
import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.annotation.DrawableRes
import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.norlebex.baseutils.utils.notification.MyNotificationUtils
import com.norlebex.baseutils.utils.notification.NotificationData
import com.melviria.smartphoneavatar.MyApplication
import com.melviria.smartphoneavatar.mainactivity.MainActivity
import com.melviria.smartphoneavatar.share_qrcode_preview.Activity_Sharepreview
import kotlin.random.Random
import kotlin.random.nextInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object SharePreviewSaver {

    // Notification id counter, starting at a time-seeded random value
    private var counter = Random(System.currentTimeMillis()).nextInt(0..1073741823)

    @JvmStatic
    fun saveBitmap(
        activity: FragmentActivity,
        bitmap: Bitmap,
        onFinishBlock: () -> Unit
    ) {
        // Only an Activity_Sharepreview supplies permission handlers; for any other activity, or a
        // missing handler, the call returns at once and onFinishBlock never runs.
        val activity = activity as? Activity_Sharepreview ?: return
        val postNotificationPermission = activity.getPermissionHandler(Manifest.permission.POST_NOTIFICATIONS) ?: return
        val writeExternalPermission = activity.getPermissionHandler(Manifest.permission.WRITE_EXTERNAL_STORAGE) ?: return
        // The save is launched from the innermost callback, so it starts only after both
        // requestPermission calls have invoked their blocks.
        postNotificationPermission.requestPermission(activity.lifecycleScope) {
            writeExternalPermission.requestPermission(activity.lifecycleScope) {
                activity.lifecycleScope.launch(Dispatchers.Main) {
                    logVerbose(this) { " saveBitmap START" }
                    // Post-increment hands out the current value, so consecutive saves get
                    // distinct ids and parallel saves keep separate notifications.
                    val notificationId = counter++
                    showOngoingNotification(activity, notificationId)
                    // A scope cancelled from here on (the screen destroyed) removes the progress
                    // notification again.
                    coroutineContext.job.invokeOnCompletion { cause ->
                        if (cause != null) MyNotificationUtils.cancelNotification(activity, notificationId)
                    }
                    // If the scope is already cancelled this throws, and the completion handler
                    // above removes the progress notification before any storing starts.
                    ensureActive()
                    val uri = withContext(Dispatchers.IO) {
                        storeBitmap(activity, bitmap)
                    }
                    // A screen destroyed while storing stops here, though the file may already be
                    // written, so neither the saved-image notification nor onFinishBlock follows.
                    ensureActive()
                    showSavedImageNotification(activity, uri, notificationId)
                    // Runs even when storing returned null, and before the asynchronously built
                    // image notification appears.
                    onFinishBlock()
                    logVerbose(this) { " saveBitmap FINISH - $uri" }
                }
            }
        }
    }

    /**
     * Builds the target parameters from string resources and the JPEG quality setting, then writes
     * through the file-provider authority; showSavedImageNotification treats a null result as a
     * failed store.
     */
    @WorkerThread
    @SuppressLint("MissingPermission")
    private fun storeBitmap(context: Context, bitmap: Bitmap): Uri? {
        val folder = context.getString(R.string.sharepreview_save_folder)
        val jpgQuality = SettingsFragment.getJpgQuality(context)
        val fileUri = ImageStorage.createParams(
            displayName = context.getString(R.string.sharepreview_save_filename_prefix),
            description = context.getString(R.string.subtitle),
            format = BitmapFormat(Bitmap.CompressFormat.JPEG, jpgQuality),
            folder = folder
        )
        logVerbose(this) { " executeInBackground - storeBitmap: $fileUri" }
        return ImageStorage.store(context, FileProviderUtilsKt.getFileProviderAuthority(context), fileUri, bitmap)
    }

    /**
     * The same large icon serves both the ongoing and the saved-image notification.
     */
    @DrawableRes
    private fun notificationIcon() = R.drawable.renderer_face_1

    /**
     * Replaces the progress notification in place: the built notification is shown under the same
     * notificationId.
     */
    @MainThread
    private fun showSavedImageNotification(activity: FragmentActivity, uri: Uri?, notificationId: Int) {
        // No uri means nothing to show, so the progress notification is simply removed.
        if (uri == null) {
            MyNotificationUtils.cancelNotification(activity, notificationId)
            return
        }
        val notificationData = NotificationData(
            channelId = NotificationChannels.PICTURES.channelId,
            notificationId = notificationId,
            smallIconResId = R.drawable.baseline_celebration_24,
            largeIconResId = notificationIcon(),
            color = ContextCompat.getColor(activity, R.color.first),
            bigPictureStyle = NotificationData.BigPictureStyleData(
                title = activity.getString(R.string.sharepreview_save_notification_saved_title),
                text = activity.getString(R.string.sharepreview_save_notification_saved_message)
            )
        )

        // The image notification is built asynchronously.
        MyNotificationUtils.createForImage(
            context = activity,
            notificationData = notificationData,
            uri = uri,
            onFinishBlock = { notification ->
                // Without a notification the progress notification is removed, as for a null uri.
                notification ?: return@createForImage MyNotificationUtils.cancelNotification(activity, notificationId)
                MyNotificationUtils.showNotification(
                    context = MyApplication.appContext,
                    notificationId = notificationData.notificationId,
                    notification = notification
                )
            }
        )
    }

    @MainThread
    private fun showOngoingNotification(context: Context, notificationId: Int) {
        // Tapping the ongoing notification opens MainActivity; with request code 0 and
        // FLAG_UPDATE_CURRENT every save reuses one PendingIntent.
        val intent = PendingIntent.getActivity(
            context,
            0,
            Intent(context, MainActivity::class.java),
            PendingIntentUtils.getFlags(PendingIntent.FLAG_UPDATE_CURRENT)
        )
        val notificationData = NotificationData(
            channelId = NotificationChannels.PICTURES.channelId,
            notificationId = notificationId,
            smallIconResId = R.drawable.baseline_celebration_24,
            largeIconResId = notificationIcon(),
            color = ContextCompat.getColor(context, R.color.first),
            contentTitle = context.getString(R.string.sharepreview_save_notification_title_ongoing),
            pendingIntent = intent,
            ongingData = NotificationData.OngoingData(
                ticker = context.getString(R.string.sharepreview_save_notification_title_ongoing)
            )
        )
        // Posted under notificationId, which the saved-image notification later takes over or
        // which is cancelled on failure.
        MyNotificationUtils.createOngoing(context, notificationData)
    }
}
