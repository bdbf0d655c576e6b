/*
 * Filter criteria for a configuration request, each property bound to a JSON key of the same name.
 */
package app.request

import nf.JsonField

/**
 * Every field is a String defaulting to empty, even numeric-sounding ones like installationDays
 * and sysVersion, so an unset criterion is "" rather than null.
 */
data class ConfigurationFilter(
    @JsonField("buyVolType") val buyVolType: String = "",
    @JsonField("channel") val channel: String = "",
    @JsonField("country") val country: String = "",
    @JsonField("deepLinkBuyVol") val deepLinkBuyVol: String = "",
    @JsonField("installationDays") val installationDays: String = "",
    @JsonField("language") val language: String = "",
    @JsonField("sysVersion") val sysVersion: String = "",
    @JsonField("version") val version: String = "",
    @JsonField("packageName") val packageName: String = "",
)
