/*
 * Immutable record of a photo's path, width, height, update time and ratio.
 */
package app.canvas

data class PhotoEntity(val path: String, val width: Int, val height: Int, val updateTime: Long, val ratio: String)
