/*
 * Adds a mask URL and mask and blending settings to the inherited image fields for Gson to
 * serialize.
 */
package app.request

import com.google.gson.annotations.SerializedName

/**
 * Nullable values left null are dropped from Gson output by default, while those with defaults,
 * truncation at 1.0 and the three rates at 0.1, are sent unless set to null, and copy resets the
 * inherited fields.
 */
data class InPaintRequest(
    @field:SerializedName("mask_url")
    val maskUrl: String = "",

    @field:SerializedName("rand_seed")
    val randSeed: Int? = null,

    @field:SerializedName("truncation")
    val truncation: Float? = 1.0f,

    @field:SerializedName("mask_enlarge_rate")
    val maskEnlargeRate: Float? = 0.1f,

    @field:SerializedName("boarder_fusion_rate")
    val boarderFusionRate: Float? = 0.1f,

    @field:SerializedName("mask_check")
    val maskCheck: Boolean? = null,

    @field:SerializedName("single_max_allowed_mask_area")
    val singleMaxAllowedMaskArea: Float? = null,

    @field:SerializedName("total_max_allowed_mask_area")
    val totalMaxAllowedMaskArea: Float? = null,

    @field:SerializedName("mask_smooth_rate")
    val maskSmoothRate: Float? = 0.1f,
) : BaseImageRequest()
