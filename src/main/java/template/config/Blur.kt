/*
 * Serializable blur settings whose fields are all nullable and default to null, so omitted keys
 * decode as null.
 */
package template.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.quanotra.template.config.Blur")
data class Blur(
    var center: Pos? = null,
    var motionAngle: Double? = null,
    var radius: Double? = null,
    var enabled: Boolean? = null,
    var blurType: String? = null,
)
