/*
 * Stand-in for Doodle's (cn.hzw.doodle, not served) touch handling: the detector turns a touch
 * into the start, moves and end of a stroke; the listener draws a hand-written path with the
 * board's pen, colour and size and adds it to the board when the finger lifts. Items are never
 * selected or scaled here (only the brush and eraser exist).
 */
package cn.hzw.doodle

import android.content.Context
import android.view.MotionEvent
import cn.hzw.doodle.core.IDoodle
import cn.hzw.doodle.core.IDoodleSelectableItem

class DoodleOnTouchGestureListener(
    private val doodle: DoodleView?,
    private val selectionListener: ISelectionListener?
) {
    interface ISelectionListener {
        fun onCreateSelectableItem(doodle: IDoodle?, x: Float, y: Float)
        fun onSelectedItem(doodle: IDoodle?, selectableItem: IDoodleSelectableItem?, selected: Boolean)
    }

    private var supportScaleItem = true
    private var current: DoodlePath? = null

    fun setSupportScaleItem(support: Boolean) {
        supportScaleItem = support
    }

    fun onScrollBegin(x: Float, y: Float) {
        val doodle = doodle ?: return
        val bx = doodle.toX(x)
        val by = doodle.toY(y)
        if (!doodle.isDrawableOutside && !doodle.isInside(bx, by)) return
        current = doodle.newPath().apply { path.moveTo(bx, by) }
        doodle.drawing = current
    }

    fun onScroll(x: Float, y: Float) {
        val path = current ?: return
        val doodle = doodle ?: return
        path.path.lineTo(doodle.toX(x), doodle.toY(y))
        doodle.refresh()
    }

    fun onScrollEnd() {
        val path = current ?: return
        current = null
        doodle?.drawing = null
        doodle?.addItem(path)
    }
}

class DoodleTouchDetector(context: Context, private val listener: DoodleOnTouchGestureListener?) {
    fun onTouchEvent(event: MotionEvent): Boolean {
        val l = listener ?: return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> l.onScrollBegin(event.x, event.y)
            MotionEvent.ACTION_MOVE -> l.onScroll(event.x, event.y)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> l.onScrollEnd()
        }
        return true
    }
}
