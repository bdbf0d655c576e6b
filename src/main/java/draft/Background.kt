/*
 * Holds a serializable background as a required type code plus an optional color array, image path
 * and pattern id. The equals and hashCode overrides use the same four fields, so equal instances
 * always hash alike.
 */
package draft

import kotlinx.serialization.Serializable

@Serializable
data class Background(
    val color: IntArray?=null,
    var bgPath:String?=null,
    val bgPatternId:Int?=null,
    val bgType: Int,
) {
    // The color array is compared by content, not by reference.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Background

        if (!color.contentEquals(other.color)) return false
        if (bgPatternId != other.bgPatternId) return false
        if (bgPath != other.bgPath) return false
        return bgType == other.bgType
    }

    override fun hashCode(): Int {
        // A null color array hashes to 0, as a null pattern id or path does below.
        var result = color.contentHashCode()
        result = 31 * result + (bgPatternId ?: 0)
        result = 31 * result + (bgPath?.hashCode() ?: 0)
        result = 31 * result + bgType
        return result
    }
}
