/*
 * Row pairing the rating popup module config with a daily AI tool usage count; location and style
 * default to "1".
 */
package app.model

import com.google.gson.annotations.SerializedName

data class RateAndAIRow(
    @SerializedName("rating_popup_logic") val ratingPopupLogic: ModuleConfig,
    @SerializedName("ai_tool_daily_usage_count") val aiToolDailyUsageCount: Int,
    @SerializedName("location") val location: String = "1",
    @SerializedName("style") val style: String = "1"
) : BaseRow() {
    companion object
}
