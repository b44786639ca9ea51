/*
 * Receives the end of Mobile Ads start-up and only logs it, without reading the status.
 */
package unnamed

import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

class AdInitListener : OnInitializationCompleteListener {
    override fun onInitializationComplete(status: InitializationStatus) {
        logVerbose { "Mobile Ads initialised" }
    }
}
