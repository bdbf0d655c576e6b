package app.model

import nf.c_2

data class RateAndAIRow(
    @c_2("rating_popup_logic") val ratingPopupLogic: ModuleConfig,
    @c_2("ai_tool_daily_usage_count") val aiToolDailyUsageCount: Int,
    @c_2("location") val location: String = "1",
    @c_2("style") val style: String = "1"
) : BaseRow() {
    /**
     * The empty companion lets extensions be declared on RateAndAIRow.Companion.
     */
    companion object
}
