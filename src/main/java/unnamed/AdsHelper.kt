/*
 * Holds three separate ad helpers. The first starts Mobile Ads once, guarded by a flag. The second
 * refreshes the consent information and only logs the outcome. The third opens this app's store
 * page.
 */
package unnamed

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.melviria.smartphoneavatar.MyApplication
import com.melviria.smartphoneavatar.R

object AdsHelper {
    private var initialized = false

    @JvmStatic
    fun initialize(listener: OnInitializationCompleteListener) {
        // Later calls return early, so a listener passed after the first call is never called.
        if (initialized) return
        initialized = true
        // The application context is used, not the caller's activity.
        MobileAds.initialize(MyApplication.appContext, listener)
    }

    @JvmStatic
    fun loadConsent(activity: Activity) {
        UserMessagingPlatform.getConsentInformation(activity).requestConsentInfoUpdate(
            activity, ConsentRequestParameters.Builder().build(),
            { logVerbose { "consent information updated" } },
            { error -> logVerbose { "consent information failed: ${error.message}" } })
    }

    /** Opens this app's page in the store, for rating it. */
    @JvmStatic
    fun showFeedback(activity: Activity) {
        val pkg = activity.packageName
        // The market link is tried first and the web page second. Each failure is logged, and the
        // toast appears only when both fail.
        for (uri in listOf("market://details?id=$pkg", "https://play.google.com/store/apps/details?id=$pkg")) {
            try {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
                return
            } catch (e: ActivityNotFoundException) {
                logDebugCause(e)
            }
        }
        Toast.makeText(activity, R.string.error_google_play_store_missing, Toast.LENGTH_SHORT).show()
    }
}
