/*
 * Holds a template's canvas size, background color, optional board data and four optional layer
 * lists, mapped by kotlinx.serialization to snake_case keys.
 */
package template.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only canvasW, canvasH and bgColor are required when decoding; boardCustomData has no SerialName,
 * so its key stays "boardCustomData".
 */
@Serializable
@SerialName("com.quanotra.template.config.TemplateConfig")
data class TemplateConfig(
    /**
     * 画布宽
     */
    @SerialName("canvas_w") var canvasW: Int,
    /**
     * 画布高
     */
    @SerialName("canvas_h") var canvasH: Int,

    /**
     * 模版背景色
     */
    @SerialName("bg_color") var bgColor: String,
    val boardCustomData: BoardCustomData? = null,
    @SerialName("layer_shapes") var layerShapes: List<LayerShape>? = null,
    @SerialName("layer_images") var layerImages: List<LayerImage>? = null,
    @SerialName("layer_texts") var layerTexts: List<LayerText>? = null,
    @SerialName("layer_other") var layerOther: List<LayerOther>? = null,
) {
}
