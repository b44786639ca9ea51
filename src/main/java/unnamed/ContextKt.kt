/*
 * Extension properties and functions on Context that reach system services, display density and
 * screen size, default shared preferences, the hosting Activity, and locale-switched contexts. The
 * window manager comes from the Activity found by unwrapping ContextWrapper layers, else from the
 * system service, and the size helpers read from it. Each size or density helper prefers newer
 * window or display metrics on recent API levels and falls back to deprecated Display calls or
 * resource display metrics. Locale helpers compare language and country, and rebuild the
 * configuration only when these differ.
 */
@file:JvmName("ContextKt")

package unnamed

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.ContextWrapper
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.graphics.Point
import android.net.ConnectivityManager
import android.os.Build
import android.util.DisplayMetrics
import android.view.Display
import android.view.WindowManager
import androidx.preference.PreferenceManager
import java.util.Locale

val Context.appName: String
    get() = applicationInfo.loadLabel(packageManager).toString()

inline val Context.connectivityManager: ConnectivityManager?
    get() = getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

@Suppress("DEPRECATION")
inline val Context.defaultDisplay: Display?
    get() = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) display else null) ?: windowManager?.defaultDisplay

/**
 * Divides by the 160 dpi baseline density, so 480 dpi gives a scale of 3.0.
 */
inline val Context.densityScale: Float
    get() = densityDpi / 160F

inline val Context.densityDpi: Int
    get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        resources.configuration.densityDpi
    } else {
        // Below API level R the density is read from the default display's metrics, or from
        // resource metrics when no display is found.
        val display = defaultDisplay
        if (display != null) {
            DisplayMetrics().run {
                display.getMetrics(this)
                densityDpi
            }
        } else {
            resources.displayMetrics.densityDpi
        }
    }

val Context.screenSize: Point
    get() = windowManager?.windowSize ?: resources.displayMetrics.run { Point(widthPixels, heightPixels) }

inline val Context.notificationManager: NotificationManager
    get() = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

val Context.realScreenSize: Point
    get() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Uses the right and bottom of the maximum window bounds as width and height.
            val bounds = windowManager?.maximumWindowMetrics?.bounds
            if (bounds != null) {
                return Point(bounds.right, bounds.bottom)
            }
        }

        @Suppress("DEPRECATION")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val display = display
            if (display != null) {
                return Point().also { display.getRealSize(it) }
            }
        }

        val display = windowManager?.defaultDisplay
        return if (display != null) {
            Point().also { display.getRealSize(it) }
        } else {
            resources.displayMetrics.run { Point(widthPixels, heightPixels) }
        }
    }

val Context.defaultSharedPreferences: SharedPreferences
    get() = PreferenceManager.getDefaultSharedPreferences(applicationContext)

/**
 * Walks down through ContextWrapper base contexts until it reaches an Activity. It stops when a
 * wrapper's base is itself, which prevents endless recursion, and returns null for any other
 * context.
 */
fun Context.findActivity(): Activity? {
    if (this is Activity) return this
    if (this is ContextWrapper) {
        val activity = baseContext
        if (activity != this) return activity.findActivity()
    }
    return null
}

inline val Context.windowManager: WindowManager?
    get() = findActivity()?.windowManager ?: getSystemService(Context.WINDOW_SERVICE) as? WindowManager

inline val Context.isDebuggable: Boolean
    get() = applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

/**
 * A null tag keeps the current locale in a plain wrapper, and a null country becomes an empty
 * string.
 */
fun Context.createLocalizedContext(tag: String?, country: String?): ContextWrapper =
    if (tag == null) ContextWrapper(this)
    else updateLocale(Locale(tag, country.orEmpty()))

/**
 * Any exception from these steps yields a plain wrapper around the unchanged context.
 */
fun Context.updateLocale(newLocale: Locale): ContextWrapper = runCatching {
    val resources = resources
    val configuration = resources.configuration
    val currentLocale = configuration.getLocaleCompat()
    if (newLocale.matches(currentLocale)) ContextWrapper(this)
    else {
        // Changes the JVM default locale and also updates the existing resources in place, so the
        // original context picks up the new locale too.
        Locale.setDefault(newLocale)
        configuration.setLocaleCompat(newLocale)
        val context = ContextWrapper(createConfigurationContext(configuration))
        @Suppress("DEPRECATION")
        resources.updateConfiguration(context.resources.configuration, resources.displayMetrics)
        context
    }
}.getOrElse {
    ContextWrapper(this)
}

val WindowManager.windowSize: Point
    get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        currentWindowMetrics.bounds.run { Point(width(), height()) }
    } else {
        @Suppress("DEPRECATION")
        Point().also { defaultDisplay.getSize(it) }
    }

/**
 * Takes the first configured locale, or the JVM default when the list is empty.
 */
fun android.content.res.Configuration.getLocaleCompat(): Locale =
    androidx.core.os.ConfigurationCompat.getLocales(this)[0] ?: Locale.getDefault()

fun android.content.res.Configuration.setLocaleCompat(locale: Locale) = setLocale(locale)

/**
 * Ignores variant and script, so en_US matches en_US_POSIX but not en_GB.
 */
fun Locale.matches(other: Locale): Boolean = language == other.language && country == other.country
