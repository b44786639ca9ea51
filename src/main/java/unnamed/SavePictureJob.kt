/*
 * Renders an avatar to a bitmap, stores it as an image and reports progress and outcome through
 * notifications. doJob chains two permission requests, then on the main dispatcher shows a
 * progress bar and an ongoing notification, runs executeInBackground on the IO dispatcher, and
 * passes its SaveResult to showResultNotification. The progress notification, the result
 * notification and the cancel on failure all use the notification id held in notificationData. The
 * bitmap in a successful result stays alive until the result notification has been built, and is
 * recycled there.
 */
package unnamed

import android.Manifest
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.norlebex.baseutils.utils.notification.MyNotificationUtils
import com.norlebex.baseutils.utils.notification.NotificationData
import com.melviria.smartphoneavatar.Activity_Main
import com.melviria.smartphoneavatar.MyApplication
import com.melviria.smartphoneavatar.classes.AvatarData
import com.melviria.smartphoneavatar.mainactivity.MainActivity
import kotlin.random.Random
import kotlin.random.nextInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SavePictureJob(
    private val activity: FragmentActivity,
    private val imageSize: Int
) {
    companion object {
        /**
         * Shared by every instance. It is seeded at random within 0..Int.MAX_VALUE / 4 (at most
         * 536870911), which leaves a wide margin before the pre-increment below could overflow.
         * For example, a seed of 1000 gives the first job id 1001 and the next job 1002.
         */
        private var notificationCounter: Int = Random(System.currentTimeMillis()).nextInt(0..Int.MAX_VALUE / 4)
    }

    /**
     * Built once per job. The progress and result notifications copy it, so the id stays the same
     * while the other fields change per notification.
     */
    private val notificationData: NotificationData = NotificationData(
        channelId = NotificationChannels.PICTURES.channelId,
        notificationId = ++notificationCounter, // make sure that each picture uses different id
        color = ContextCompat.getColor(activity, R.color.notification_color),
        smallIconResId = R.drawable.baseline_person_24,
        largeIconResId = R.drawable.notification_large_icon
    )

    fun doJob(
        avatarData: AvatarData,
        showProgressBarBlock: (Boolean) -> Unit) {
        // If the activity is not a main screen (MainActivity or the other version's Activity_Main)
        // or a requester is missing, the job quietly does nothing.
        val permissionRequester: (String) -> PermissionRequester = when (activity) {
            is MainActivity -> activity::getPermissionRequester
            is Activity_Main -> activity::getPermissionRequester
            else -> return
        }
        // Both requesters are fetched up front. The storage request runs only inside the
        // notification request's callback, and the save runs only inside the storage callback.
        val postNotificationPermission = permissionRequester(Manifest.permission.POST_NOTIFICATIONS)
        val writeExternalPermission = permissionRequester(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        postNotificationPermission.requestPermission(activity.lifecycleScope) {
            writeExternalPermission.requestPermission(activity.lifecycleScope) {
                logVerbose { " savePicture START - $avatarData" }
                // The coroutine belongs to the activity's lifecycleScope, so cancelling that scope
                // stops the work at the next suspension or ensureActive check.
                activity.lifecycleScope.launch(Dispatchers.Main) {
                    showProgressBarBlock(true)
                    showProgressNotification()
                    // Skips rendering and storing if the scope was cancelled after the progress
                    // notification went up.
                    ensureActive()
                    // Rendering and storage run on the IO dispatcher. The result is then handled
                    // back on the main dispatcher.
                    val res = withContext(Dispatchers.IO) {
                        executeInBackground(activity, FeatureFlags.isUnlocked(activity), avatarData)
                    }
                    showResultNotification(res)
                    // The result notification is already posted at this point. Cancellation here
                    // only skips hiding the progress bar and the finish log.
                    ensureActive()
                    showProgressBarBlock(false)
                    logVerbose { " savePicture FINISH - $res" }
                }
            }
        }
    }

    /**
     * Data carries the stored Uri and the bitmap that was written. The receiver becomes
     * responsible for recycling that bitmap. Failure carries no detail.
     */
    sealed class SaveResult {
        data class Data(val savedUri: Uri, val savedBitmap: Bitmap) : SaveResult()
        class Failure : SaveResult()
    }

    @WorkerThread
    private suspend fun executeInBackground(context: Context, useSettings: Boolean, avatarData: AvatarData): SaveResult {
        logVerbose { " executeInBackground - create bitmap" }
        // Without settings the type is 0. A type of 2 turns off hq rendering, and any type other
        // than 0 uses the simple storage params.
        val saveImageType = if (useSettings) SettingsFragment.getSaveImageType(context) else 0
        val originalBitmap = AvatarRenderer.render(
            avatarData = avatarData,
            hq = saveImageType != 2,
            imageSize = imageSize
        )
        // A Canvas needs a mutable bitmap. A failed conversion is logged and turns into a Failure
        // result.
        val bitmap = originalBitmap.convertToMutable()
            .onFailure { logError(it) { "ERROR: convertToMutable" } }
            .getOrNull()
        if (bitmap == null) {
            return SaveResult.Failure()
        }
        val canvas = Canvas(bitmap)
        // Only the locked case, where useSettings is false, passes the app name as watermark text.
        // The unlocked case passes null.
        canvas.addDebugWatermark(if (!useSettings) context.getString(R.string.app_name) else null)
        val description = context.getString(R.string.saved_image_description)
        val displayName = context.getString(R.string.saved_image_title)
        val params = if (saveImageType == 0) {
            ImageStorage.createParams(
                displayName = displayName,
                description = description,
                format = AvatarRenderer.exportFormat(context, useSettings)
            )
        } else {
            ImageStorage.createSimpleParams(
                displayName = displayName,
                description = description
            )
        }
        logVerbose { " executeInBackground - storeBitmap: $params" }
        val savedUri = ImageStorage.store(
            context = context,
            authority = FileProviderUtilsKt.getFileProviderAuthority(context),
            params = params,
            bitmap = bitmap
        )
        // On a storage failure nothing else holds the bitmap, so it is recycled here. On success
        // it is handed over in Data.
        return if (savedUri == null) {
            bitmap.recycle()
            SaveResult.Failure()
        } else {
            SaveResult.Data(
                savedUri = savedUri,
                savedBitmap = bitmap
            )
        }
    }

    @MainThread
    private fun showResultNotification(res: SaveResult) {
        when (res) {
            is SaveResult.Failure -> {
                // Removes the progress notification, because it shares this id.
                MyNotificationUtils.cancelNotification(
                    context = activity,
                    notificationId = notificationData.notificationId
                )
            }
            is SaveResult.Data -> {
                // Tapping the notification opens MainActivity with request code 0.
                val pendingIntent = PendingIntent.getActivity(
                    activity,
                    0,
                    Intent(activity, MainActivity::class.java),
                    PendingIntentUtils.getFlags(PendingIntent.FLAG_UPDATE_CURRENT)
                )
                val resultNotificationData = notificationData.copy(
                    pendingIntent = pendingIntent,
                    bigPictureStyle = NotificationData.BigPictureStyleData(
                        title = activity.getString(R.string.notification_image_saved),
                        text = activity.getString(R.string.notification_share_text)
                    )
                )
                MyNotificationUtils.createForImage(
                    context = activity,
                    notificationData = resultNotificationData,
                    uri = res.savedUri,
                    bitmap = res.savedBitmap
                ) { notification ->
                    if (notification != null) {
                        MyNotificationUtils.showNotification(
                            context = MyApplication.appContext,
                            notificationId = resultNotificationData.notificationId,
                            notification = notification
                        )
                    }
                    // Runs whether or not a notification was built, so the bitmap is released in
                    // both cases. The isRecycled check prevents recycling it twice.
                    res.savedBitmap.takeIf { !it.isRecycled }?.recycle()
                }
            }
        }
    }

    @MainThread
    private fun showProgressNotification() {
        val text = activity.getString(R.string.progress_bar_saving_text)
        // The same string serves as both the content text and the ticker of the ongoing
        // notification.
        MyNotificationUtils.createOngoing(
            context = activity,
            notificationData = notificationData.copy(
                contentText = text,
                ongingData = NotificationData.OngoingData(
                    ticker = text
                )
            )
        )
    }
}
