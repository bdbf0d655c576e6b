/*
 * Loads the media rows of one album, or of every album for the all-media album, from MediaStore's
 * files table, newest first, limited to the media types of PickerConfig's mode. The columns are
 * the ones Media.valueOf reads.
 */
package app.loader

import android.content.Context
import android.provider.MediaStore
import androidx.loader.content.CursorLoader
import app.gallery.Album
import app.picker.PickerConfig

class AlbumLoader private constructor(context: Context, album: Album) :
    CursorLoader(context, QUERY_URI, PROJECTION, null, null, ORDER_BY) {

    init {
        setAlbum(album)
    }

    fun setAlbum(album: Album) {
        val mediaTypes = mediaTypeSelection(PickerConfig.getInstance().mode)
        if (album.isAll()) {
            selection = "$mediaTypes AND ${MediaStore.MediaColumns.SIZE}>0"
            selectionArgs = null
        } else {
            selection = "$mediaTypes AND ${MediaStore.MediaColumns.BUCKET_ID}=? AND ${MediaStore.MediaColumns.SIZE}>0"
            selectionArgs = arrayOf(album.id)
        }
    }

    companion object {
        val QUERY_URI = MediaStore.Files.getContentUri("external")
        const val ORDER_BY = "${MediaStore.MediaColumns.DATE_MODIFIED} DESC"
        private val PROJECTION = arrayOf(
            MediaStore.Files.FileColumns._ID,
            MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.SIZE,
            MediaStore.MediaColumns.DURATION,
            MediaStore.MediaColumns.WIDTH,
            MediaStore.MediaColumns.HEIGHT,
            MediaStore.MediaColumns.ORIENTATION
        )

        /** Mode 1 images, 2 videos, otherwise both (PickerConfig.mode). */
        fun mediaTypeSelection(mode: Int): String {
            val type = MediaStore.Files.FileColumns.MEDIA_TYPE
            val image = MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
            val video = MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
            return when (mode) {
                1 -> "$type=$image"
                2 -> "$type=$video"
                else -> "($type=$image OR $type=$video)"
            }
        }

        /** The app has no capture item, so no capture row is added whatever [capture] says. */
        fun newInstance(context: Context, album: Album, capture: Boolean): AlbumLoader {
            return AlbumLoader(context, album)
        }
    }
}
