package app.model

/** Server status of a template or font row: only ONLINE rows can be used. */
enum class WallpaperStatus(val value: Int) {
    ONLINE(1);

    companion object {
        fun fromInt(value: Int): WallpaperStatus? = entries.firstOrNull { it.value == value }
    }
}
