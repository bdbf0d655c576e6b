package app.ratio

/**
 * @param index index of the ratio
 * @param name   name of the given ratio
 * @param imgResId   bitmap image resource Id
 * @param ratio ratio alias
 * @param isHorizontal  indicates is horizontal or vertical
 * */
data class Ratio (
    val index: Int,
    val name: String,
    val imgResId: Int,
    val ratio: String ,
    val isHorizontal: Boolean = false ,

    )
