package unnamed

import android.app.Application

/**
 * The last step of the application's start: app-wide set-up that needs a context.
 */
class AppInitializer {
    companion object {
        fun init(application: Application) {
            NotificationChannels.create(application)
        }
    }
}
