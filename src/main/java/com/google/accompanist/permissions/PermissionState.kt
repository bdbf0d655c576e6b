/*
 * Contract for one named permission: its current status and a call to request it.
 */
package com.google.accompanist.permissions

import androidx.compose.runtime.Stable

@Stable
interface PermissionState {
    val permission: String
    val status: PermissionStatus
    fun launchPermissionRequest()
}
