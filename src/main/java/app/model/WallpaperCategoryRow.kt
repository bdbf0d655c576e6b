/*
 * Maps one gallery category row whose dynamic flag and sort order arrive as strings; the helper
 * methods turn them into a Boolean and an Int.
 */
package app.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * category	否	图库分类
 * isDynamic	否	是否动态（1：动态）
 * list	否	对应分类下的列表数据
 * sort	否	排序字段
 */
data class WallpaperCategoryRow(
    @SerializedName("isDynamic") val isDynamic: String = "0",
    @SerializedName("sort") val sort: String = "0",
    @SerializedName("id") val id: String = "",
    @SerializedName("list") val list: ModuleConfig? = null,
    @SerializedName("category") var category: String = ""
) : BaseRow(), Serializable {

    /**
     * Only the exact string "1" counts as dynamic, so "0", "true" or "" all give false.
     */
    fun isDynamic(): Boolean = isDynamic == "1"

    fun sort(): Int {
        return try {
            // A non-numeric value such as "" or "abc" throws here, and the catch turns it into 0.
            sort.toInt()
        } catch (e: java.lang.Exception) {
            0
        }
    }

    override fun toString(): String {
        return "WallpaperCategoryRow(isDynamic=$isDynamic, sort=$sort, id=$id, list=$list, category=$category)"
    }
}
