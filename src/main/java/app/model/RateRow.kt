/*
 * Holds one rule row for the rating prompt, read from JSON: a phase, a minimum save count, an
 * interval, a remark and an upgrade flag.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class RateRow(
    @SerializedName("phase") val phase: Int = 0,
    @SerializedName("min_save_count") val minSaveCount: Int,
    @SerializedName("min_interval") val minInterval: Int = 0,
    @SerializedName("remark") val remark: String? = "",
    @SerializedName("need_upgrade") val needUpgrade: Int = 0
) : BaseRow() {
    val isNeedUpgrade: Boolean get() = needUpgrade == 1

    companion object {

        /**
         * Maps phases 0 through 4 to fixed labels, and gives any other number the fallback label.
         */
        fun Int.toPhaseStr() = when (this) {
            0 -> "下载应用后首次弹窗"
            1 -> "上次弹窗未评分"
            2 -> "上次弹窗选择不满意（1-4 星）"
            3 -> "上次弹窗选择喜欢（5 星），并去往评分"
            4 -> "上次弹窗选择喜欢（5 星），点了以后再说"
            else -> "未知"
        }
    }
}
