package app.model

import nf.c_2

/**
 * Every field has a default, so the row can be built without arguments.
 */
data class RateConfigRow(
    @c_2("cfgs") val cfgs: ModuleConfig? = null,
    @c_2("function_show") val functionShow: Int = 0,
    @c_2("ad_open") val adOpen: Int = 0,
    @c_2("remark") val remark: String? = "",
    @c_2("aid") val aid: Int = 0,
    @c_2("percent") val percent: Int = 0
) : BaseRow()
