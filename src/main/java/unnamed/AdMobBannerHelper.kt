/*
 * Each helper keeps one banner view. showBanner creates it on first use and adds it to the cradle,
 * and later calls reuse it and request a new ad. Each call replaces the listener: a load shows the
 * cradle, and a failure logs and calls onProblem. hideBanner destroys and removes the view and
 * hides the cradle, so the next showBanner builds a fresh one.
 */
package unnamed

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

/**
 * Shows an AdMob banner in the cradle view that the supplier returns; calls onProblem when the
 * banner cannot be loaded.
 */
class AdMobBannerHelper(
    private val activity: Activity,
    private val screenName: String,
    private val cradleSupplier: () -> View,
    private val onProblem: () -> Unit,
) {
    private var adView: AdView? = null

    fun showBanner(personalized: Boolean) {
        // A cradle that is not a ViewGroup ends the call quietly, without onProblem.
        val cradle = cradleSupplier() as? ViewGroup ?: return
        val view = adView ?: AdView(activity).also {
            it.setAdUnitId(activity.getString(com.melviria.smartphoneavatar.R.string.admob_banner_id))
            it.setAdSize(AdSize.BANNER)
            cradle.addView(it, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            adView = it
        }
        view.setAdListener(object : AdListener() {
            override fun onAdLoaded() {
                // The cradle becomes visible only after a load. A failure leaves its visibility
                // unchanged.
                cradle.visibility = View.VISIBLE
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                logVerbose { "$screenName: banner failed: ${error.message}" }
                onProblem()
            }
        })
        val builder = AdRequest.Builder()
        // Non-personalized requests carry the npa extra, set to "1", for the AdMob adapter.
        if (!personalized) {
            builder.addNetworkExtrasBundle(AdMobAdapter::class.java, Bundle().apply { putString("npa", "1") })
        }
        view.loadAd(builder.build())
    }

    fun hideBanner() {
        adView?.let {
            it.destroy()
            (it.parent as? ViewGroup)?.removeView(it)
        }
        adView = null
        // The cradle is hidden even when no banner was ever shown.
        cradleSupplier().visibility = View.GONE
    }
}
