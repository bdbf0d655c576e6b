/*
 * Told when setting the wallpaper begins and once the system wallpaper has changed.
 */
package ui

interface WallpaperListener {
    fun onStart()
    fun onChanged()
}
