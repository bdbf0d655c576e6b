/*
 * Tracks one permission's status in Compose state, so readers recompose when it changes, and
 * launches the request through a launcher assigned from outside. The status is computed once at
 * construction and again only when refreshPermissionStatus is called, for example after a request
 * result arrives.
 */
package com.google.accompanist.permissions

import android.app.Activity
import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableStateOf

@Stable
internal class MutablePermissionState(
    override val permission: String,
    private val context: Context,
    private val activity: Activity,
) : PermissionState {

    /**
     * Must be set before launchPermissionRequest is called, which otherwise throws
     * IllegalStateException.
     */
    internal var launcher: ActivityResultLauncher<String>? = null

    private val statusState: MutableState<PermissionStatus>

    init {
        statusState = mutableStateOf(getPermissionStatus())
    }

    /**
     * Granted is checked first, and otherwise Denied records whether a rationale should be shown.
     */
    private fun getPermissionStatus(): PermissionStatus {
        if (checkPermission(context, permission)) {
            return PermissionStatus.Granted
        }

        val showRationale = shouldShowRationale(activity, permission)
        return PermissionStatus.Denied(showRationale)
    }

    override var status: PermissionStatus
        get() = statusState.value
        set(value) {
            statusState.value = value
        }

    internal fun refreshPermissionStatus() {
        status = getPermissionStatus()
    }

    override fun launchPermissionRequest() {
        launcher?.launch(permission)
            ?: error("ActivityResultLauncher cannot be null")
    }
}
