package privario.converter

import draft.Frame
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 用于描述PhotoBooth中的采集相关配置
 **/
@Serializable
@SerialName("com.quanotra.photoeditor.ui.privario.converter.PrivaRioFrameConfig")
data class PrivaRioFrameConfig(
    val frame: Frame? = null,
    val bgColors: List<String>? = null,//背景颜色
    val bgImage: String? = null,//背景图
    @SerialName("camera_beauty_type")
    val cameraBeautyType: Int = 0,//美颜类型
    @SerialName("camera_preview_stickers")
    val cameraPreviewStickers: List<String>? = null,//相机贴纸
    @SerialName("filter_id")
    val filterId: Int = 0,//滤镜id
    @SerialName("filter_value")
    val filterValue: Int = 1,//滤镜等级
    @SerialName("fontImage")
    val frontImageId: Int = 0,
    val frontImage: String? = null
)
