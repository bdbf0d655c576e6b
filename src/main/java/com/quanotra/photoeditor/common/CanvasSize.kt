/*
 * Integer width and height with a derived aspect ratio, scaling and clamping helpers, and lazily
 * built constants for the unset and zero sizes.
 */
package com.quanotra.photoeditor.common

public data class CanvasSize(
    public val width: Int,
    public val height: Int,
) {
    // Falls back to 1 when the ratio cannot be computed
    public val aspectRatio: Float get() = runCatching {
        (width.toFloat() / height)
            .takeIf { !it.isNaN() }
            ?: throw IllegalArgumentException()
    }.getOrNull() ?: 1f

    /**
     * Float division by zero gives Infinity, not NaN, so 100x0 reaches here as Infinity and is
     * clamped to 1000, while 0x0 gives NaN, which aspectRatio turns into 1.
     */
    public val safeAspectRatio: Float get() = aspectRatio
        .coerceAtLeast(0.005f)
        .coerceAtMost(1000f)

    /**
     * Each side is truncated, so 101x51 times 0.5 becomes 50x25, and any negative factor ends up
     * as 0x0.
     */
    public operator fun times(v: Float): CanvasSize = CanvasSize(
        (width * v).toInt(),
        (height * v).toInt()
    ).atLeast(0, 0)

    public fun atLeast(minWidth: Int, minHeight: Int): CanvasSize {
        return CanvasSize(
            width.coerceAtLeast(minWidth),
            height.coerceAtLeast(minHeight)
        )
    }

    /**
     * Relies on data-class equality, so any size equal to -1x-1 counts as undefined.
     */
    public fun isDefined(): Boolean = this != undefined

    public fun isZero(): Boolean = width == 0 || height == 0

    override fun toString(): String = "IntegerSize(width=$width, height=$height)"

    public companion object {
        public val undefined: CanvasSize by lazy { CanvasSize(-1, -1) }
        public val zero: CanvasSize by lazy { CanvasSize(0, 0) }
    }
}
