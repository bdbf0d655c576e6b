/*
 * One module of the module server's reply (and of the cached or bundled configuration): its id and
 * its configuration tables.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class TemplateItem(
    @SerializedName("moudleId") val moduleId: Int,
    @SerializedName("configs") val configs: List<ModuleConfig>? = null
)
