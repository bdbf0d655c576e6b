/*
 * Holds a cutout response, adding an image format and alpha and trimap URLs to the request id and
 * result URL inherited from ResultPayload.
 */
package app.model

import com.google.gson.annotations.SerializedName

/**
 * 服务端提供的抠图服务系列化后的结果
 * @property imgFormat 输出图像的格式
 * @property alphaUrl 人像 alpha 结果
 * @property triMapUrl 输出 tripmap 结果，tripmap 是一种蒙版，包含前景、背景和未知
 */
data class CutoutResult(
    @SerializedName("img_format") val imgFormat: Int = 4,
    @SerializedName("alpha_url") val alphaUrl: String? = null,
    @SerializedName("trimap_url") val triMapUrl: String? = null
) : ResultPayload() {
    /**
     * Prints the parent's bracketed fields first, then one line per own field.
     */
    override fun toString(): String {
        return """
            ${super.toString()}
            imageFormat: $imgFormat
            alphaUrl: $alphaUrl
            triMapUrl: $triMapUrl
        """.trimIndent()
    }
}
