/*
 * Holds a rectangle's position, size and optional transform, serializable through both
 * kotlinx.serialization and java.io.Serializable.
 */
package template.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.quanotra.template.config.Frame")
data class Frame(
    var x: Float,
    var y: Float,
    var width: Float,
    var height: Float,
    var transform: Transform? = null
) : java.io.Serializable
