/*
 * Maps sticker type codes 0 and 2 to labels; every other code shares one default label.
 */
package render

fun Int.toStickerType(): String {
    return when (this) {
        0 -> "贴图"
        2 -> "长按预览"
        else -> "普通贴纸"
    }
}
