package com.norlebex.baseutils.utils.notification

import android.Manifest
import android.app.Notification
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Builds and shows the notifications that NotificationData describes.
 */
object MyNotificationUtils {
    private val scope: CoroutineScope = MainScope()

    fun cancelNotification(context: Context, notificationId: Int) {
        NotificationManagerCompat.from(context).cancel(notificationId)
    }

    /** Shows an ongoing notification with an indeterminate progress bar. */
    fun createOngoing(context: Context, notificationData: NotificationData) {
        val notification = notificationData.createNotificationBuilder(context)
            .setOngoing(true)
            .setProgress(0, 0, true)
            .setTicker(notificationData.ongingData.ticker)
            .build()
        showNotification(context, notificationData.notificationId, notification)
    }

    /**
     * Builds, off the main thread, a notification with the picture (the bitmap, else the one at
     * uri) as its big picture and uri as the picture it opens; hands it, or null on failure, to
     * onFinishBlock on the main thread.
     */
    fun createForImage(
        context: Context,
        notificationData: NotificationData,
        uri: Uri,
        bitmap: Bitmap? = null,
        onFinishBlock: (Notification?) -> Unit
    ) {
        scope.launch(Dispatchers.Main) {
            val notification = runCatching {
                val picture = NotificationData.createBigPicture(context, uri, bitmap)
                withContext(Dispatchers.Default) {
                    val style = NotificationCompat.BigPictureStyle()
                        .setBigContentTitle(notificationData.bigPictureStyle.title)
                        .setSummaryText(notificationData.bigPictureStyle.text)
                    if (picture != null) style.bigPicture(picture)
                    notificationData.createNotificationBuilder(context)
                        .setContentTitle(notificationData.bigPictureStyle.title)
                        .setContentText(notificationData.bigPictureStyle.text)
                        .setStyle(style)
                        .setAutoCancel(true)
                        .build()
                }
            }.getOrNull()
            onFinishBlock(notification)
        }
    }

    /** Shows the notification when the app may post notifications. */
    fun showNotification(context: Context, notificationId: Int, notification: Notification) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            return
        }
        NotificationManagerCompat.from(context).notify(notificationId, notification)
    }
}
