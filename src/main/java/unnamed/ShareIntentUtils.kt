/*
 * Builds share choosers that hide some of the apps able to handle an intent. createFilteredChooser
 * asks the package manager for matching default activities and splits them with a caller-supplied
 * predicate. From API 24 it lists the rejected ones in EXTRA_EXCLUDE_COMPONENTS; below that it
 * offers the kept ones as explicit intents instead. createExcludingSelfChooser supplies a
 * predicate that drops this app's own package and grants URI read access to each app it keeps.
 * shareUri builds a send intent, grants access to each matching app, then starts the
 * self-excluding chooser.
 */
package unnamed

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.app.ShareCompat
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import java.util.Collections

object ShareIntentUtils {
    @JvmStatic
    fun Intent.createExcludingSelfChooser(activity: Activity, chooserTitle: String?, uri: Uri?): Intent {
        val selfPackageName = activity.applicationContext.packageName
        return createFilteredChooser(activity, chooserTitle) {
            // The predicate runs once per resolved activity, and keeping an app also grants it
            // read access when a URI is given.
            val keep = selfPackageName != it.activityInfo.packageName
            if (keep && uri != null) {
                activity.grantUriPermission(it.activityInfo.packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            keep
        }
    }

    @JvmStatic
    fun Intent.createFilteredChooser(ctx: Context, chooserTitle: String?, filterBlock: (ResolveInfo) -> Boolean): Intent {
        // Without a package manager nothing can be filtered, so a plain chooser is returned.
        val pm = ctx.packageManager ?: return Intent.createChooser(this, chooserTitle)

        val otherApps = mutableListOf<ResolveInfo>()
        val excludedApps = mutableListOf<ResolveInfo>()

        // API 33 added the ResolveInfoFlags overload; older releases take the int flags.
        // MATCH_DEFAULT_ONLY limits results to activities that an implicit startActivity could
        // reach.
        val resolveInfos = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            pm.queryIntentActivities(
                /* intent = */ this,
                /* flags = */ PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY.toLong())
            )
        } else {
            @Suppress("DEPRECATION")
            pm.queryIntentActivities(this, PackageManager.MATCH_DEFAULT_ONLY)
        }
        resolveInfos
            .forEach {
                val added = filterBlock(it)
                if (added) {
                    otherApps.add(it)
                } else {
                    excludedApps.add(it)
                }
            }

        // The chooser honours EXTRA_EXCLUDE_COMPONENTS only from API 24.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // With nothing rejected, no exclusion extra is needed.
            if (excludedApps.isEmpty()) {
                return Intent.createChooser(this, chooserTitle)
            } else {
                val excludedComponentNames = excludedApps.fold(mutableListOf<ComponentName>()) { acc, info ->
                    acc.apply { add(ComponentName(info.activityInfo.packageName, info.activityInfo.name)) }
                }
                val excludingIntent = Intent.createChooser(this, chooserTitle)
                excludingIntent.putExtra(Intent.EXTRA_EXCLUDE_COMPONENTS, excludedComponentNames.toTypedArray())
                excludingIntent
            }
        } else {
            // If every app was rejected, the older path falls back to an unfiltered chooser.
            if (otherApps.isEmpty()) {
                return Intent.createChooser(this, chooserTitle)
            } else {
                // Sorting by display label orders the initial intents by app name.
                Collections.sort(otherApps, ResolveInfo.DisplayNameComparator(pm))
                // Each clone is pinned to one activity, so the chooser shows exactly the kept
                // apps.
                val filteredIntents = otherApps.fold(mutableListOf<Intent?>()) { acc, info ->
                    (this.clone() as Intent).run {
                        setPackage(info.activityInfo.packageName)
                        setClassName(info.activityInfo.packageName, info.activityInfo.name)
                        acc.apply {
                            add(this@run)
                        }
                    }
                }

                // The last intent becomes the chooser target and the rest go in
                // EXTRA_INITIAL_INTENTS. For example, kept apps A, B, C make C the target and A, B
                // the initial intents. The list cannot be empty here because of the check above.
                val chooserIntent = Intent.createChooser(filteredIntents.removeAt(filteredIntents.size - 1), chooserTitle)
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, filteredIntents.toTypedArray())
                chooserIntent
            }
        }
    }

    @JvmStatic
    fun shareUri(activity: Activity, uri: Uri, mimeTypeParam: String?, text: String?, subject: String?, chooserTitle: String? = null) {
        val pm = activity.packageManager ?: return

        // When neither the caller nor MimeUtils gives a type, none is set on the intent.
        val mimeType = mimeTypeParam ?: MimeUtils.getMimeType(uri, activity)
        val intent = ShareCompat.IntentBuilder(activity)
            .setStream(uri)
            .apply {
                text?.let { setText(it) }
                subject?.let { setSubject(subject) }
                mimeType?.let { setType(it) }
            }
            .intent
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)


        val resolveInfos = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            pm.queryIntentActivities(intent, PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY.toLong()))
        } else {
            @Suppress("DEPRECATION")
            pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        }
        // Every package that can receive the send intent, including this app, gets read access
        // before the chooser opens.
        for (resInfo in resolveInfos) {
            val packageName = resInfo.activityInfo.packageName
            activity.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }

        val shareIntent = intent.createExcludingSelfChooser(activity, chooserTitle, uri)
        // The grant flag is also set on the chooser intent itself.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // If nothing can handle the chooser, the method returns without starting anything.
        if (shareIntent.resolveActivity(pm) != null) {
            activity.startActivity(shareIntent)
        }
    }
}
