package unnamed

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.ComponentActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager

/**
 * The permission requesters of one activity, registered in its onCreate.
 */
class PermissionHelper(private val activity: ComponentActivity) {
    private val requesters = listOf(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        .associateWith { Requester(activity, it) }

    fun register() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
        requesters.values.forEach { it.register(activity, prefs) }
    }

    // The launchers belong to the activity's result registry, which drops them when it is destroyed.
    fun unregister() = Unit

    fun request(permission: String): PermissionRequester = requesters.getValue(permission)

    private class Requester(private val activity: Activity, permission: String) : PermissionRequester(permission) {
        override fun hasPermission() = isGranted(activity, permission)

        override suspend fun shouldShowRationale(): Boolean? =
            ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
    }

    companion object {
        /** Granted, or not needed at this platform level (no storage permission from Q on). */
        fun isGranted(context: Context, permission: String): Boolean = when {
            permission == Manifest.permission.POST_NOTIFICATIONS && Build.VERSION.SDK_INT < 33 -> true
            permission == Manifest.permission.WRITE_EXTERNAL_STORAGE && Build.VERSION.SDK_INT >= 29 -> true
            else -> ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
        }

        /** Permission to access external storage. */
        @JvmStatic
        fun hasPermission(fragment: Fragment): Boolean =
            isGranted(fragment.requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)

        /** True when storage access is granted; otherwise asks for it under requestCode. */
        @JvmStatic
        fun checkOrRequest(activity: Activity, requestCode: Int): Boolean {
            if (isGranted(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) return true
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), requestCode)
            return false
        }
    }
}
