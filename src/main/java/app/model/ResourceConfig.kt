/*
 * Maps a JSON object's module id and its list of module configs into a Serializable value.
 */
package app.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ResourceConfig(
    @SerializedName("configs") val configs: List<ModuleConfig>,
    @SerializedName("moudleId") val moduleId: Int,
)    :Serializable
