package app.util

import android.graphics.Bitmap
import android.graphics.Color
import androidx.palette.graphics.Palette

class ColorUtils {
    companion object ColorHelper {
        /**
         * Converts an integer color value to a hexadecimal string representation.
         * <p>
         * This function takes an integer color in ARGB format and converts all four
         * channels (alpha, red, green and blue) into its corresponding hexadecimal string.
         * </p>
         *
         * @param color The integer color to be converted. It should be in ARGB format.
         * @return A string representation of the color in hexadecimal format, e.g., "#AARRGGBB".
         *         The format uses uppercase letters and always has a leading '#' symbol
         *         followed by 8 hexadecimal digits (2 for each channel).
         */
        fun intColorToHex(color: Int): String {
            val a = Color.alpha(color)
            val r = Color.red(color)
            val g = Color.green(color)
            val b = Color.blue(color)
            return String.format("#%02x%02x%02x%02x", a, r, g, b).uppercase()
        }

        /**
         * Converts an integer color value to a hexadecimal string representation,
         * applying a specified alpha transparency level.
         * <p>
         * This function takes an integer color, typically in ARGB format, and converts it
         * into a hexadecimal string. The provided alpha channel from the `alpha`
         * parameter is used instead of the alpha channel from the original color.
         * </p>
         *
         * @param color The integer color to be converted. While its alpha channel is
         *              not used, its red, green, and blue channels are essential.
         * @param alpha The desired alpha transparency level, represented as a percentage.
         *              This value must be between 0 and 100, inclusive.
         * @return A string representation of the color in hexadecimal format, e.g., "#AARRGGBB".
         *         The format uses uppercase letters and always has a leading '#' symbol
         *         followed by 8 hexadecimal digits.
         * @throws IllegalArgumentException if the provided `alpha` is not between 0 and 100.
         */
        fun intColorToHex(color: Int, alpha: Int): String {
            require(alpha in 0..100) { "Alpha value must be between 0 and 100." }
            val a = alpha * 255 / 100
            val r = Color.red(color)
            val g = Color.green(color)
            val b = Color.blue(color)
            return String.format("#%02x%02x%02x%02x", a, r, g, b).uppercase()
        }

        /**
         * Clamps a color channel value to the valid range of 0-255.
         *
         * <p>
         * This function ensures that a given integer value, intended to represent
         * a single color channel (red, green, or blue), does not exceed the
         * standard 8-bit range of 0 to 255. If the input value is less than 0,
         * it is clamped to 0. If it is greater than 255, it is clamped to 255.
         * Otherwise, the value is returned as is.
         * </p>
         *
         * @param value The integer value of the color channel to be clamped.
         * @return The clamped integer value, ensuring it is within the 0-255 range.
         */
        fun clampColorChannel(value: Int): Int {
            return when {
                value < 0 -> 0
                value > 255 -> 255
                else -> value
            }
        }

        /**
         * Extracts the alpha value from an ARGB hexadecimal color string and returns a
         * new hexadecimal string whose alpha channel is set to fully opaque.
         * <p>
         * This function parses a 9-character hexadecimal color string ("#AARRGGBB").
         * It calculates the alpha percentage and replaces the alpha component with "FF".
         * Any other input is returned unchanged together with an alpha of 100.
         * </p>
         *
         * @param hexColor The hexadecimal color string (e.g., "#AARRGGBB").
         * @return A pair containing the alpha value as a percentage (0-100) and the
         * opaque hexadecimal string (e.g., "#FFRRGGBB").
         * @throws NumberFormatException if the input string's alpha component is not a
         * valid hexadecimal number.
         */
        fun extractAlphaAndRemoveFromHex(hexColor: String): Pair<Int, String> {
            var alphaPercentage = 100
            var hexToUse = hexColor

            if (hexToUse.length == 9 && hexToUse.startsWith("#")) {
                val alphaHex = hexToUse.substring(1, 3)
                val alpha = alphaHex.toInt(16)
                alphaPercentage = alpha * 100 / 255
                hexToUse = "#FF${hexToUse.substring(3)}"
            }
            return Pair(alphaPercentage, hexToUse)
        }

        /**
         * Calculates a background color for a UI container based on the luminance
         * of an original color.
         * <p>
         * This function determines how light or dark a color is and then adjusts its
         * brightness. Colors with high luminance are made darker, while colors with
         * low luminance are made lighter.
         * </p>
         *
         * @param originalColor The original color.
         * @return An adjusted, fully opaque color.
         */
        fun getContainerBackgroundColor(originalColor: Int): Int {
            val r = Color.red(originalColor)
            val g = Color.green(originalColor)
            val b = Color.blue(originalColor)
            val luminance = (r * 299 + g * 587 + b * 114) / 1000.0f
            val brightnessFactor = when {
                luminance < 128 -> 1.3f // dark -> light
                else -> 0.7f            // light -> dark
            }
            val adjustedLuminance = when (luminance) {
                0f -> 30f
                255f -> 180f
                else -> luminance * brightnessFactor
            }

            if (luminance == 0f) {
                val gray = clampColorChannel(adjustedLuminance.toInt())
                return Color.argb(255, gray, gray, gray)
            }
            val scaleFactor = adjustedLuminance / luminance
            val newR = clampColorChannel((r * scaleFactor).toInt())
            val newG = clampColorChannel((g * scaleFactor).toInt())
            val newB = clampColorChannel((b * scaleFactor).toInt())
            return Color.argb(255, newR, newG, newB)
        }

        /**
         * Asynchronously extracts the dominant color from a given bitmap using `Palette`.
         * <p>
         * This function takes a bitmap and processes it to find its most prominent color. The
         * result is delivered to a callback function.
         * 中文注释: 此函数使用 Palette 从给定的位图中异步提取主色调。
         * 处理结果通过回调函数返回。
         * </p>
         *
         * @param bitmap The bitmap from which to extract the dominant color.
         *               中文注释: 用于提取主色调的位图。
         * @param callback A function to be invoked with the dominant color as an Int? or null if extraction fails.
         *                 中文注释: 一个回调函数，如果提取成功，将使用主色调（Int?类型）进行调用，否则为 null。
         */
        fun getDominantColorFromBitmap(bitmap: Bitmap, callback: (Int?) -> Unit) {
            Palette.from(bitmap).generate { palette ->
                callback(palette?.dominantSwatch?.rgb)
            }
        }

        /**
         * Extracts a single dominant color from a gradient by averaging the colors of its endpoints.
         * <p>
         * This function takes two colors, typically representing the start and end points of a
         * linear gradient, and calculates the color that lies exactly halfway between them.
         * </p>
         *
         * @param startColor The starting color of the gradient.
         * @param endColor The ending color of the gradient.
         * @return An averaged color representing the dominant tone of the gradient.
         */
        fun getDominantColorFromGradient(startColor: Int, endColor: Int): Int {
            val r1 = Color.red(startColor)
            val g1 = Color.green(startColor)
            val b1 = Color.blue(startColor)

            val r2 = Color.red(endColor)
            val g2 = Color.green(endColor)
            val b2 = Color.blue(endColor)

            val avgR = (r1 + r2) / 2
            val avgG = (g1 + g2) / 2
            val avgB = (b1 + b2) / 2

            return Color.rgb(avgR, avgG, avgB)
        }

        fun intColorToHexRGBA(color: Int): String {
            val red = Color.red(color)
            val green = Color.green(color)
            val blue = Color.blue(color)
            val alpha = Color.alpha(color)

            return String.format("#%02x%02x%02x%02x", red, green, blue, alpha).uppercase()
        }

        fun rgbaHexToColorInt(color: String): Int {
            return try {
                val rgbColor = if (color.length == 9) {
                    val alpha = color.substring(7, 9)
                    val rgb = color.substring(1, 7)
                    "#$alpha$rgb"
                } else {
                    color
                }
                Color.parseColor(rgbColor)
            } catch (e: Exception) {
                -1
            }
        }
    }
}
