/*
 * Declares the app's notification channels. create registers all of them and has to run before
 * anything is posted to a channel id. Each constant becomes NotificationChannelData with default
 * importance, which is then turned into a platform channel through its builder.
 */
package unnamed

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import com.melviria.smartphoneavatar.R
import com.norlebex.baseutils.utils.notification.NotificationChannelData

/**
 * The app's notification channels.
 */
enum class NotificationChannels(val channelId: String, private val nameRes: Int) {
    PICTURES("channel_pictures", R.string.notification_channel_pictures);

    fun toChannelData(context: Context) = NotificationChannelData(
        channelId, context.getString(nameRes), NotificationManagerCompat.IMPORTANCE_DEFAULT,
        null, false, false, true, null, null)

    companion object {
        @JvmStatic
        fun create(context: Context) {
            val manager = NotificationManagerCompat.from(context)
            // Creating a channel whose id already exists does not replace it, so create can run on
            // every start.
            entries.forEach { manager.createNotificationChannel(it.toChannelData(context).toChannelBuilder().build()) }
        }
    }
}
