/*
 * Shows the consent fragment in a bare container and stores the answer it reports. onCreate
 * registers the result listener before it adds the fragment. The listener reads the parcelled
 * result, stores it in the shared preferences, reports RESULT_OK and closes the screen. The
 * companion's start methods only launch the activity.
 */
package com.melviria.smartphoneavatar.fragmentwrapper

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.melviria.smartphoneavatar.MyApplication
import com.melviria.smartphoneavatar.R
import com.norlebex.gdprconsent2.GdprConsent2Fragment
import com.norlebex.gdprconsent2.GdprConsent2Result
import com.norlebex.gdprconsent2.GdprConsent2Source
import unnamed.BundleUtilsKt

/**
 * Hosts the consent fragment and keeps its answer in the app's preferences.
 */
class GdprConsent2Activity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fixed id lets the transaction target the container and lets a restored fragment find
        // it after recreation.
        val container = FrameLayout(this).apply { id = R.id.consent_container }
        setContentView(container)

        supportFragmentManager.setFragmentResultListener("KEY_GDPR_CONSENT_REQUEST", this) { _, bundle ->
            val result = BundleUtilsKt.getParcelableCompat(bundle, "KEY_GDPR_CONSENT_RESULT", GdprConsent2Result::class.java)
            // A missing result is stored as ABORT, which requiresConsent still counts as needing
            // consent.
            MyApplication.sharedPrefValues.gdprConsentResult = result ?: GdprConsent2Result.ABORT
            // RESULT_OK is sent whatever the answer is, so callers must read the answer from the
            // preferences.
            setResult(Activity.RESULT_OK)
            finish()
        }
        // Only on first creation: after recreation the fragment manager restores the fragment, and
        // adding it again would stack a second one.
        if (savedInstanceState == null) {
            val startData = GdprConsent2Fragment.StartData(
                GdprConsent2Source.getDefault().withPrivacyPolicyUrlRes(R.string.privacy_policy_url), true, false, null)
            // Because the fragment is on the back stack, a back press first pops it rather than
            // closing the activity.
            supportFragmentManager.beginTransaction()
                .replace(container.id, GdprConsent2Fragment.Companion().newInstance(startData))
                .addToBackStack(null)
                .commit()
        }
    }

    companion object {
        @JvmStatic
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, GdprConsent2Activity::class.java))
        }

        @JvmStatic
        fun startForResult(activity: Activity, requestCode: Int) {
            activity.startActivityForResult(Intent(activity, GdprConsent2Activity::class.java), requestCode)
        }
    }
}
