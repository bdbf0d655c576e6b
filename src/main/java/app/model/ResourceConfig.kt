/*
 * Maps a JSON object's module id and its list of module configs into a Serializable value.
 */
package app.model

import nf.JsonField
import java.io.Serializable

data class ResourceConfig(
    @JsonField("configs") val configs: List<ModuleConfig>,
    @JsonField("moudleId") val moduleId: Int,
)    :Serializable
