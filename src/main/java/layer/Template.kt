/*
 * Holds a canvas size plus an optional background colour, layer list, Lottie data, editable image
 * count and filters keyed by string, encodable by kotlinx or Java serialization.
 */
package layer

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import template.config.Filter

@Serializable
@SerialName("com.quanotra.template.layer.Template")
data class Template(
    var canvasW: Float,
    var canvasH: Float,
    var bgColor: String? = null,
    val lockWidgetTintColor: String? = null,
    val layers: List<BaseLayer>? = null,
    val lottie: Lottie? = null,
    val editImgCount: Int = 0,
    var filtersMap: Map<String, Filter>? = null
) : java.io.Serializable
