/*
 * Loads the consent form and shows it only when it is required. Any error is only logged.
 */
package unnamed

import android.app.Activity
import com.google.android.ump.UserMessagingPlatform

object AdConsent {
    @JvmStatic
    fun showConsentForm(activity: Activity) {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { error ->
            if (error != null) logVerbose { "consent form: ${error.message}" }
        }
    }
}
