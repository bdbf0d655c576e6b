/*
 * Describes a gradient as two direction flags plus color and position arrays, serializable through
 * kotlinx and Java, with equality and hashing overridden so that instances with the same array
 * contents count as equal.
 */
package layer

import kotlinx.serialization.Serializable

@Serializable
data class LayerGradient(
    val isHorizontal: Boolean = false,
    val isVertical: Boolean = false,
    var gradientColors: IntArray,
    var gradientPositions: FloatArray
) : java.io.Serializable {
    // Arrays are compared by content rather than by reference.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as LayerGradient

        if (isHorizontal != other.isHorizontal) return false
        if (isVertical != other.isVertical) return false
        if (!gradientColors.contentEquals(other.gradientColors)) return false
        if (!gradientPositions.contentEquals(other.gradientPositions)) return false

        return true
    }

    /**
     * Folds each field in with a multiplier of 31, using content hashes so that arrays equal under
     * equals also hash alike.
     */
    override fun hashCode(): Int {
        var result = isHorizontal.hashCode()
        result = 31 * result + isVertical.hashCode()
        result = 31 * result + gradientColors.contentHashCode()
        result = 31 * result + gradientPositions.contentHashCode()
        return result
    }
}
