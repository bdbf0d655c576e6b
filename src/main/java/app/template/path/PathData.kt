/*
 * An Android Path that also keeps an ordered log of its drawing calls as PathAction values, so its
 * geometry can be rebuilt later. Each override draws through super and then appends one action.
 * restore() resets the geometry and replays the log through super calls, so the log is not
 * duplicated; clear() empties both. Only the overridden operations are logged, and other Path
 * calls change the shape without being replayed.
 */
package app.template.path

import android.graphics.Path
import android.graphics.RectF
import android.util.Log

class PathData : Path {
    /**
     * Public and mutable, in call order; restore() replays exactly what is here.
     */
    val actions = mutableListOf<PathAction>()

    constructor() : super()
    /**
     * Copies the given geometry but starts with an empty log, so calling restore() on the copy
     * leaves it empty.
     */
    constructor(path: Path) : super(path)

    // 记录绘制动作
    override fun moveTo(x: Float, y: Float) {
        super.moveTo(x, y)
        actions.add(PathAction.MoveTo(x, y))
    }

    override fun lineTo(x: Float, y: Float) {
        super.lineTo(x, y)
        actions.add(PathAction.LineTo(x, y))
    }

    override fun rMoveTo(dx: Float, dy: Float) {
        super.rMoveTo(dx, dy)
        actions.add(PathAction.RMoveTo(dx, dy))
    }

    override fun addCircle(x: Float, y: Float, radius: Float, dir: Direction) {
        super.addCircle(x, y, radius, dir)
        // The direction is not stored, so a replay always draws the circle clockwise.
        actions.add(PathAction.AddCircle(x, y, radius))
    }

    override fun addRoundRect(rect: RectF, rx: Float, ry: Float, dir: Direction) {
        super.addRoundRect(rect, rx, ry, dir)
        actions.add(PathAction.AddRoundRect(RectF(rect), rx, ry))
    }

    override fun quadTo(x1: Float, y1: Float, x2: Float, y2: Float) {
        super.quadTo(x1, y1, x2, y2)
        actions.add(PathAction.QuadTo(x1, y1, x2, y2))
    }

    override fun rQuadTo(dx1: Float, dy1: Float, dx2: Float, dy2: Float) {
        super.rQuadTo(dx1, dy1, dx2, dy2)
        actions.add(PathAction.RQuadTo(dx1, dy1, dx2, dy2))
    }

    /**
     * With addAction true the call goes through the overrides above, which also append to actions;
     * with false it calls super and changes only the geometry. For example, restore(MoveTo(1f,
     * 2f)) grows actions by one, while restore(MoveTo(1f, 2f), false) leaves it unchanged.
     */
    fun restore(pathAction: PathAction, addAction: Boolean = true) {
        when (pathAction) {
            is PathAction.MoveTo -> {
                if (addAction)
                    moveTo(pathAction.x, pathAction.y)
                else
                    super.moveTo(pathAction.x, pathAction.y)
            }

            is PathAction.LineTo -> {
                if (addAction)
                    lineTo(pathAction.x, pathAction.y)
                else
                    super.lineTo(pathAction.x, pathAction.y)
            }

            is PathAction.RMoveTo -> {
                if (addAction)
                    rMoveTo(pathAction.dx, pathAction.dy)
                else
                    super.rMoveTo(pathAction.dx, pathAction.dy)

            }

            is PathAction.QuadTo -> {
                if (addAction)
                    quadTo(pathAction.x1, pathAction.y1, pathAction.x2, pathAction.y2)
                else
                    super.quadTo(pathAction.x1, pathAction.y1, pathAction.x2, pathAction.y2)
            }

            is PathAction.RQuadTo -> {
                if (addAction)
                    rQuadTo(pathAction.dx1, pathAction.dy1, pathAction.dx2, pathAction.dy2)
                else
                    super.rQuadTo(pathAction.dx1, pathAction.dy1, pathAction.dx2, pathAction.dy2)
            }

            is PathAction.AddRoundRect -> {
                if (addAction)
                    addRoundRect(pathAction.rect, pathAction.rx, pathAction.ry, Direction.CW)
                else
                    super.addRoundRect(pathAction.rect, pathAction.rx, pathAction.ry, Direction.CW)
            }

            is PathAction.AddCircle -> {
                if (addAction)
                    addCircle(pathAction.cx, pathAction.cy, pathAction.radius, Direction.CW)
                else
                    super.addCircle(pathAction.cx, pathAction.cy, pathAction.radius, Direction.CW)
            }
        }
    }

    fun restore() {
        // reset() clears only the geometry and leaves actions as they are; the replay uses
        // addAction = false so the list is not doubled on every restore.
        reset()
        Log.d("CollageEditorActivity", "Custom Path restore..")
        // 重新执行所有记录的路径动作
        actions.forEach { action ->
            restore(action, addAction = false)
        }
    }

    fun clear() {
        // Clears both the geometry and the log, so a later restore() draws nothing.
        reset()
        actions.clear()
    }
}
