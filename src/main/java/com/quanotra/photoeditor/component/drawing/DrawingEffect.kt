package com.quanotra.photoeditor.component.drawing

import android.widget.Filter
import androidx.compose.ui.unit.Dp

/**
 * Represents the effect of a drawing.
 */
sealed class DrawingEffect(open val ordinal: Int) {
    /**
     * Ordinals run 0 to 8 with no gaps or repeats, and FilterEffect subclasses pass theirs
     * straight through to the base. The list order does not follow the ordinals, so an index into
     * entries is not an ordinal.
     */
    companion object {
        /**
         * Built lazily on first read, so the nested objects are not referenced while
         * DrawingEffect's companion is still initializing.
         */
        val entries: List<DrawingEffect> by lazy {
            // Holds one default instance per kind, such as PrivacyBlur with radius 20, Pixelation
            // with 35f and Custom with a null filter.
            listOf(
                DefaultEffect,
                PrivacyBlur(),
                SparkleEffect,
                Text(),
                Image(),
                ClearEffect,
                NormalEffect,
                Pixelation(),
                Custom(),
            )
        }
    }

    /**
     * Represents the default effect of a drawing.
     *
     * This object provides a default implementation for the effect of a drawing.
     * It does not apply any specific effect to the drawing.
     */
    object DefaultEffect : DrawingEffect(0)

    // Filter
    /**
     * Represents a filter for a drawing.
     *
     * This class is an abstract base class for all filters that can be applied to a drawing.
     * Subclasses of this class can define their own filter logic.
     */
    sealed class FilterEffect(override val ordinal: Int) : DrawingEffect(ordinal)

    /**
     * Represents an effect that clears a sticker from the screen.
     */
    object ClearEffect : DrawingEffect(2)


    /**
     * Represents a normal effect.
     */
    object NormalEffect : DrawingEffect(3)

    /**
     * Represents a filter effect that applies a blur to the screen.
     *
     * @param blurRadius The radius of the blur effect. The higher the value, the more blur is applied.
     */
    data class PrivacyBlur(
        val blurRadius: Int = 20,
    ) : FilterEffect(1)

    /**
     * Represents a filter effect that applies a pixelation effect to the screen.
     *
     * @param pixelSize The size of the pixels.
     */
    data class Pixelation(
        val pixelSize: Float = 35f,
    ) : FilterEffect(4)

    /**
     * Represents a custom filter.
     *
     * @property filter The custom filter.
     */
    data class Custom(
        val filter: Filter? = null,
    ) : FilterEffect(5)

    /**
     * Displays text on the sticker.
     *
     * @property text The text to be displayed.
     * @property isRepeated Whether the text should be repeated.
     */
    data class Text(
        val text: String = "Text",
        val isRepeated: Boolean = false,
        val repeatingInterval: Dp = Dp(0f),
    ) : DrawingEffect(6)

    /**
     * Applies an image effect to the sticker.
     *
     * @property imageData The image data. it can be a Uri, bitmap, painter, etc.
     * @property repeatingInterval The interval between repeated images.
     */
    data class Image(
        val imageData: Any = "file:///android_asset/svg/emotions/aasparkles.svg",
        val repeatingInterval: Dp = Dp(0f),
    ) : DrawingEffect(7)

    /**
     * Applies a sparkle effect to the sticker.
     */
    object SparkleEffect : DrawingEffect(8)
}
