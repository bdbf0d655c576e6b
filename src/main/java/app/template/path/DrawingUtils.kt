/*
 * String extensions that turn template color and alignment text into Android formats.
 */
package app.template.path

import android.view.Gravity

fun String.fixColor(): String {
    // 确保颜色值符合预期的 #AARRGGBB 格式
    return if (startsWith("#") && length == 9) {
        val alpha = substring(7, 9)
        val rgb = substring(1, 7)
        "#$alpha$rgb"
    } else {
        this // 如果格式不正确，保持原样
    }
}

fun String.fixGravityHorizontal(): Int {
    return when {
        contains("right", ignoreCase = true) -> Gravity.RIGHT
        // "right" is checked first, so "center-right" gives RIGHT. "center" is case-sensitive and
        // "middle" is not.
        contains("center") or contains("middle", ignoreCase = true) -> Gravity.CENTER_HORIZONTAL
        else -> Gravity.LEFT
    }
}


fun String.fixGravityVertical(): Int {
    return when {
        contains("bottom", ignoreCase = true) -> Gravity.BOTTOM
        contains("center") or contains("middle", ignoreCase = true) -> Gravity.CENTER_VERTICAL
        else -> Gravity.TOP
    }
}
