/*
 * Builds a scrolling list of licences from a ShowLicensesData extra, resolving strings in a
 * requested language when one is given. createIntent packs the data, an optional button and a
 * language into extras. It returns null when there is no licence, so callers must handle null.
 * onCreate closes at once without data. Otherwise it adds the header, then a title and text pair
 * for each licence, then the button, but only if targetIntent finds its activity. Strings come
 * from the localized context, while the views are built on the activity itself.
 */
package com.norlebex.baseutils.apputils.showlicenses

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import com.norlebex.baseutils.apputils.classes.LanguageStorage
import unnamed.createLocalizedContext
import java.io.Serializable

/**
 * Lists licences, each title with its text, and an optional button that opens another screen.
 */
class ShowLicensesActivity : AppCompatActivity() {

    /**
     * All fields travel as one Serializable extra. Title and licence texts are resource ids
     * resolved on screen, while headerText is shown exactly as given.
     */
    data class ShowLicensesData(
        @StringRes val title: Int,
        val headerText: String?,
        @DrawableRes val iconRes: Int,
        val licenses: List<LicenseInfo>
    ) : Serializable

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("DEPRECATION")
        val data = intent.getSerializableExtra(KEY_DATA) as? ShowLicensesData
        @Suppress("DEPRECATION")
        val button = intent.getSerializableExtra(KEY_BUTTON) as? ButtonInfo
        if (data == null) {
            finish()
            return
        }
        @Suppress("DEPRECATION")
        val language = intent.getSerializableExtra(KEY_LANGUAGE) as? LanguageStorage
        // A localized context is used only when a tag is set. A country without a tag is ignored,
        // so LanguageStorage(null, "DE") keeps the activity's own resources.
        val context = if (language?.languageTag != null) createLocalizedContext(language.languageTag, language.country) else this
        title = context.getString(data.title)

        val list = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            // These padding values are raw pixels, not density-independent units.
            setPadding(32, 32, 32, 32)
        }
        data.headerText?.let { list.addView(TextView(this).apply { text = it }) }
        for (license in data.licenses) {
            list.addView(TextView(this).apply {
                text = context.getString(license.title)
                textSize = 18f
                setPadding(0, 24, 0, 8)
            })
            list.addView(TextView(this).apply { text = context.getString(license.text) })
        }
        // The target is resolved once, while the list is built. If the app lacks the class, the
        // button is left out instead of failing on click.
        val target = button?.let { targetIntent(this, it) }
        if (button != null && target != null) {
            list.addView(Button(this).apply {
                text = context.getString(button.title)
                setOnClickListener { startActivity(target) }
            })
        }
        setContentView(ScrollView(this).apply { addView(list) })
    }

    companion object {
        private const val KEY_DATA = "KEY_LICENSES_DATA"
        private const val KEY_BUTTON = "KEY_LICENSES_BUTTON"
        private const val KEY_LANGUAGE = "KEY_LICENSES_LANGUAGE"

        /** The intent of the button's activity, null when the app has no such activity. */
        fun targetIntent(context: Context, button: ButtonInfo): Intent? = runCatching {
            // getActivityInfo throws when the app does not declare this activity, and runCatching
            // turns that into null, so the intent is only built for a class that exists.
            context.packageManager.getActivityInfo(ComponentName(context, button.activityClassName), 0)
            Intent().setClassName(context, button.activityClassName)
        }.getOrNull()

        /** Null when there is no licence to show. */
        fun createIntent(activity: Activity, data: ShowLicensesData, button: ButtonInfo?, language: LanguageStorage?): Intent? {
            // An empty licence list gives no intent at all, so no empty screen can be opened.
            if (data.licenses.isEmpty()) return null
            return Intent(activity, ShowLicensesActivity::class.java)
                .putExtra(KEY_DATA, data)
                .putExtra(KEY_BUTTON, button)
                .putExtra(KEY_LANGUAGE, language)
        }

        /**
         * This overload is for Java callers: it has no header, icon 0 and no language, and it
         * copies the array into a list.
         */
        @JvmStatic
        fun createIntent(activity: Activity, @StringRes title: Int, button: ButtonInfo?, licenses: Array<LicenseInfo>): Intent? =
            createIntent(activity, ShowLicensesData(title, null, 0, licenses.toList()), button, null)
    }
}
