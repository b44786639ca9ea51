/*
 * Runs a runtime request for one permission through the Activity Result API and stores in
 * SharedPreferences whether a rationale case ever occurred for it. register must be called exactly
 * once, before requestPermission, because it binds the launcher and the result handler.
 * requestPermission stores the pending request that the result handler later consumes.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.SharedPreferences
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

abstract class PermissionRequester(val permission: String) {
    /**
     * The key includes the permission, so each permission keeps its own stored flag.
     */
    private val rationaleKey = "KEY_WAS_RATIONALE_CASE-${this.permission}"
    private lateinit var permissionLauncher: ActivityResultLauncher<String>
    private var pendingRequest: PendingRequest? = null

    @SuppressLint("ApplySharedPref")
    fun register(activityResultCaller: ActivityResultCaller, sharedPrefs: SharedPreferences) {
        check(!this::permissionLauncher.isInitialized) {
            "The PermissionRequester should not be initialized twice!"
        }

        fun onPermissionResult(isGranted: Boolean) {
            val request = pendingRequest ?: return
            pendingRequest = null

            val wasRationale = sharedPrefs.getBoolean(rationaleKey, false)
            // The stored flag only moves from false to true, because it is ORed with this
            // request's rationale.
            sharedPrefs.edit().putBoolean(rationaleKey, wasRationale || request.rationale).commit()

            if (isGranted) {
                request.callback?.invoke()
            } else if (!request.rationale && wasRationale) {
                onRationaleDenied()
            }
        }

        permissionLauncher =
            activityResultCaller.registerForActivityResult(ActivityResultContracts.RequestPermission(), ::onPermissionResult)
    }

    open fun onRationaleDenied() {
    }

    fun requestPermission(scope: CoroutineScope, onGranted: (() -> Unit)?) {
        // Clears any earlier request first, so an older callback cannot run on this request's
        // result.
        pendingRequest = null
        check(this::permissionLauncher.isInitialized) {
            "The PermissionRequester must be initialized first!"
        }
        if (hasPermission()) {
            onGranted?.invoke()
            return
        }

        scope.launch(Dispatchers.Main) {
            // A null answer cancels the request: no pending request is stored and no dialog is
            // launched.
            val rationale = shouldShowRationale() ?: return@launch
            ensureActive()

            pendingRequest = PendingRequest(rationale, onGranted)
            permissionLauncher.launch(permission)
        }
    }

    abstract suspend fun shouldShowRationale(): Boolean?

    abstract fun hasPermission(): Boolean

    class PendingRequest(var rationale: Boolean, var callback: (() -> Unit)?)
}
