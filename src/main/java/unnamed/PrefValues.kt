/*
 * Gives typed access to values in SharedPreferences; the consent result is stored by its enum
 * name.
 */
package unnamed

import android.content.SharedPreferences
import com.norlebex.gdprconsent2.GdprConsent2Result

/**
 * Typed values kept in the default preferences.
 */
class PrefValues(private val prefs: SharedPreferences) {
    /**
     * A missing key, or a stored name that matches no constant, reads back as UNKNOWN. Writes use
     * apply, so they are saved asynchronously.
     */
    var gdprConsentResult: GdprConsent2Result
        get() = prefs.getString("key_gdpr_consent_result", null)
            ?.let { name -> GdprConsent2Result.entries.firstOrNull { it.name == name } }
            ?: GdprConsent2Result.UNKNOWN
        set(value) = prefs.edit().putString("key_gdpr_consent_result", value.name).apply()
}
