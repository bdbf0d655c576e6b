package app.request

import json.JsonField

/**
 * Nullable tuning fields let callers pass null instead of the shown defaults.
 */
data class InPaintRequest(
    @field:JsonField("mask_url")
    val maskUrl: String = "",

    @field:JsonField("rand_seed")
    val randSeed: Int? = null,

    @field:JsonField("truncation")
    val truncation: Float? = 1.0f,

    @field:JsonField("mask_enlarge_rate")
    val maskEnlargeRate: Float? = 0.1f,

    @field:JsonField("boarder_fusion_rate")
    val boarderFusionRate: Float? = 0.1f,

    @field:JsonField("mask_check")
    val maskCheck: Boolean? = null,

    @field:JsonField("single_max_allowed_mask_area")
    val singleMaxAllowedMaskArea: Float? = null,

    @field:JsonField("total_max_allowed_mask_area")
    val totalMaxAllowedMaskArea: Float? = null,

    @field:JsonField("mask_smooth_rate")
    val maskSmoothRate: Float? = 0.1f,
) : BaseImageRequest()
