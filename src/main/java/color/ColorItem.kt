package color

/** A colour picked in the editor's colour picker (ARGB). */
data class ColorItem(val color: Int)
