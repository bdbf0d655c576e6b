/*
 * Filter criteria for a configuration request, each property bound to a JSON key of the same name.
 */
package app.request

import com.google.gson.annotations.SerializedName

/**
 * Every field is a String defaulting to empty, even numeric-sounding ones like installationDays
 * and sysVersion, so an unset criterion is "" rather than null.
 */
data class ConfigurationFilter(
    @SerializedName("buyVolType") val buyVolType: String = "",
    @SerializedName("channel") val channel: String = "",
    @SerializedName("country") val country: String = "",
    @SerializedName("deepLinkBuyVol") val deepLinkBuyVol: String = "",
    @SerializedName("installationDays") val installationDays: String = "",
    @SerializedName("language") val language: String = "",
    @SerializedName("sysVersion") val sysVersion: String = "",
    @SerializedName("version") val version: String = "",
    @SerializedName("packageName") val packageName: String = "",
)
