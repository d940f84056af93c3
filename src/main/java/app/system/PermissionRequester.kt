/*
 * Registers multi-permission launchers under string tokens so they can be launched later. request
 * must run while the activity may still register result callbacks, and launch then stores a
 * one-shot grant callback and starts the request. The result runs the grant callback only if every
 * permission is granted. Otherwise it calls onShowRationale when any denied permission warrants a
 * rationale, and onDenied if none does. unregisterAll releases every launcher and forgets all
 * tokens.
 */
package app.system

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import java.util.HashMap

class PermissionRequester(val activity: ComponentActivity) {

    val pendingRequests = HashMap<String, PendingRequest>()

    fun request(token: String, permissions: Array<String>, onDenied: () -> Unit, onShowRationale: () -> Unit) {
        // Runs the callback given to launch() once, then forgets it
        val onAllGranted = {
            pendingRequests[token]?.onGranted?.invoke()
            pendingRequests[token]!!.onGranted = null
        }
        val pendingRequest = PendingRequest(
            activity.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
                val denied = result.filterValues { isGranted -> !isGranted }.keys.toList()
                when {
                    denied.isEmpty() -> onAllGranted()
                    // The rationale check comes before onDenied, so one denied permission needing
                    // a rationale is enough to choose that branch.
                    denied.any { activity.shouldShowRequestPermissionRationale(it) } -> onShowRationale()
                    else -> onDenied()
                }
            },
            permissions
        )
        pendingRequests[token] = pendingRequest
    }

    fun unregisterAll() {
        for ((_, pendingRequest) in pendingRequests) {
            pendingRequest.launcher.unregister()
        }
        pendingRequests.clear()
    }

    @Synchronized
    fun launch(token: String, onGranted: () -> Unit) {
        // An unknown token launches nothing, and neither callback runs.
        val pendingRequest = pendingRequests[token]
        if (pendingRequest != null) {
            pendingRequest.onGranted = onGranted
            pendingRequest.launcher.launch(pendingRequest.requestedPermissions)
        }
    }

    data class PendingRequest(
        val launcher: ActivityResultLauncher<Array<String>>,
        val requestedPermissions: Array<String>,
        var onGranted: (() -> Unit)? = null
    )
}
