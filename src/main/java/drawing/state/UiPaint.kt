/*
 * Describes everything a single stroke needs without tying it to a graphics toolkit: path, colour,
 * width, softness, path mode, effect, line style, canvas size and whether it erases. Path and
 * Color are type parameters, so each rendering backend can supply its own path and colour classes.
 * The componentN operators let callers destructure a paint, but in an order of their own rather
 * than the property order.
 */
package drawing.state

import com.quanotra.photoeditor.common.CanvasSize
import com.quanotra.photoeditor.component.drawing.DrawPathMode
import com.quanotra.photoeditor.component.drawing.DrawingEffect
import com.quanotra.photoeditor.component.drawing.DrawingShape

/**
 * Interface representing the properties needed for drawing.
 * This interface abstracts the details of drawing paths, colors, and styles.
 *
 * @param Path The type of the path object for drawing.
 * @param Color The type of the color object.
 */
interface UiPaint<Path, Color> {

    /**
     * Whether the user is currently erasing.
     */
    val isErasing: Boolean

    /**
     * The path drawn by the user.
     */
    val path: Path

    /**
     * The color of the draw stroke.
     */
    val drawColor: Color

    /**
     * The width of the draw stroke.
     */
    val strokeWidth: Float

    /**
     * The softness of the brush.
     */
    val brushSoftness: Float

    /**
     * The mode for how the path should be drawn.
     */
    val drawPathMode: DrawPathMode

    /**
     * The drawing effect to apply to the stroke.
     */
    val drawMode: DrawingEffect

    /**
     * The style of the line.
     */
    val drawLineStyle: DrawingShape

    /**
     * The size of the canvas.
     */
    val canvasSize: CanvasSize

    /**
     * Destructuring order is path, two Floats, colour, Boolean, effect, canvas size, path mode and
     * line style. Callers must follow this order, not the declaration order above, and the
     * interface does not say which Float is which.
     */
    operator fun component1(): Path

    operator fun component2(): Float

    operator fun component3(): Float

    operator fun component4(): Color

    operator fun component5(): Boolean

    operator fun component6(): DrawingEffect

    operator fun component7(): CanvasSize

    operator fun component8(): DrawPathMode

    operator fun component9(): DrawingShape
}
