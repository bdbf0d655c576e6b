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
internal class c_2(
    override val permission: String,
    private val context: Context,
    private val activity: Activity,
) : PermissionState {

    /**
     * Must be set before launchPermissionRequest is called, which otherwise throws
     * IllegalStateException.
     */
    internal var launcher: ActivityResultLauncher<String>? = null

    private val d: MutableState<PermissionStatus>

    init {
        d = mutableStateOf(a())
    }

    /**
     * Granted is checked first, and otherwise Denied records whether a rationale should be shown.
     */
    private fun a(): PermissionStatus {
        if (checkPermission(context, permission)) {
            return PermissionStatus.Granted
        }

        val showRationale = shouldShowRationale(activity, permission)
        return PermissionStatus.Denied(showRationale)
    }

    override var status: PermissionStatus
        get() = d.value
        set(value) {
            d.value = value
        }

    internal fun refreshPermissionStatus() {
        status = a()
    }

    override fun launchPermissionRequest() {
        launcher?.launch(permission)
            ?: error("ActivityResultLauncher cannot be null")
    }
}
