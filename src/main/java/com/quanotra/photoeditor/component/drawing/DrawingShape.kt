package com.quanotra.photoeditor.component.drawing

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The ordinal, 0 to 4, identifies a shape, so keep each one unique.
 */
sealed class DrawingShape(val ordinal: Int) {
    companion object {
        val entries: List<DrawingShape> by lazy {
            listOf(
                NoneShape,
                Dashed(),
                SolidShape,
                ZigZag(),
                Stamped<Any>(),
            )
        }

        /**
         * Matches the ordinal value, not the list position: fromOrdinal(4) gives SolidShape, which
         * sits third in the list. Unknown values give NoneShape, and Dashed, ZigZag and Stamped
         * come back with their defaults.
         */
        fun fromOrdinal(ordinal: Int): DrawingShape {
            return entries.firstOrNull { it.ordinal == ordinal } ?: NoneShape
        }
    }

    /**
     * Represents signature swipes effect.
     */
    object NoneShape : DrawingShape(0)

    /**
     * Represents dashed swipes effect.
     */
    data class Dashed(
        val size: Dp = 10.dp,
        val gap: Dp = 20.dp,
    ) : DrawingShape(1)

    /**
     * Represents zigzag swipes effect.
     * @param heightRatio The ratio of the height to the width of the zigzag.
     */
    data class ZigZag(
        val heightRatio: Float = 4f,
    ) : DrawingShape(2)

    /**
     * Represents stamped swipes effect.
     * @param shape The shape provider for the stamped effect.
     * @param spacing The spacing between stamps.
     */
    data class Stamped<Shape>(
        val shape: Shape? = null,
        val spacing: Dp = 20.dp,
    ) : DrawingShape(3)

    /**
     * Represents solid swipes effect.
     */
    object SolidShape : DrawingShape(4)
}
