package app.model

/** Mode code of a wallpaper row, sent as a numeric string ("0" when the row has none). */
object WallpaperMode {
    fun fromString(value: String): Int = value.toIntOrNull() ?: 0
}
