/*
 * Carries an icon id, release flag, package name and resource type for a JSON request body.
 */
package app.request

import com.google.gson.annotations.SerializedName

/**
 * isRelease is sent as an integer, not a JSON boolean.
 */
data class MachineAuditIconRequest(
    @SerializedName("iconId")
    val iconId: Int,
    @SerializedName("isRelease")
    val isRelease: Int,
    @SerializedName("packageName")
    val packageName: String,
    @SerializedName("resourceType")
    val resourceType: String,
)
