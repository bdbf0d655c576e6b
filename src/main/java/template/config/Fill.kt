/*
 * Serializable fill settings whose fields all have defaults, so any of them may be absent from
 * input.
 */
package template.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.quanotra.template.config.Fill")
data class Fill(
    var fillType: String? = null,
    var color: String? = null,
    var gradient: Gradient? = null,
    var pattern: Pattern? = null,
    var enabled: Boolean? = false,
)
