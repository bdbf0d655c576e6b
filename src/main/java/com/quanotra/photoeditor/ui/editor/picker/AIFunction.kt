/*
 * Maps the numeric type codes 1 to 5 of an AIFunction entry to fixed entrance labels, returning an
 * empty string for any other code.
 */
package com.quanotra.photoeditor.ui.editor.picker

data class AIFunction(val type: Int, val icon: Int, val title: String, val isWebp: Boolean = false) {
    companion object {
        fun getEntrance(type: Int): String {
            return when (type) {
                1 -> "AI去除背景"
                2 -> "AI去除物体"
                3 -> "AI绘画"
                4 -> "AI美颜"
                5 -> "AI图片增强"
                else -> ""
            }
        }
    }
}
