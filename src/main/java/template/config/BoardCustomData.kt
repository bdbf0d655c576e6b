/*
 * Serializable board data whose single tint-color string has a default, so decoding works without
 * it.
 */
package template.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.quanotra.template.config.BoardCustomData")
data class BoardCustomData(
    val lockWidgetTintColor: String = "",
)
