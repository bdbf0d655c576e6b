/*
 * Stand-in for Doodle's (cn.hzw.doodle, not served) core interfaces: the doodle board the dialog
 * sets up (pen, shape, colour, size, undo/redo) and the selectable-item type its selection
 * listener names. Only the members the app calls.
 */
package cn.hzw.doodle.core

import cn.hzw.doodle.DoodleColor
import cn.hzw.doodle.DoodlePen
import cn.hzw.doodle.DoodleShape

interface IDoodle {
    fun setSize(size: Float)
    fun setPen(pen: DoodlePen)
    fun setShape(shape: DoodleShape)
    fun setColor(color: DoodleColor)
    fun getColor(): DoodleColor
    fun setZoomerScale(scale: Float)
    fun setIsDrawableOutside(drawableOutside: Boolean)
    fun undo(): Boolean
    fun redo(step: Int): Boolean
}

interface IDoodleSelectableItem
