/*
 * Stores a fill as one or more colour ints plus a gradient orientation, and turns it into an
 * Android Drawable. One colour gives a ColorDrawable, and two or more give a GradientDrawable in
 * the stored direction. It can be parcelled and serialized, and the built drawable is left out of
 * both. It compares arrays by content, so equal colours match in sets and maps.
 */
package color.model

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Parcelize
@Serializable
@SerialName("com.quanotra.photoeditor.ui.editor.model.ColorBean")
data class ColorBean(
    @SerialName("solid_color")
    val solidColor: IntArray,
    @SerialName("orientation")
    val orientation: Int = GradientDrawable.Orientation.TOP_BOTTOM.ordinal
) : Parcelable {

    /**
     * Built lazily by getDrawable(false). It is kept out of the constructor, so copies and
     * parcelled or deserialized instances start without it and rebuild it on first use.
     */
    @IgnoredOnParcel
    @Transient
    private var cachedDrawable: Drawable? = null

    val isGradient: Boolean
        get() = solidColor.size > 1

    /**
     * @param mutable True, creates new drawable every time. False
     * returned drawable will always be the same (cached) and therefore not mutable.
     * @return Drawable.
     */
    fun getDrawable(mutable: Boolean = false): Drawable {
        return if (mutable) {
            createDrawable()
        } else {
            if (cachedDrawable == null) {
                cachedDrawable = createDrawable()
            }
            // Every non-mutable call returns this same instance, so changing its bounds or alpha
            // affects every holder.
            cachedDrawable!!
        }
    }

    private fun createDrawable(): Drawable {
        val drawable: Drawable = if (isGradient) {
            // Maps the stored ordinal back to an enum value. Any unmatched number, including
            // LEFT_RIGHT's own ordinal, ends in LEFT_RIGHT.
            val gradientDirection = when (orientation) {
                GradientDrawable.Orientation.TOP_BOTTOM.ordinal -> GradientDrawable.Orientation.TOP_BOTTOM
                GradientDrawable.Orientation.TR_BL.ordinal -> GradientDrawable.Orientation.TR_BL
                GradientDrawable.Orientation.RIGHT_LEFT.ordinal -> GradientDrawable.Orientation.RIGHT_LEFT
                GradientDrawable.Orientation.BR_TL.ordinal -> GradientDrawable.Orientation.BR_TL
                GradientDrawable.Orientation.BOTTOM_TOP.ordinal -> GradientDrawable.Orientation.BOTTOM_TOP
                GradientDrawable.Orientation.BL_TR.ordinal -> GradientDrawable.Orientation.BL_TR
                GradientDrawable.Orientation.TL_BR.ordinal -> GradientDrawable.Orientation.TL_BR
                else -> GradientDrawable.Orientation.LEFT_RIGHT
            }
            GradientDrawable(gradientDirection, solidColor)
        } else {
            // With an empty array, index 0 throws and the fill falls back to red.
            try {
                ColorDrawable(solidColor[0])
            } catch (e: IndexOutOfBoundsException) {
                ColorDrawable(Color.RED)
            }
        }
        return drawable
    }

    // Arrays are compared by content, not by reference.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as ColorBean
        if (!solidColor.contentEquals(other.solidColor)) return false
        if (orientation != other.orientation) return false
        return true
    }

    override fun hashCode(): Int {
        // Uses contentHashCode to stay consistent with equals, and cachedDrawable is ignored by
        // both.
        var result = solidColor.contentHashCode()
        result = 31 * result + orientation
        return result
    }
}
