/*
 * Row of rating settings in which every field has a default, so it can be built with no arguments;
 * cfgs starts as null, remark as empty.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class RateConfigRow(
    @SerializedName("cfgs") val cfgs: ModuleConfig? = null,
    @SerializedName("function_show") val functionShow: Int = 0,
    @SerializedName("ad_open") val adOpen: Int = 0,
    @SerializedName("remark") val remark: String? = "",
    @SerializedName("aid") val aid: Int = 0,
    @SerializedName("percent") val percent: Int = 0
) : BaseRow()
