package app.request

import json.JsonField

/**
 * Every field is required. isRelease is carried as an Int, not a Boolean.
 */
data class MachineAuditIconRequest(
    @JsonField("iconId")
    val iconId: Int,
    @JsonField("isRelease")
    val isRelease: Int,
    @JsonField("packageName")
    val packageName: String,
    @JsonField("resourceType")
    val resourceType: String,
)
