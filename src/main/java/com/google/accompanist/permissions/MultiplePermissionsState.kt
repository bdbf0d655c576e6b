/*
 * Contract for a group of permissions: each state, the revoked subset, combined flags and one
 * joint request.
 */
package com.google.accompanist.permissions

import androidx.compose.runtime.Stable

@Stable
interface MultiplePermissionsState {
    val permissions: List<PermissionState>
    val revokedPermissions: List<PermissionState>
    val allPermissionsGranted: Boolean
    val shouldShowRationale: Boolean
    fun launchMultiplePermissionRequest()
}
