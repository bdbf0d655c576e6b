/*
 * Status of one permission: granted, or denied with a flag saying whether a rationale should be
 * shown.
 */
package com.google.accompanist.permissions

import androidx.compose.runtime.Stable

@Stable
sealed interface PermissionStatus {
    object Granted : PermissionStatus
    data class Denied(val shouldShowRationale: Boolean) : PermissionStatus
}
