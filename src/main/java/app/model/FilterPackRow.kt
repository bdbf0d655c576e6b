/*
 * Pairs a vip string with one Filter2 and turns that filter's hex colorValue into Android color
 * ints; as a BaseRow it can sit in a ModuleConfig rows list.
 */
package app.model

import android.graphics.Color
import com.google.gson.annotations.SerializedName

data class FilterPackRow(
    @SerializedName("vip")
    val vip: String? = "",
    @SerializedName("filter")
    val filter: Filter2? = null
) : BaseRow() {
    /**
     * Parses "#" plus colorValue, so "FF0000" gives opaque red; a null filter yields "#null" and a
     * malformed value throws, and in both cases the error is swallowed and black is returned.
     */
    fun color(): Int {
        var c = Color.BLACK
        try {
            c = Color.parseColor("#" + filter?.colorValue)
        } catch (e: Exception) {
        }
        return c
    }

    /**
     * Alpha changes to 0.9
     */
    fun maskColor(): Int {
        // Prefixing "E6" turns a six-digit value like "FF0000" into "#E6FF0000"; an eight-digit
        // value gives ten hex digits, which parseColor rejects, leaving black.
        var c = Color.BLACK
        try {
            c = Color.parseColor("#E6" + filter?.colorValue)
        } catch (e: Exception) {
        }
        return c
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FilterPackRow) return false
        if (vip != other.vip) return false
        return filter == other.filter
    }

    override fun hashCode(): Int {
        var result = vip?.hashCode() ?: 0
        result = 31 * result + (filter?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "FilterPackRow(vip=$vip, filter=$filter)"
    }
}
